/*
 * Handles the clicks on the settings screen. Most clicks push a screen onto the AndroidNavigator.
 * The theme picker and the exit confirmation instead open a dialog screen and then register a
 * ResultBus listener keyed by idObserver to act on the choice. Picking a theme switches
 * ThemeHelper only when the chosen theme differs from the selected one. Confirming exit resets
 * navigation to the email sign-in screen and runs the sign-out use case in the application scope,
 * logging any exception.
 */
package com.tordero.android.settings.presentation.settings

import android.view.View
import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.SignOutUseCase
import com.tordero.android.core.domain.di.getApplicationScope
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.util.AppTheme
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.ThemeHelper
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.settings.presentation.util.CompanyAndLegalInformationUtil
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber

class SettingsViewModel(
    private val navigator: AndroidNavigator,
    private val resourceManager: ResourceManager,
    private val signOutUseCase: SignOutUseCase
): BaseViewModel() {

    fun onCloseClicked() = navigator.goBack()

    fun onGoToSystemNotificationsClicked() = navigator.goForward(Screens.SystemNotificationsSettings())

    fun onGeneralSettingsClicked() = navigator.goForward(Screens.GeneralSettings())

    fun onProfileSettingsClicked() = navigator.goForward(Screens.ProfileSettings())

    fun onPrivacySettingsClicked() = navigator.goForward(Screens.PrivacySettings())

    fun onPasswordSettingsClicked() = navigator.goForward(Screens.EditPassword())

    fun onSessionManagementSettingsClicked() = navigator.goForward(Screens.SessionsManagerScreen())

    fun onBlacklistSettingsClicked() = navigator.goForward(Screens.Blacklist)

    fun onProblemReportSettingsClicked() {
        // The report link is read from a string resource and opened through the Browser screen.
        val url = resourceManager.getString(R.string.settings_report_a_problem_link)
        navigator.goForward(Screens.Browser(url))
    }

    fun onDisplaySettingsClicked() {

        // Each option gets a fresh View.generateViewId value on every call, so the listener below
        // matches against this call's ids only. The option equal to the currently selected theme
        // is marked as checked.
        val systemTheme = OptionItemUiModel(
            id = View.generateViewId().toLong(),
            title = resourceManager.getString(R.string.general_settings_category_theme_sys),
            check = ThemeHelper.getSelectedAppTheme() == AppTheme.System,
            image = R.drawable.ic_system_theme
        )

        val lightTheme = OptionItemUiModel(
            id = View.generateViewId().toLong(),
            title = resourceManager.getString(R.string.general_settings_category_theme_light),
            check = ThemeHelper.getSelectedAppTheme() == AppTheme.Light,
            image = R.drawable.ic_light_theme
        )

        val nightTheme = OptionItemUiModel(
            id = View.generateViewId().toLong(),
            title = resourceManager.getString(R.string.general_settings_category_theme_night),
            check = ThemeHelper.getSelectedAppTheme() == AppTheme.Night,
            image = R.drawable.ic_night_theme
        )

        val dialogScreen = Screens.OptionPicker(
            options = listOf(systemTheme, lightTheme, nightTheme),
            toolbar = Screens.OptionPicker.OptionsBar(
                resourceManager.getString(R.string.general_settings_category_theme),
                actionButtonImage = R.drawable.ic_arrow_back_black
            )
        )

        // The listener is registered after navigating, under idObserver and PICK_OPTIONS, and is
        // not removed here, unlike the exit flow.
        navigator.goForward(dialogScreen)
        // Switch the theme only when the picked option differs from the current one
        ResultBus.setEventListener<List<Long>>(idObserver, ResultBus.Event.PICK_OPTIONS) { params ->
            val view = params.first()

            // If no branch matches, nothing happens. For example, with Light selected, picking the
            // light option fails its second condition, so the theme is not switched again.
            when {
                view == systemTheme.id && ThemeHelper.getSelectedAppTheme() != AppTheme.System -> {
                    ThemeHelper.switchOn(AppTheme.System)
                }
                view == lightTheme.id && ThemeHelper.getSelectedAppTheme() != AppTheme.Light -> {
                    ThemeHelper.switchOn(AppTheme.Light)
                }
                view == nightTheme.id && ThemeHelper.getSelectedAppTheme() != AppTheme.Night -> {
                    ThemeHelper.switchOn(AppTheme.Night)
                }
            }
        }
    }

    fun onAboutUsSettingsClicked() {
        navigator.goForward(CompanyAndLegalInformationUtil.aboutUsScreen)
    }

    fun onPolicySettingsClicked() {
        navigator.goForward(CompanyAndLegalInformationUtil.privacyPolicyScreen)
    }

    fun onTermsSettingsClicked() {
        navigator.goForward(CompanyAndLegalInformationUtil.termsOfUseScreen)
    }

    fun onExitSettingsClicked() {
        // This id marks this confirmation dialog, and the listener ignores CONFIRM_POSITIVE events
        // that carry any other id.
        val id = View.generateViewId()
        val positiveBtn = Screens.ConfirmAction.Button(resourceManager.getString(R.string.settings_exit_dialog_confirm),
            R.color.text_primary,
            R.color.button_bg_warning)
        val negativeBtn = Screens.ConfirmAction.Button(resourceManager.getString(R.string.settings_exit_dialog_dismiss),
            R.color.text_soft,
            R.color.button_stroke_primary)

        val txtDialog = resourceManager.getString(R.string.settings_exit_dialog_title)
        // The controller screen is pushed before the ConfirmAction screen, so the confirmation
        // follows it on the stack.
        navigator.goForward(DialogNavigationControllerScreen())
        navigator.goForward(
            Screens.ConfirmAction(
                id,
                title = txtDialog,
                positiveButton = positiveBtn,
                negativeButton = negativeBtn,
                idObserver = idObserver,
            )
        )

        ResultBus.setEventListener(idObserver, ResultBus.Event.CONFIRM_POSITIVE) { viewId: Int ->
            if (viewId != id) return@setEventListener
            // Removing the listener at once keeps a later positive confirmation from running
            // sign-out a second time.
            ResultBus.removeEventListeners(idObserver, ResultBus.Event.CONFIRM_POSITIVE)

            navigator.goBack()

            // Navigate to sign-in right away while signing out in the background
            appScope.launch {
                // Navigation runs in a child coroutine on uiDispatcher, and launch does not wait
                // for it, so sign-out below starts without waiting for the reset.
                launch(uiDispatcher) {
                    // The navigation context is switched first, then the stack is reset so
                    // SignInEmail becomes its only screen.
                    requireNavigationContextChanger().setFirstNavigationContext()
                    navigator.reset(Screens.SignInEmail)
                }
                // A failed sign-out is only logged, and the user stays on the sign-in screen
                // either way.
                try {
                    signOutUseCase.invoke()
                }catch (ex:Exception){
                    Timber.e(ex)
                }
            }

        }

    }

    /**
     * The identity hash of this ViewModel keys both ResultBus listeners and is passed to
     * ConfirmAction as its observer.
     */
    private val idObserver = this.hashCode()

    /**
     * Sign-out is launched in this application scope rather than in a scope tied to this
     * ViewModel.
     */
    private val appScope = getApplicationScope()

    private val uiDispatcher = com.tordero.android.core.domain.di.getUiDispatcher()

}
