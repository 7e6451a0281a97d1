/*
 * Renders the password field's error text from the shared state, using the theme's error colour
 * and small body style.
 */
package com.tordero.android.auth.presentation.sign_up_email

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class PasswordErrorContent(private val state: State<SignUpEmailState>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val errorMessage = state.value.password.errorMessage
        // When the message is null, nothing is emitted, so no empty text appears below the field.
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
