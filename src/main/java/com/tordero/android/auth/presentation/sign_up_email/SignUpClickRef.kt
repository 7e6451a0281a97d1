/*
 * Forwards a no-argument click to the view model's onSignUpClicked.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class SignUpClickRef(
    private val viewModel: SignUpEmailViewModel
) : () -> Unit {

    override fun invoke() {
        this.viewModel.onSignUpClicked()
    }
}
