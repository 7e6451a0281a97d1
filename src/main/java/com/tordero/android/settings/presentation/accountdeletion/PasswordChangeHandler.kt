/*
 * Passes each new password string unchanged to the view model's onPasswordTextChange method.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class PasswordChangeHandler(
    private val viewModel: AccountDeletionViewModel,
) : (String) -> Unit {

    override fun invoke(it: String) {
        viewModel.onPasswordTextChange(it)
    }
}
