/*
 * Forwards each call to the view model's UI-controls visibility toggle as a no-argument callback.
 */
package com.tordero.android.messenger.presentation.mediaviewer

class ToggleUiControlsAction(private val viewModel: ChatMediaViewerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleUiControlsVisibility()
    }
}
