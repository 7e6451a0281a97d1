/*
 * Turns a follow reply into FollowUserStateResponse, passing apiStatus through and matching
 * followStatus against three fixed strings.
 */
@file:JvmName("FollowUserNetResponseKt")

package com.tordero.android.user.data.model

import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.FollowUserStateResponse

/**
 * Matching is exact and case-sensitive. Any other text throws IllegalArgumentException, so an
 * unknown status reaches the caller as an exception and never as a default state.
 */
fun FollowUserNetResponse.toDomain(): FollowUserStateResponse =
    FollowUserStateResponse(
        apiStatus = this.apiStatus,
        followUserState = when (followStatus) {
            FOLLOW_STATUS_FOLLOWED -> FollowUserState.IS_FOLLOWING
            FOLLOW_STATUS_REQUESTED -> FollowUserState.PENDING_CONFIRMATION
            FOLLOW_STATUS_UNFOLLOWED -> FollowUserState.IS_NOT_FOLLOWING
            else -> throw IllegalArgumentException("Invalid follow status: $followStatus")
        }
    )

private const val FOLLOW_STATUS_UNFOLLOWED = "unfollowed"
private const val FOLLOW_STATUS_REQUESTED = "requested"
private const val FOLLOW_STATUS_FOLLOWED = "followed"
