/*
 * Forwards the clicked terms or policy link string to the view model's onTermsOrPolicyClick.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class TermsOrPolicyClickRef(
    private val viewModel: SignUpEmailViewModel
) : (String) -> Unit {

    override fun invoke(link: String) {
        this.viewModel.onTermsOrPolicyClick(link)
    }
}
