/*
 * Toggles a user's block state optimistically, then confirms it with the server. The flipped model
 * is pushed to the view model and rebound on the UI dispatcher before the use case runs. If the
 * server's state differs, the item is updated again from that value, and the final model is sent
 * on ResultBus as BLOCK_USER. Any exception restores the original userUi, and the job under key is
 * always dropped from updateBlockUserStatusJob.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.user.domain.model.updateBlockState
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel
import com.tordero.android.user.presentation.profile.delegate.updateModel

import kotlinx.coroutines.withContext

import timber.log.Timber

/** Действие, которое меняет блокировку пользователя и в случае ошибки совершает откат. */
class BlockOrUnlockUserAction(
    private val userUi: UserItemUiModel,
    private val viewModel: SearchResultViewModel,
    private val key: Long
) {
    suspend operator fun invoke() {
        try {
            // The use case receives the model from before the toggle, not the optimistic one.
            val diffUser = userUi.model
            // новая модель с изменённым обозначением блокировки
            val resultModel = userUi.updateModel(userUi.model.updateBlockState())

            // сразу отображаем изменённое состояние блокировки пользователя
            viewModel.updateItemAsync(userUi = resultModel)
            withContext(viewModel.uiDispatcher) {
                viewModel.bindContent()
            }

            val blockStatus = viewModel.updateUserBlockStateUseCase(diffUser).isBlocked
            if (resultModel.model.isBlocked != blockStatus) {
                // применяем состояние блокировки, полученное от сервера
                val updatedModel = userUi.updateModel(
                    userUi.model.updateBlockState(blockStatus)
                )
                viewModel.updateItemAsync(userUi = updatedModel)
                withContext(viewModel.uiDispatcher) {
                    viewModel.bindContent()
                }

                ResultBus.sendEvent(ResultBus.Event.BLOCK_USER, updatedModel.model)
            } else {
                ResultBus.sendEvent(ResultBus.Event.BLOCK_USER, resultModel.model)
            }
        } catch (e: Exception) {
            Timber.e(e)
            // откатываем изменения
            viewModel.updateItemAsync(userUi = userUi)
            withContext(viewModel.uiDispatcher) {
                viewModel.bindContent()
            }
        } finally {
            // Runs on success, failure and cancellation alike, so the map keeps no finished job
            // under key.
            viewModel.updateBlockUserStatusJob.remove(key)
        }
    }
}
