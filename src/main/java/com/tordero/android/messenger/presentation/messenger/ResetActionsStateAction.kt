/*
 * A zero-argument callback that forwards to the view model's resetActionsState.
 */
package com.tordero.android.messenger.presentation.messenger

class ResetActionsStateAction(
    private val viewModel: MessengerViewModel
) : () -> Unit {
    override fun invoke() = viewModel.resetActionsState()
}
