/*
 * A private extension that removes the user from the followers list first, then from the
 * followings list.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel

private fun FollowingsViewModel.removeUserFromAllListsRebind(user: UserFollowingsUiModel) {
    removeUserFromFollowersList(user)
    removeUserFromFollowingsList(user)
}
