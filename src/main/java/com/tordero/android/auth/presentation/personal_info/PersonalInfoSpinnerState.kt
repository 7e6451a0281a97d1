/*
 * Holds the chosen gender, null until one is picked, plus optional error text.
 */
package com.tordero.android.auth.presentation.personal_info

data class PersonalInfoSpinnerState(
    val selectedGender: PersonalInfoViewModel.Gender? = null,
    val errorMessage: String? = null
)
