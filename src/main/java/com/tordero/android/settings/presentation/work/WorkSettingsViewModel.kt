/*
 * Backs a screen for editing the current user's work details. On creation it loads the cached user
 * into user. onWorkChange compares the entered texts with that user to set enabled.
 * onSaveClickedData runs the update, reports the result through message, refreshes the cached user
 * and navigates up, keeping progress true while the save runs.
 */
package com.tordero.android.settings.presentation.work

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.settings.domain.usecase.UpdateUserWorkUseCase
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class WorkSettingsViewModel(
    private val resourceManager: ResourceManager,
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase,
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase,
    private val updateUserWorkUseCase: UpdateUserWorkUseCase
) : BaseViewModel() {

    /**
     * Holds the save currently running, so a second click while it is active is ignored; it is
     * reset in finally whether the save succeeds or fails.
     */
    private var onSaveClickedDataJob: Job? = null

    private val _user = MutableLiveData<UserModel>()
    val user: LiveData<UserModel> get() = _user

    private var _enabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> get() = _enabled

    private val _message = SingleLiveEvent<String>()
    val message: LiveData<String> get() = _message

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = _progress

    init {
        viewModelScope.launch {
            _user.value = getCurrentUserFromCacheUseCase()
        }
    }

    fun onSaveClickedData(workOfPlace: String, websiteCompany: String, personalWebsite: String) {
        if (onSaveClickedDataJob?.isActive == true) {
            return
        }

        // The job is assigned before its body can finish, so the finally block's reset to null is
        // what lets a later click start a new save.
        onSaveClickedDataJob = viewModelScope.launch {
            try {
                _progress.value = true

                updateUserWorkUseCase(workOfPlace, personalWebsite, websiteCompany)

                _message.value =
                    resourceManager.getString(R.string.work_settings_change_success_message)

                // A failed refresh is only logged, so a save that already succeeded still shows
                // success and navigates up.
                try {
                    _user.value = getOrUpdateCurrentUserCacheUseCase(true)
                } catch (e: Exception) {
                    Timber.e(e)
                }

                _progress.value = false

                onNavigationUp()

            } catch (e: Exception) {
                // Reached when the update itself fails; progress is cleared and the failure
                // message is shown, with no navigation.
                Timber.e(e)
                _progress.value = false
                _message.value =
                    resourceManager.getString(R.string.work_settings_change_unsuccess_message)

            } finally {
                onSaveClickedDataJob = null
            }
        }
    }

    fun onWorkChange(workOfPlace: String, personalWebsite: String, websiteCompany: String) {
        // A missing user or a null field counts as an empty string. For example, with no user
        // loaded, enabled is true only if some field is non-empty.
        _enabled.value = workOfPlace != (user.value?.workOfPlace ?: "") ||
                personalWebsite != (user.value?.personalWebsite ?: "") ||
                websiteCompany != (user.value?.websiteCompany ?: "")
    }
}
