/*
 * A no-argument callback that forwards each invocation to the view model's onBackClicked method.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class BackClickHandler(
    private val viewModel: AccountDeletionViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onBackClicked()
    }
}
