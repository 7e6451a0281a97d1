/*
 * Routes a picked option id from a user's options menu to the matching FollowingsViewModel action.
 * It takes the first id and calls navigator.goBack only when that id is one of the five known ids.
 * It then dispatches on the same id.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel

internal class OptionsClickHandler(
    private val reportId: Long,
    private val removeFollowerId: Long,
    private val blockId: Long,
    private val unfollowId: Long,
    private val removeFromAllId: Long,
    private val viewModel: FollowingsViewModel,
    private val user: UserFollowingsUiModel,
) : Function1<List<Long>, Unit> {
    override fun invoke(optionIds: List<Long>) {
        // An empty list makes first() throw, and an unknown id skips both goBack and every action.
        val optionId = optionIds.first()
        val popOptionBackStack = listOf(
            reportId,
            removeFollowerId,
            blockId,
            unfollowId,
            removeFromAllId
        ).contains(optionId)
        when {
            popOptionBackStack -> viewModel.navigator.goBack()
            else -> {
            }
        }
        // If two ids are equal, the earlier branch wins; for example, reportId == blockId runs
        // only complainUser.
        when (optionId) {
            reportId -> viewModel.complainUser(user)
            removeFollowerId -> viewModel.removeUserFromFollowers(user)
            blockId -> viewModel.blockUser(user)
            unfollowId -> viewModel.cancelFollowingUser(user)
            removeFromAllId -> viewModel.removeFromFollowingsAndFollowers(user)
        }
    }
}
