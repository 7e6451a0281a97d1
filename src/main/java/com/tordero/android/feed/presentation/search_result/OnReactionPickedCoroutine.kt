/*
 * Applies a reaction to a publication optimistically. The list item is updated and rebound on the
 * UI dispatcher before the server call, and replaced with the server's model only if that differs.
 * On any exception the original item is restored. The key's entry in reactionPickJobs is removed
 * in every outcome.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.model.updateReaction
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun SearchResultViewModel.onReactionPickedCoroutine(
    publicationUiModel: PublicationUiModel,
    idPickReaction: Int,
    key: Long,
) {
    try {
        // Captured before the optimistic change so the server request is built from the unmodified
        // state.
        val oldPublicationModel = publicationUiModel.model
        // UI упреждающее обновление:
        val optimisticPublicationUiModel = run {
            val updateReaction = publicationUiModel.model.updateReaction(idPickReaction)
            val updatedPublicationUiModel = publicationUiModel.updateModel(updateReaction)

            coroutineScope {
                updateItemAsync(publicationUi = updatedPublicationUiModel)
            }
            withContext(uiDispatcher) {
                reactionOptimisticRebind()
            }
            updatedPublicationUiModel
        }
        // Отправка на сервер:
        val updatedPublicationModel =
            updateReactionPublicationUseCase.invoke(oldPublicationModel, idPickReaction)

        // UI обновление после ответа сервера, только если данные отличаются:
        run {
            // Equal models mean the optimistic guess was right; the return skips the second update
            // but still runs the finally block.
            if (optimisticPublicationUiModel.model == updatedPublicationModel) {
                return
            }

            val updatedPublicationUiModel =
                publicationUiModel.updateModel(updatedPublicationModel)

            coroutineScope {
                updateItemAsync(publicationUi = updatedPublicationUiModel)
            }
            withContext(uiDispatcher) {
                reactionServerRebind()
            }
        }
    } catch (e: Exception) {
        Timber.e(e)

        coroutineScope {
            // Rolls back to the untouched input model, whichever step failed.
            updateItemAsync(publicationUi = publicationUiModel) // Возвращаем первоначальное состояние
        }
        withContext(uiDispatcher) {
            reactionRollbackRebind()
        }
    } finally {
        reactionPickJobs.remove(key)
    }
}
