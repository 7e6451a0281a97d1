/*
 * A zero-argument callback that forwards to the view model's openNewChatUserPicker.
 */
package com.tordero.android.messenger.presentation.messenger

class OpenNewChatUserPickerAction(
    private val viewModel: MessengerViewModel
) : () -> Unit {
    override fun invoke() = viewModel.openNewChatUserPicker()
}
