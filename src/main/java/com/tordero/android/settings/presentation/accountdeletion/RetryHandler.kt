/*
 * Forwards each no-argument invocation to the view model's onClickRetry method.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class RetryHandler(
    private val viewModel: AccountDeletionViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onClickRetry()
    }
}
