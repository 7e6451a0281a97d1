/*
 * On each invocation, sets the view model's current visible dialog to the auto-deletion period
 * picker type.
 */
package com.tordero.android.settings.presentation.accountdeletion

private class ShowPeriodPickerAction(
    private val viewModel: AccountDeletionViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.setCurrentVisibleDialog(AccountDeletionScreenState.DialogType.AutoDeletionPeriodPicker)
    }
}
