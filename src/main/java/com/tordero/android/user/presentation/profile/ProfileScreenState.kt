/*
 * Holds the profile screen's UI state as one immutable value: loading and error flags, the viewed
 * and signed-in users, the shorts data and whether a follow request is running. Derived flags are
 * computed from these fields on every read, so updating the state through copy needs no extra
 * bookkeeping.
 */
package com.tordero.android.user.presentation.profile

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.common.ProfileShortsData

data class ProfileScreenState(
    val loading: Boolean = false,
    val error: ErrorUiModel? = null,
    val profileUser: UserModel? = null,
    val currentUser: UserModel? = null,
    val shorts: ProfileShortsData? = null,
    val followInProgress: Boolean = false
) {
    val hasError: Boolean get() = error != null

    /**
     * False until both users are loaded. After that, messaging needs the profile user to be
     * unblocked, of the same gender as the current user, and to have a privacy setting that allows
     * it. EVERYONE always allows it, THOSE_I_FOLLOW allows it only when followingState is
     * IS_FOLLOWING, and any other value never does.
     */
    val canSendMessage: Boolean get() {
        val profileUser = this.profileUser ?: return false
        val currentUser = this.currentUser ?: return false

        val allowMessage =
            (profileUser.messagePrivacyState == UserModel.MessagePrivacyState.EVERYONE) ||
            ((profileUser.messagePrivacyState == UserModel.MessagePrivacyState.THOSE_I_FOLLOW) &&
             profileUser.followingState == FollowUserState.IS_FOLLOWING)

        return !profileUser.isBlocked &&
               profileUser.gender == currentUser.gender &&
               allowMessage
    }

    /**
     * Compares the same six constructor fields that a data class would compare; hasError and
     * canSendMessage are derived, so they never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileScreenState) return false

        if (loading != other.loading) return false
        if (error != other.error) return false
        if (profileUser != other.profileUser) return false
        if (currentUser != other.currentUser) return false
        if (shorts != other.shorts) return false
        if (followInProgress != other.followInProgress) return false

        return true
    }

    /**
     * Combines the same six fields as equals with the multiplier 31, so equal states always get
     * equal hashes; a null field counts as 0.
     */
    override fun hashCode(): Int {
        var result = loading.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (profileUser?.hashCode() ?: 0)
        result = 31 * result + (currentUser?.hashCode() ?: 0)
        result = 31 * result + (shorts?.hashCode() ?: 0)
        result = 31 * result + followInProgress.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProfileScreenState(loading=$loading, error=$error, profileUser=$profileUser, " +
               "currentUser=$currentUser, shorts=$shorts, followInProgress=$followInProgress)"
    }
}
