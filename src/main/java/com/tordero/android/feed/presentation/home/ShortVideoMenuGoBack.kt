/*
 * Callback that ignores the short video it receives and goes back through the view model's
 * navigator.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

internal class ShortVideoMenuGoBack(
    private val viewModel: HomeFeedViewModel
) : (ShortVideoModel) -> Unit {
    override fun invoke(it: ShortVideoModel) {
        viewModel.navigator.goBack()
    }
}
