/*
 * Picks a reaction optimistically. The video's model is changed locally and the UI is refreshed on
 * the UI dispatcher before the use case runs. If the returned publication differs from that local
 * guess, it replaces the model and the UI is refreshed a second time. The result is then broadcast
 * on ResultBus. Any exception restores the snapshot taken before the change and rebinds content,
 * and reactionPickJob is cleared on every outcome.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.domain.model.updateReaction
import com.tordero.android.feed.presentation.player.delegate.VideoDetailsUiModel
import com.tordero.android.feed.presentation.player.delegate.updateModel

import kotlinx.coroutines.withContext

import timber.log.Timber

/* ------------------------------------------------------------------ */
/*  Applies the reaction locally, syncs it, rolls back on error       */
/* ------------------------------------------------------------------ */
private class OnReactionPickedLambda(
    private val video: VideoDetailsUiModel,
    private val viewModel: PlayerViewModel,
    private val idReaction: Int
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val updatedVideo = video.updateModel(
                video.model.updateReaction(idReaction)
            )
            viewModel._videoUi = updatedVideo

            withContext(viewModel.uiDispatcher) {
                ReactionRefreshFirst(viewModel)()
            }

            val publication = viewModel.updateReactionPublicationUseCase(
                viewModel.videoUi.model,
                idReaction
            )

            // When the server result equals the local guess, the second refresh is skipped; only a
            // corrected model is written back.
            if (updatedVideo.model != publication) {
                viewModel._videoUi = viewModel.videoUi.copy(model = publication)
                withContext(viewModel.uiDispatcher) {
                    ReactionRefreshSecond(viewModel)()
                }
            }

            ResultBus.sendEvent(
                ResultBus.Event.UPDATE_REACTION_PUBLICATION,
                publication
            )

        } catch (e: Exception) {
            Timber.e(e)

            // откат локального состояния
            viewModel._videoUi = video

            // `video` still holds the pre-pick model, so this rebind redraws the state from before
            // the reaction.
            withContext(viewModel.uiDispatcher) {
                OnReactionPickedRebindLambda(viewModel).invoke()
            }
        } finally {
            // This runs on success and on failure alike, so the job reference never outlives this
            // call.
            viewModel.reactionPickJob = null
        }
    }
}
