/*
 * Flips a publication's favorite flag optimistically. The flipped model is pushed to the view
 * model and redrawn before the use case runs, then swapped for the returned publication if the two
 * differ. A failure logs and restores the pre-click model, and the job entry under key is always
 * dropped.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.feed.presentation.home.delegate.updateModel
import com.tordero.android.feed.presentation.player.delegate.VideoDetailsUiModel
import com.tordero.android.feed.presentation.player.delegate.updateModel

import kotlinx.coroutines.withContext

import timber.log.Timber

class FavoriteClick(
    private val video: BaseItemUiModel,
    private val viewModel: PlayerViewModel,
    private val key: Long,
) {
    suspend operator fun invoke() {
        try {
            // video UI model
            val publication = (video.model as PublicationModel)
            // The inverted flag feeds both the optimistic model and the use case, e.g. false
            // becomes true.
            val favoriteNew = !publication.isFavorite
            val videoNew = when (video) {
                is VideoUiModel -> video.updateModel(
                    video.model.copy(isFavorite = favoriteNew)
                )
                is VideoDetailsUiModel -> video.updateModel(
                    video.model.copy(isFavorite = favoriteNew)
                )
                else -> throw IllegalArgumentException("Type video is not correct")
            }
            viewModel.updateVideo(videoNew)

            // Only the refresh moves to the UI dispatcher; the model update above stays on the
            // caller's context.
            withContext(viewModel.uiDispatcher) {
                favoriteOptimisticRefresh(viewModel)
            }

            val publicationNew = viewModel.updateFavoritePublicationUseCase(publication, favoriteNew)
            // A second update and refresh happen only when the server result differs from the
            // optimistic model.
            if (videoNew.model != publicationNew) {
                // video UI model
                val videoNewAgain = when (video) {
                    is VideoUiModel -> video.copy(model = publicationNew)
                    is VideoDetailsUiModel -> video.copy(model = publicationNew)
                    else -> throw IllegalArgumentException("Type video is not correct")
                }
                viewModel.updateVideo(videoNewAgain)
                withContext(viewModel.uiDispatcher) { favoriteServerRefresh(viewModel) }
            }
            ResultBus.sendEvent(ResultBus.Event.UPDATE_FAVORITE_PUBLICATION, publicationNew)
        } catch (e: Exception) {
            // Any exception lands here, including a failed cast or use case; the copy keeps the
            // untouched model, undoing the optimistic change.
            Timber.e(e)
            // video UI model
            val videoNew = when (video) {
                is VideoUiModel -> video.copy(model = video.model)
                is VideoDetailsUiModel -> video.copy(model = video.model)
                else -> throw IllegalArgumentException("Type video is not correct")
            }
            viewModel.updateVideo(videoNew)
            withContext(viewModel.uiDispatcher) { favoriteRollbackRefresh(viewModel) }
        } finally {
            // Runs on success and failure alike, so key no longer marks a pending favorite job.
            viewModel.favoriteClickJobs.remove(key)
        }
    }
}
