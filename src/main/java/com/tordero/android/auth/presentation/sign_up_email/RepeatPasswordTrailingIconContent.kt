/*
 * Draws the repeat-password trailing icon from the shared state, with an error look when a
 * repeat-password message exists and masking taken from its own setting.
 */
package com.tordero.android.auth.presentation.sign_up_email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class RepeatPasswordTrailingIconContent(
    private val viewModel: SignUpEmailViewModel,
    private val state: State<SignUpEmailState>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TextFieldTrailingIcon(
            isError = state.value.repeatPassword.errorMessage != null,
            isContentMasked = state.value.repeatPassword.isContentMasked,
            onToggle = RepeatPasswordMaskedChangeRef(viewModel)
        )
    }
}
