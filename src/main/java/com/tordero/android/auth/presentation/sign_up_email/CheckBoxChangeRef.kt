/*
 * Adapts a Boolean callback to the view model, passing each checkbox change unchanged to
 * onCheckBoxChange.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class CheckBoxChangeRef(
    private val viewModel: SignUpEmailViewModel
) : (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        this.viewModel.onCheckBoxChange(newValue)
    }
}
