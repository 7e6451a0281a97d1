/*
 * Changes a publication's privacy optimistically. The video item is first copied with the
 * requested PrivacyState and shown, then the use case result replaces it if it differs, and any
 * exception restores the original item. Each updateVideo call is followed by bindContent on the UI
 * dispatcher. The entry under key in publicationPrivacySelectJobs is removed whether the call
 * succeeds or fails.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.feed.presentation.home.delegate.updateModel
import com.tordero.android.feed.presentation.player.delegate.VideoDetailsUiModel
import com.tordero.android.feed.presentation.player.delegate.updateModel
import kotlinx.coroutines.withContext
import timber.log.Timber

private class PublicationPrivacySelection(
    private val videoUi: BaseItemUiModel,
    private val viewModel: PlayerViewModel,
    private val privacyState: PrivacyState,
    private val key: Long,
) {
    suspend operator fun invoke() {
        try {
            // A model that is not a PublicationModel throws ClassCastException here, and the catch
            // then restores the unchanged item.
            val model = videoUi.model as PublicationModel
            // Show the new privacy state right away, then apply the server's result
            val preClickedVideo = when (videoUi) {
                is VideoUiModel -> videoUi.updateModel(videoUi.model.copy(privacyState = privacyState))
                is VideoDetailsUiModel -> videoUi.updateModel(videoUi.model.copy(privacyState = privacyState))
                else -> throw IllegalArgumentException("Type video is not correct")
            }
            viewModel.updateVideo(preClickedVideo)
            // Only bindContent switches to uiDispatcher; the use case call below stays on the
            // caller's context.
            withContext(viewModel.uiDispatcher) {
                PrivacyRefreshFirst(viewModel)()
            }
            val personalPage = viewModel.updatePublicationPrivacyUseCase(model, privacyState)
            // If the server returns exactly the optimistic model, there is no second update or
            // rebind.
            if (preClickedVideo.model != personalPage) {
                val clickedVideo = when (videoUi) {
                    is VideoUiModel -> videoUi.updateModel(personalPage)
                    is VideoDetailsUiModel -> videoUi.updateModel(personalPage)
                    else -> throw IllegalArgumentException("Type video is not correct")
                }
                viewModel.updateVideo(clickedVideo)
                withContext(viewModel.uiDispatcher) {
                    PrivacyRefreshSecond(viewModel)()
                }
            }
        } catch (e: Exception) {
            // The unmodified videoUi held by this object is used for the rollback, so the state
            // from before the optimistic copy comes back.
            Timber.e(e)
            // Restore the video as it was before the change
            viewModel.updateVideo(videoUi)
            withContext(viewModel.uiDispatcher) {
                PrivacyRefreshThird(viewModel)()
            }
        } finally {
            // This runs on success and on failure, so the entry for key does not outlive this
            // call.
            viewModel.publicationPrivacySelectJobs.remove(key)
        }
    }
}
