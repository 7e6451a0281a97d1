/*
 * On each invocation, asks the view model to make the account deletion confirmation the current
 * visible dialog.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class ShowConfirmationDialogAction(
    private val viewModel: AccountDeletionViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.setCurrentVisibleDialog(AccountDeletionScreenState.DialogType.AccountDeletionConfirmation)
    }
}
