/*
 * Zero-argument callback that forwards each invocation to the view model's onRefreshClick, passing
 * no arguments.
 */
package com.tordero.android.feed.presentation.publication2

class PublicationScreenRefreshClick(
    private val viewModel: Publication2ViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onRefreshClick()
    }
}
