/*
 * Forwards each no-argument invocation to the view model's hideCurrentVisibleDialog method.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class DismissVisibleDialogHandler(
    private val viewModel: AccountDeletionViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.hideCurrentVisibleDialog()
    }
}
