/*
 * Adapts an Int callback so each value is forwarded to the view model's
 * updateAutoDeleteAccountPeriod method.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class AutoDeletionPeriodHandler(
    private val viewModel: AccountDeletionViewModel,
) : (Int) -> Unit {

    override fun invoke(it: Int) {
        viewModel.updateAutoDeleteAccountPeriod(it)
    }
}
