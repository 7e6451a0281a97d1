/*
 * Forwards a Boolean toggle to the view model as the repeat-password field's new masked setting.
 */
package com.tordero.android.auth.presentation.sign_up_email

internal class RepeatPasswordMaskedChangeRef(
    private val viewModel: SignUpEmailViewModel
) : (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        this.viewModel.onRepeatPasswordIsContentMaskedChange(isContentMasked = newValue)
    }
}
