/*
 * Handles the confirm dialog result for deleting one short video. On the matching positive id it
 * unregisters itself from ResultBus, deletes through the view model's action executer and then
 * drops the returned model from the list.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.umma_shorts.presentation.short_videos.delegate.ShortVideoItemUiModel

internal class DeleteShortVideoConfirmListener(
    private val idConfirmDeletePublication: Int,
    private val viewModel: ShortVideosViewModel,
    private val shortVideoUi: ShortVideoItemUiModel,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        // Any other id returns early and leaves the listener registered.
        if (id != idConfirmDeletePublication) return
        ResultBus.removeEventListeners(viewModel.idObserver, ResultBus.Event.CONFIRM_POSITIVE)
        viewModel.shortVideoActionExecuter.delete(
            shortVideo = shortVideoUi.model,
            senderTag = viewModel.tag,
        ) {
            viewModel.removeShortVideo(model = it)
        }
    }
}
