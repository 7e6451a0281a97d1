/*
 * Draws the password field's trailing icon from the shared state: an error look when a password
 * error message exists, and masking taken from isContentMasked.
 */
package com.tordero.android.auth.presentation.sign_up_email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class PasswordTrailingIconContent(
    private val viewModel: SignUpEmailViewModel,
    private val state: State<SignUpEmailState>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TextFieldTrailingIcon(
            isError = state.value.password.errorMessage != null,
            isContentMasked = state.value.password.isContentMasked,
            onToggle = PasswordMaskedChangeRef(viewModel)
        )
    }
}
