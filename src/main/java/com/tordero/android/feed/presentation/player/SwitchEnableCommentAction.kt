/*
 * Toggles whether comments are allowed on one publication shown in the player. It first flips the
 * state locally and rebinds on the UI dispatcher, then sends the new state through the use case
 * and applies the server's publication if it differs from the local guess. Any exception restores
 * the untouched item. The entry for key in switchEnableCommentJob is removed in every outcome.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.not
import com.tordero.android.feed.domain.model.toBoolean
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.feed.presentation.home.delegate.updateModel as updateHomeVideoModel
import com.tordero.android.feed.presentation.player.delegate.VideoDetailsUiModel
import com.tordero.android.feed.presentation.player.delegate.updateModel as updatePlayerVideoModel
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * videoUi is the item as it was before the toggle and is kept as the rollback value; key is the
 * entry removed from switchEnableCommentJob when the run ends.
 */
internal class SwitchEnableCommentAction(private val videoUi: BaseItemUiModel, private val viewModel: PlayerViewModel, private val key: Long) {
    suspend fun run() {
        try {
            // A failed cast throws inside the try block, so the item is rolled back rather than
            // crashing the coroutine.
            val model = videoUi.model as PublicationModel

            // Toggle the comments state locally before the server confirms it
            val updateVideo: BaseItemUiModel = when (videoUi) {
                is VideoUiModel -> videoUi.updateHomeVideoModel(videoUi.model.copy(commentsState = !model.commentsState))
                is VideoDetailsUiModel -> videoUi.updatePlayerVideoModel(videoUi.model.copy(commentsState = !model.commentsState))
                else -> throw IllegalArgumentException("Type video is not correct")
            }
            viewModel.updateVideo(updateVideo)
            // The rebind runs on uiDispatcher only after the view model holds the flipped item, so
            // the rebind sees the new state.
            withContext(viewModel.uiDispatcher) { SwitchEnableCommentOptimisticRebind(viewModel)() }

            // The value sent is the negation of the current boolean: comments that are enabled
            // (true) send false, which disables them.
            val newModel = viewModel.enableOrDisablePublicationCommentsUseCase(model.id, !model.commentsState.toBoolean())
            // Apply the server's publication only if it differs from the local guess
            if (updateVideo.model != newModel) {
                // Copying the original videoUi with the server model replaces the whole model, so
                // the local flip is discarded.
                val updateVideo: BaseItemUiModel = when (videoUi) {
                    is VideoUiModel -> videoUi.copy(model = newModel)
                    is VideoDetailsUiModel -> videoUi.copy(model = newModel)
                    else -> throw IllegalArgumentException("Type video is not correct")
                }
                viewModel.updateVideo(updateVideo)
                withContext(viewModel.uiDispatcher) { SwitchEnableCommentServerRebind(viewModel)() }
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            // Roll back to the original item on failure
            viewModel.updateVideo(videoUi)
            withContext(viewModel.uiDispatcher) { SwitchEnableCommentRollbackRebind(viewModel)() }
        }finally {
            // Running this in finally frees the key after success or failure, so a later toggle
            // for the same key can start.
            viewModel.switchEnableCommentJob.remove(key)
        }
    }
}
