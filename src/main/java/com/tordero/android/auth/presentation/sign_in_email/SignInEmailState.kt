package com.tordero.android.auth.presentation.sign_in_email

data class SignInEmailState(
    val email: SignInEmailViewModel.TextFieldState = SignInEmailViewModel.TextFieldState(),
    val password: SignInEmailViewModel.TextFieldState = SignInEmailViewModel.TextFieldState(withTrailingIcon = true),
    val progress: Boolean = false,
    val isError: Boolean = false,
    val errorEmail: String? = null,
    val errorPassword: String? = null,
)
