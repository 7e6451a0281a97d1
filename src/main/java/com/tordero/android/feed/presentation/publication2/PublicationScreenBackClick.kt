/*
 * Zero-argument callback that sends each back click to the view model's onBackClick.
 */
package com.tordero.android.feed.presentation.publication2

class PublicationScreenBackClick(
    private val viewModel: Publication2ViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onBackClick()
    }
}
