/*
 * Calls the view model's hideCurrentVisibleDialog each time it is invoked, with no arguments.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class HideVisibleDialogHandler(
    private val viewModel: AccountDeletionViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.hideCurrentVisibleDialog()
    }
}
