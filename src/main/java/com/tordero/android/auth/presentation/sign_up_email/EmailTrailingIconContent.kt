/*
 * Draws the email field's trailing icon, giving it the error look whenever the state holds an
 * email error message.
 */
package com.tordero.android.auth.presentation.sign_up_email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class EmailTrailingIconContent(private val state: State<SignUpEmailState>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TextFieldTrailingIcon(
            isError = state.value.email.errorMessage != null
        )
    }
}
