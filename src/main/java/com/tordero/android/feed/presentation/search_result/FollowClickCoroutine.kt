/*
 * Toggles a user's follow state optimistically, then reconciles it with the result of
 * updateUserFollowStateUseCase, and restores the original item if anything throws. Each change
 * goes through updateItemAsync and then bindContent on uiDispatcher, so the list is rebound only
 * after the item is replaced.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.user.domain.model.updateFollowState
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel
import com.tordero.android.user.presentation.profile.delegate.updateModel
import kotlinx.coroutines.withContext
import timber.log.Timber

class FollowClickCoroutine(
    private val userUiModel: UserItemUiModel,
    private val viewModel: SearchResultViewModel,
    private val key: Long
) {
    suspend fun run() {
        try {
            val userModel = userUiModel.model
            // Show the toggled follow state right away, before the request completes
            val updatedItem = userUiModel.updateModel(userModel.updateFollowState())
            viewModel.updateItemAsync(userUi = updatedItem)
            withContext(viewModel.uiDispatcher) {
                viewModel.bindContent()
            }

            val result = viewModel.updateUserFollowStateUseCase.invoke(userModel.id)
            val isFollow = result.followUserState
            // The server reported a different state than the one shown; apply it
            if (updatedItem.model.followingState != isFollow) {
                // Built from the untouched original model, so only followingState differs from
                // what was there before the click.
                val newUserModel = userUiModel.model.copy(followingState = isFollow)
                val updatedItem = userUiModel.updateModel(newUserModel)
                viewModel.updateItemAsync(userUi = updatedItem)
                withContext(viewModel.uiDispatcher) {
                    viewModel.bindContent()
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Restore the original item on failure
            viewModel.updateItemAsync(userUi = userUiModel)
            withContext(viewModel.uiDispatcher) {
                viewModel.bindContent()
            }
        } finally {
            // Runs on success, failure and cancellation alike, so followClickJobs never keeps the
            // entry under key after this run ends.
            viewModel.followClickJobs.remove(key)
        }
    }
}
