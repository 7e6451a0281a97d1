/*
 * Forwards a no-argument click to the view model's onLoginClickListener.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class LoginClickAction(
    private val viewModel: SignUpEmailViewModel
) : () -> Unit {

    override fun invoke() {
        this.viewModel.onLoginClickListener()
    }
}
