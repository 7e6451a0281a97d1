/*
 * Each invocation is forwarded unchanged to the view model's deleteAccount method.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class DeleteAccountHandler(
    private val viewModel: AccountDeletionViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.deleteAccount()
    }
}
