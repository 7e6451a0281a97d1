/*
 * Forwards a next-page request from the list to the view model.
 */
package com.tordero.android.messenger.presentation.contacts

internal class LoadNextPageAction(
    private val viewModel: NewChatUserPickerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadNextPage()
    }
}
