/*
 * Holds one text field's content, empty by default, and error text, where null means no error.
 */
package com.tordero.android.auth.presentation.personal_info

data class PersonalInfoTextFieldState(
    val content: String = "",
    val errorMessage: String? = null
)
