/*
 * Turns each profile settings tap into a navigator call: back returns to the previous screen, and
 * every other action moves forward to its screen.
 */
package com.tordero.android.settings.presentation.profile_settings

import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.AndroidNavigator

class ProfileSettingsViewModel(
    private val navigator: AndroidNavigator
) : BaseViewModel() {

    fun onBackClicked() = navigator.goBack()

    fun onPersonalInformationSettingsClicked() =
        navigator.goForward(Screens.PersonalInformationSettings())

    fun onEducationSettingsClicked() = navigator.goForward(Screens.EducationSettings())

    fun onJobSettingsClicked() = navigator.goForward(Screens.WorkSettings())

    /**
     * AccountDeletion is passed as an object, while the other screens are constructed on each
     * call.
     */
    fun onDeleteAccountClicked() = navigator.goForward(Screens.AccountDeletion)

}
