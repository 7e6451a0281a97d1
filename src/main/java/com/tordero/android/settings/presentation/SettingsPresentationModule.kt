/*
 * Registers the view models for the settings screens in a Koin module, so that Koin creates and
 * scopes each one per owner through its viewModel definition. Most constructor arguments come from
 * get(), which finds definitions loaded elsewhere in the Koin graph. The last three definitions
 * instead need a value that the caller passes as a parameter when injecting.
 */
package com.tordero.android.settings.presentation

import com.tordero.android.settings.presentation.accountdeletion.AccountDeletionViewModel
import com.tordero.android.settings.presentation.add_phone_two_factor_auth.AddPhoneViewModel
import com.tordero.android.settings.presentation.blacklist.BlacklistViewModel
import com.tordero.android.settings.presentation.countries.CountryPickerViewModel
import com.tordero.android.settings.presentation.edit_password.EditPasswordViewModel
import com.tordero.android.settings.presentation.education.EducationSettingsViewModel
import com.tordero.android.settings.presentation.general_settings.GeneralSettingsViewModel
import com.tordero.android.settings.presentation.notifications.NotificationSettingsViewModel
import com.tordero.android.settings.presentation.personal_information.PersonalInformationSettingsViewModel
import com.tordero.android.settings.presentation.privacy.PrivacySettingsViewModel
import com.tordero.android.settings.presentation.profile_settings.ProfileSettingsViewModel
import com.tordero.android.settings.presentation.session_details.SessionDetailsViewModel
import com.tordero.android.settings.presentation.sessions_manager.SessionsManagerViewModel
import com.tordero.android.settings.presentation.settings.SettingsViewModel
import com.tordero.android.settings.presentation.work.WorkSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each call builds a new module with the same definitions.
 */
fun settingsPresentationModule() = module {
    viewModel { AccountDeletionViewModel() }
    // Each get() is matched by the type of its constructor parameter. If no such definition is
    // loaded, the lookup fails only when this view model is first requested.
    viewModel { SettingsViewModel(get(), get(), get()) }
    viewModel { ProfileSettingsViewModel(get()) }
    viewModel {
        PersonalInformationSettingsViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { EducationSettingsViewModel(get(), get(), get(), get()) }
    viewModel {
        PrivacySettingsViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { BlacklistViewModel() }
    viewModel { WorkSettingsViewModel(get(), get(), get(), get()) }
    viewModel { SessionsManagerViewModel() }
    viewModel { NotificationSettingsViewModel() }
    viewModel { EditPasswordViewModel() }
    viewModel { GeneralSettingsViewModel() }
    // screen holds the injection parameters. screen[0] reads the first one, so requesting this
    // view model without parameters fails at creation.
    viewModel { screen -> AddPhoneViewModel(screen[0]) }
    // Same parameter rule as the phone view model above.
    viewModel { screen -> CountryPickerViewModel(screen[0]) }
    viewModel { screen -> SessionDetailsViewModel(screen[0]) }
}
