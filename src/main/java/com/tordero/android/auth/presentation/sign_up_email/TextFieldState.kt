/*
 * Immutable state of one text input; a null errorMessage means no error shows.
 */
package com.tordero.android.auth.presentation.sign_up_email

data class TextFieldState(
    val content: String = "",
    val errorMessage: String? = null,
    val isContentMasked: Boolean = false,
)
