/*
 * Forwards each new repeat-password text to the view model's onRepeatPasswordContentChange.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class RepeatPasswordContentChangeRef(
    private val viewModel: SignUpEmailViewModel
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        this.viewModel.onRepeatPasswordContentChange(newValue)
    }
}
