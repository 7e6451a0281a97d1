/*
 * Wraps the view model's back navigation as a no-argument callback.
 */
package com.tordero.android.messenger.presentation.mediaviewer

class GoBackAction(private val viewModel: ChatMediaViewerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.goBack()
    }
}
