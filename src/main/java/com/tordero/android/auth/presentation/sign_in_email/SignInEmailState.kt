/*
 * Immutable snapshot of the sign-in form: field contents, password masking (on by default),
 * progress flag, auth failure and per-field error messages.
 */
package com.tordero.android.auth.presentation.sign_in_email

data class SignInEmailState(
    val email: SignInEmailViewModel.TextFieldState = SignInEmailViewModel.TextFieldState(),
    val password: SignInEmailViewModel.TextFieldState = SignInEmailViewModel.TextFieldState(isContentMasked = true),
    val progress: Boolean = false,
    val isAuthError: Boolean = false,
    val emailError: String? = null,
    val passwordError: String? = null,
)
