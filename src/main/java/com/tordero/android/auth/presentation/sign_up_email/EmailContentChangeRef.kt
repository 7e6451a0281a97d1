/*
 * Forwards each new email text from a String callback to the view model's onEmailContentChange.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class EmailContentChangeRef(
    private val viewModel: SignUpEmailViewModel
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        this.viewModel.onEmailContentChange(newValue)
    }
}
