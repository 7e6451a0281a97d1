/*
 * Holds the terms checkbox's checked flag and an optional error message.
 */
package com.tordero.android.auth.presentation.sign_up_email

data class CheckBoxState(
    val checked: Boolean = false,
    val errorMessage: String? = null,
)
