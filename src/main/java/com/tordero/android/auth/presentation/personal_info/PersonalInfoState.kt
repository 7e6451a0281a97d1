/*
 * Groups the whole personal-info form state: both name fields, the gender choice and a loading
 * flag, all starting empty and not loading.
 */
package com.tordero.android.auth.presentation.personal_info

data class PersonalInfoState(
    val firstNameField: PersonalInfoTextFieldState = PersonalInfoTextFieldState(),
    val lastNameField: PersonalInfoTextFieldState = PersonalInfoTextFieldState(),
    val genderSpinner: PersonalInfoSpinnerState = PersonalInfoSpinnerState(),
    val isLoading: Boolean = false
)
