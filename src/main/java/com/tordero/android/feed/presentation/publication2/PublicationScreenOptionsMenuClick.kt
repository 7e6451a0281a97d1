/*
 * Zero-argument callback that forwards each invocation to the view model's
 * onPublicationOptionsMenuClick.
 */
package com.tordero.android.feed.presentation.publication2

class PublicationScreenOptionsMenuClick(
    private val viewModel: Publication2ViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onPublicationOptionsMenuClick()
    }
}
