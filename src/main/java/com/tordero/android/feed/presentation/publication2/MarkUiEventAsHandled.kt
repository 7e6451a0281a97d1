/*
 * Zero-argument callback that forwards each invocation to the view model's markUiEventAsHandled.
 */
package com.tordero.android.feed.presentation.publication2

class MarkUiEventAsHandled(
    private val viewModel: Publication2ViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.markUiEventAsHandled()
    }
}
