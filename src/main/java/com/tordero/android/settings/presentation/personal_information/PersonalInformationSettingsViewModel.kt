/*
 * Backs the personal-information settings screen. It mirrors the cached user into LiveData, shows
 * relationship choices through an option picker, and saves edited fields. The picker's reply comes
 * back through ResultBus under a key from this object's hash code; onCleared removes that key's
 * listeners. Saving runs in the application scope, so the request can finish after the screen is
 * gone. The save shows progress, calls the update use case, refreshes the user cache on status
 * 200, and then navigates up.
 */
package com.tordero.android.settings.presentation.personal_information

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.core.domain.di.getApplicationScope
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.settings.domain.usecase.UpdateUserPersonalInfoUseCase
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class PersonalInformationSettingsViewModel(
    private val navigator: AndroidNavigator,
    private val resourceManager: ResourceManager,
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase,
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase,
    private val updateUserPersonalInfoUseCase: UpdateUserPersonalInfoUseCase
) : BaseViewModel() {

    companion object {
        // Id delivered by the option picker when it is closed without a choice
        private const val ON_CLOSE_PICKER_INDEX = -1L
        /**
         * The birthday is parsed with DateHelper.fullDateFormat and printed with this pattern, so
         * a LocalDate of 5 March 1990 is sent as 1990-03-05.
         */
        private val fullDateRequestFormat = DateTimeFormat.forPattern("YYYY-MM-dd")
    }

    /**
     * Index into relationshipList. It is null until a user with a relationship arrives or the
     * picker returns a choice.
     */
    var relationship: Int? = null

    private val _user = SingleLiveEvent<UserModel>()
    private val _progress = MutableLiveData<Boolean>()
    val user: LiveData<UserModel> get() = _user
    val progress: LiveData<Boolean> get() = _progress

    /**
     * Key for registering and removing this instance's ResultBus listeners.
     */
    private val idObserver = this.hashCode()

    /**
     * The gender is read once, on first access. If user has no value then, the female array is
     * chosen and kept.
     */
    private val relationshipList by lazy {
        if (user.value?.gender == BaseUserModel.Gender.MALE) {
            resourceManager.getStringArray(R.array.personal_info_settings_options_relationship_male).toMutableList()
        } else {
            resourceManager.getStringArray(R.array.personal_info_settings_options_relationship_female).toMutableList()
        }
    }

    /**
     * Reused between picker openings; generateRelationshipOptionsUiList clears and refills it each
     * time.
     */
    private val relationshipOptionsUi by lazy { mutableListOf<OptionItemUiModel>() }

    private val _relationshipField = MutableLiveData<String>()
    val relationshipField: LiveData<String> get() = _relationshipField

    init {
        // The user is republished only when it differs from the current value, so repeated equal
        // cache emissions do not overwrite a relationship picked locally. The collection is
        // cancelled with viewModelScope.
        getCurrentUserFromCacheUseCase.asFlow()
            .filterNotNull()
            .onEach { currentUser ->
                if (user.value != currentUser) {
                    relationship = currentUser.relationship
                    _user.value = currentUser
                }
            }
            .launchIn(viewModelScope)
    }

    private val appScope by lazy { getApplicationScope() }
    private val uiDispatcher by lazy { com.tordero.android.core.domain.di.getUiDispatcher() }

    fun onSaveClicked(
        firstName: String,
        lastName: String,
        about: String,
        relationship: String = this.relationship.toString(),
        birthday: String
    ) {
        // Each UI touch first checks that viewModelScope is still active, because this coroutine
        // may outlive the ViewModel.
        appScope.launch {
            fun isViewModelActive(): Boolean = viewModelScope.coroutineContext.isActive

            try {
                if (isViewModelActive()) withContext(uiDispatcher) { _progress.value = true }

                val response =
                    updateUserPersonalInfoUseCase(firstName, lastName, about, relationship, formatFullDateForRequest(birthday))

                // Any other status leaves the screen open; finally still clears progress.
                if (response.apiStatus == 200) {
                    updateUserCache()
                    if (isViewModelActive()) withContext(uiDispatcher) { onNavigationUp() }
                }
            } catch (e: Exception) {
                // Failures are only logged, so the user stays on the screen without an error
                // message.
                Timber.e(e)
            } finally {
                if (isViewModelActive()) withContext(uiDispatcher) { _progress.value = false }
            }
        }
    }

    fun getUserRelationship(): String {
        // Requires a non-null relationship within the list's bounds; otherwise this throws.
        return relationshipList[relationship!!]
    }

    fun showRelationshipOptions() {
        val headerTitle = resourceManager.getString(R.string.personal_info_settings_category_marital_status)

        generateRelationshipOptionsUiList()
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = relationshipOptionsUi,
                header = OptionHeaderItemUiModel(headerTitle),
                idObserver = idObserver
            )
        )
        // The first id in the reply is the chosen list index, or ON_CLOSE_PICKER_INDEX when the
        // picker was dismissed.
        ResultBus.setEventListener<List<Long>>(idObserver, ResultBus.Event.PICK_OPTIONS) { arguments ->
            val id = arguments.first()

            if (id == ON_CLOSE_PICKER_INDEX) {
                // Only a dismissal removes the listener here. After a pick it stays registered
                // until dismissal or onCleared.
                ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
            } else {
                viewModelScope.launch {
                    relationship = id.toInt()
                    _relationshipField.value = relationshipList[relationship!!]
                    // The field updates first, and after 400 ms goBack closes the picker.
                    delay(400)
                    navigator.goBack()
                }
            }
        }
    }

    private fun generateRelationshipOptionsUiList() {
        relationshipOptionsUi.clear()

        // After clear, inserting at index keeps each position equal to its id. With relationship =
        // 2, only item 2 gets check = true; with null, no item is checked.
        relationshipList.forEachIndexed { index, input ->
            if (relationship == null || relationship != index) {
                relationshipOptionsUi.add(
                    index = index,
                    element = OptionItemUiModel(
                        id = index.toLong(),
                        title = input,
                    )
                )
            } else {
                relationshipOptionsUi.add(
                    index = index,
                    element = OptionItemUiModel(
                        id = index.toLong(),
                        title = input,
                        check = true
                    )
                )
            }
        }
    }

    private suspend fun updateUserCache() {
        // Called only after a 200 response, before navigating up.
        getOrUpdateCurrentUserCacheUseCase(true)
    }

    private fun formatFullDateForRequest(dateString: String): String {
        // A blank birthday is passed through unchanged rather than parsed.
        if (dateString.isBlank()) return dateString

        return fullDateRequestFormat.print(DateHelper.fullDateFormat.parseLocalDate(dateString))
    }

    override fun onCleared() {
        // Drops every listener registered under this key, including one left by an unfinished
        // picker.
        ResultBus.removeEventListeners(idObserver)

        super.onCleared()
    }

}
