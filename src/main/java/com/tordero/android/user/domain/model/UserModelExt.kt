package com.tordero.android.user.domain.model

/**
 * Blocks or unblocks the user locally; without an argument the current state is toggled.
 */
fun UserModel.updateBlockState(isBlocked: Boolean = !this.isBlocked): UserModel =
    copy(isBlocked = isBlocked)

/**
 * The follow state a follow button tap leads to: following (or a pending request when the user
 * confirms followers) from not following, not following otherwise.
 */
fun UserModel.updateFollowState(): UserModel = copy(
    followingState = when {
        followingState != FollowUserState.IS_NOT_FOLLOWING -> FollowUserState.IS_NOT_FOLLOWING
        confirmFollowers == UserModel.ConfirmFollowers.YES -> FollowUserState.PENDING_CONFIRMATION
        else -> FollowUserState.IS_FOLLOWING
    }
)
