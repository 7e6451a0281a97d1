/*
 * Passes each changed search query straight to the view model's user search.
 */
package com.tordero.android.messenger.presentation.contacts

internal class SearchUsersCallback(
    private val viewModel: NewChatUserPickerViewModel,
) : (String) -> Unit {

    override fun invoke(query: String) {
        viewModel.searchUsers(query)
    }
}
