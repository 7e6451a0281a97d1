/*
 * Renders the repeat-password error from the sign-up state as small text in the theme's error
 * color.
 */
package com.tordero.android.auth.presentation.sign_up_email

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun SignUpEmailRepeatPasswordError(state: State<SignUpEmailState>) {
    // A null errorMessage emits nothing, so no empty Text appears.
    state.value.repeatPassword.errorMessage?.let {
        Text(
            text = it,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
