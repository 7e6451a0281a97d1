/*
 * Runs one follow action on a listed user. The row's state is changed before the request, the
 * server is then asked to update it, and an HTTP 200 reply reloads the affected paginator. Any
 * exception is logged and the row is reset from the model's followingState. The finally block
 * rebinds content on uiDispatcher and then drops the entry under key from
 * updateFollowStateUserJobs.
 */
package com.tordero.android.user.presentation.followings

import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun FollowingsViewModel.runFollowStateUpdate(
    userUiModel: UserFollowingsUiModel,
    key: Long
) {
    try {
        try {
            // A user whose confirmFollowers is NO is shown as followed at once; any other value
            // shows a pending request.
            if (userUiModel.model.confirmFollowers == UserModel.ConfirmFollowers.NO)
                changeFollowState(userUiModel, FollowUserState.IS_FOLLOWING)
            else {
                changeFollowState(userUiModel, FollowUserState.PENDING_CONFIRMATION)
            }
            val response = updateFollowStateUserUseCase.invoke(userUiModel.model.id)
            if (response.apiStatus == 200)
                // A pending result reloads the requests list. Any other result reloads the
                // opposite tab's list: on the FOLLOWINGS tab the followers paginator refreshes,
                // and other tab types refresh nothing.
                when (response.followUserState) {
                    FollowUserState.PENDING_CONFIRMATION -> userRequestPaginator.refresh()
                    else -> when (currentTab) {
                        TabItemUiModel.TabTypes.FOLLOWINGS -> userFollowersPaginator.refresh()
                        TabItemUiModel.TabTypes.FOLLOWERS -> userFollowingsPaginator.refresh()
                        else -> {}
                    }
                }
        } catch (e: Exception) {
            Timber.e(e)
            changeFollowState(userUiModel, userUiModel.model.followingState)
        }
    } finally {
        withContext(uiDispatcher) { bindContent() }
        updateFollowStateUserJobs.remove(key)
    }
}
