/*
 * Forwards a Boolean toggle to the view model as the password field's new masked setting.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class PasswordMaskedChangeRef(
    private val viewModel: SignUpEmailViewModel
) : (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        this.viewModel.onPasswordIsContentMaskedChange(isContentMasked = newValue)
    }
}
