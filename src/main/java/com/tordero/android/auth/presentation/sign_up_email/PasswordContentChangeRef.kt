/*
 * Forwards each new password text from a String callback to the view model's
 * onPasswordContentChange.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class PasswordContentChangeRef(
    private val viewModel: SignUpEmailViewModel
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        this.viewModel.onPasswordContentChange(newValue)
    }
}
