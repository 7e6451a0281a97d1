/*
 * Forwards a retry of the failed page load to the view model.
 */
package com.tordero.android.messenger.presentation.contacts

internal class RetryLoadPageAction(
    private val viewModel: NewChatUserPickerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.retryLoadPage()
    }
}
