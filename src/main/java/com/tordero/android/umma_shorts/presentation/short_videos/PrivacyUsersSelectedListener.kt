/*
 * Callback for the end of the user selection step. It applies the stored privacy state to the
 * stored item, ignores the model it receives, and then navigates back.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.presentation.short_videos.delegate.ShortVideoItemUiModel

internal class PrivacyUsersSelectedListener(
    private val viewModel: ShortVideosViewModel,
    private val shortVideoUi: ShortVideoItemUiModel,
    private val privacyState: PrivacyState,
) : (ShortVideoModel) -> Unit {
    override fun invoke(it: ShortVideoModel) {
        viewModel.onPrivacyShortVideoSelected(
            shortVideoUi = shortVideoUi,
            newState = privacyState,
        )
        viewModel.navigator.goBack()
    }
}
