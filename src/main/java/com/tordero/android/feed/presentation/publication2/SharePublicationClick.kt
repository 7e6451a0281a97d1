/*
 * Zero-argument callback that forwards each invocation to the view model's
 * onSharePublicationClick.
 */
package com.tordero.android.feed.presentation.publication2

class SharePublicationClick(
    private val viewModel: Publication2ViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onSharePublicationClick()
    }
}
