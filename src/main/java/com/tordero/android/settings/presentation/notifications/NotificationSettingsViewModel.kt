/*
 * Loads the current user into a state flow, lets the screen edit a pending set of notification
 * settings, and saves that set on request. loadSettings runs from init and fills currentUser and
 * newNotificationSettings from one fetch, while selecting an option changes only
 * newNotificationSettings. saveChanges sends that set through the update use case, copies it into
 * currentUser on success, and reports the outcome as a snackbar on the messages channel.
 */
package com.tordero.android.settings.presentation.notifications

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.settings.domain.usecase.UpdateUserNotificationSettingsUseCase
import com.tordero.android.user.domain.model.NotificationSettingOption
import com.tordero.android.user.domain.model.NotificationSettings
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import io.getstream.log.taggedLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

class NotificationSettingsViewModel : BaseViewModel() {

    private val logger by taggedLogger()

    /**
     * Dependencies come from Koin on first use; SYNCHRONIZED keeps each lookup to one
     * initialization even if several threads touch it first.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    private val resourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }
    private val getCurrentUserUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetOrUpdateCurrentUserCacheUseCase>(GetOrUpdateCurrentUserCacheUseCase::class.java)
    }
    private val updateUserNotificationSettingsUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<UpdateUserNotificationSettingsUseCase>(UpdateUserNotificationSettingsUseCase::class.java)
    }

    private val _uiState = MutableStateFlow(NotificationSettingsScreenState())
    val uiState = _uiState.asStateFlow()

    val uiMessagesChannel = UiMessagesChannel()

    init {
        loadSettings()
    }

    fun loadSettings() {
        // The loading flag is set before launching, and both branches of the coroutine clear it
        // again.
        _uiState.update { it.copy(initialLoading = true) }
        viewModelScope.launch {
            try {
                val user = getCurrentUserUseCase(true)
                // A successful load overwrites newNotificationSettings with the fetched settings,
                // so any pending edits are dropped and error is reset.
                _uiState.update {
                    it.copy(
                        initialLoading = false,
                        currentUser = user,
                        newNotificationSettings = user.notificationSettings,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                logger.e { "Error loading notification settings" }
                // currentUser and newNotificationSettings are left untouched, so a failed reload
                // keeps earlier data.
                _uiState.update {
                    it.copy(
                        initialLoading = false,
                        error = e.toErrorUiModel(),
                    )
                }
            }
        }
    }

    fun onNotificationSettingOptionSelected(type: NotificationSettings.Type, option: NotificationSettingOption) {
        // Before settings load, newNotificationSettings is null, and the safe call keeps it null,
        // so the selection is ignored.
        _uiState.update {
            it.copy(
                newNotificationSettings = it.newNotificationSettings?.update(type, option)
            )
        }
    }

    fun saveChanges() {
        // This is captured before launching, so the coroutine saves the settings as they were at
        // this call, even if options change while it runs.
        val newNotificationSettings = _uiState.value.newNotificationSettings ?: return
        // The savingChanges check stops a second tap from starting a parallel save, and nothing is
        // sent when hasChanges is false.
        if (_uiState.value.savingChanges || !_uiState.value.hasChanges) {
            return
        }
        _uiState.update { it.copy(savingChanges = true) }
        
        viewModelScope.launch {
            try {
                updateUserNotificationSettingsUseCase(newNotificationSettings)

                // currentUser takes the saved settings only after the use case returns without
                // throwing.
                _uiState.update {
                    it.copy(
                        savingChanges = false,
                        currentUser = it.currentUser?.copy(
                            notificationSettings = newNotificationSettings,
                        ),
                    )
                }

                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.notification_settings_changed_saved))
                )
            } catch (e: Exception) {
                logger.e(e) { "Error saving notification settings" }
                // newNotificationSettings keeps the edits after a failure, so saving can be
                // retried.
                _uiState.update { it.copy(savingChanges = false) }
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.default_error))
                )
            }
        }
    }

    fun goBack() {
        navigator.goBack()
    }
}
