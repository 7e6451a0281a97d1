/*
 * Adapts Profile2ViewModel.onShortVideoClick to a (ShortVideoModel) -> Unit function, passing each
 * clicked short video through unchanged.
 */
package com.tordero.android.user.presentation.profile

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

private class Profile2ScreenShortVideoClickRef(private val viewModel: Profile2ViewModel) : (ShortVideoModel) -> Unit {
    override fun invoke(video: ShortVideoModel) {
        viewModel.onShortVideoClick(video)
    }
}
