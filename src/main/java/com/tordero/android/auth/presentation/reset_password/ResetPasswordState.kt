/*
 * Immutable state that ResetPasswordScreen draws: both password fields, the progress flag, and
 * each field's error text, where null means no error.
 */
package com.tordero.android.auth.presentation.reset_password

data class ResetPasswordState(
    val newPassword: ResetPasswordViewModel.TextFieldState = ResetPasswordViewModel.TextFieldState(),
    val repeatPassword: ResetPasswordViewModel.TextFieldState = ResetPasswordViewModel.TextFieldState(),
    val progress: Boolean = false,
    val newPasswordError: String? = null,
    val repeatPasswordError: String? = null,
)
