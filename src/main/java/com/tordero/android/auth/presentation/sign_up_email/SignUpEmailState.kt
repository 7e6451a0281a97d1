/*
 * Holds the whole email sign-up form as one immutable value; both password fields start masked,
 * while email stays visible.
 */
package com.tordero.android.auth.presentation.sign_up_email

data class SignUpEmailState(
    val email: TextFieldState = TextFieldState(),
    val password: TextFieldState = TextFieldState(isContentMasked = true),
    val repeatPassword: TextFieldState = TextFieldState(isContentMasked = true),
    val checkBox: CheckBoxState = CheckBoxState(),
    val signUpButtonEnabled: Boolean = true,
)
