/*
 * Backs the general settings screen. It loads the cached user into LiveData, tracks edits to the
 * country, username visibility, language and phone number, and saves them through an update use
 * case. The init block subscribes to country-code picks and code-verification results, watches the
 * user cache, then refreshes that cache and works out the phone country from the stored number or
 * the device locale. The country and language pickers report back through ResultBus listeners
 * keyed by idObserver, and onCleared removes those listeners. Phone and email changes are checked
 * for existing accounts before a code-verification screen opens; when verification completes, the
 * screen navigates back and forces a cache refresh.
 */
package com.tordero.android.settings.presentation.general_settings

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.domain.usecase.CheckUserExistsUseCase
import com.tordero.android.auth.presentation.verification.viewmodel.EmailChangeVerificationViewModel
import com.tordero.android.auth.presentation.verification.viewmodel.PhoneNumberAddingVerificationViewModel
import com.tordero.android.common.domain.usecase.GetCurrentLocaleUseCase
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.extension.isValidEmail
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.AppTheme
import com.tordero.android.core.presentation.util.CountriesHelper
import com.tordero.android.core.presentation.util.Language
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.ThemeHelper
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.settings.domain.usecase.UpdateUserGeneralInfoUseCase
import com.tordero.android.settings.presentation.countries.delegate.CountryUiModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber

class GeneralSettingsViewModel : BaseViewModel() {

    companion object {

        /**
         * Pause before leaving the verification flow once a phone or email change completes.
         */
        private const val NAVIGATION_BACK_DELAY_MILLIS = 300L
    }

    private val navigator: AndroidNavigator by inject(AndroidNavigator::class.java)
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by inject(GetOrUpdateCurrentUserCacheUseCase::class.java)
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase by inject(GetCurrentUserFromCacheUseCase::class.java)
    private val resourceManager: ResourceManager by inject(ResourceManager::class.java)
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()
    private val checkUserExistsUseCase: CheckUserExistsUseCase by inject(CheckUserExistsUseCase::class.java)
    private val getCurrentLocaleUseCase: GetCurrentLocaleUseCase by inject(GetCurrentLocaleUseCase::class.java)
    private val updateUserGeneralInfoUseCase: UpdateUserGeneralInfoUseCase by inject(UpdateUserGeneralInfoUseCase::class.java)

    private val _user = MutableLiveData<UserModel>()
    val user: LiveData<UserModel> = _user
    /**
     * One-shot event, so an error message is delivered once and is not replayed to a new observer.
     */
    private val _error = SingleLiveEvent<String>()
    val error: LiveData<String> = _error
    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress
    private val _country = MutableLiveData<String>()
    val country: LiveData<String> = _country
    private val _showUsernameInProfile = MutableLiveData<Boolean>()
    val showUsernameInProfile: LiveData<Boolean> = _showUsernameInProfile
    private val _language = MutableLiveData<Language>()
    val language: LiveData<Language> = _language
    private val _theme = MutableLiveData<String>()
    val theme: LiveData<String> = _theme
    private val _countryIso2 = MutableLiveData<String>()
    val countryIso2: LiveData<String> = _countryIso2
    /**
     * Nullable because CountriesHelper.phonePattern may have no pattern for a region.
     */
    private val _phonePattern = MutableLiveData<String?>()
    val phonePattern: LiveData<String?> = _phonePattern
    private val _phoneConfirm = MutableLiveData<Boolean>()
    val phoneConfirm: LiveData<Boolean> = _phoneConfirm

    private var currentPhone: String? = null
    private var currentEmail: String? = null
    /**
     * Key for this view model's ResultBus listeners; it is also passed to the picker screens so
     * their results reach the listeners registered here.
     */
    private val idObserver = hashCode()
    /**
     * Non-null while an existence check for a phone is running; onSendPhoneCodeClicked ignores
     * taps until it is cleared.
     */
    private var onSendPhoneCodeClickedJob: Job? = null
    /**
     * Country id sent on save. It comes from the cached user or the country picker and stays 0
     * until either sets it.
     */
    private var currentCountryId: Int = 0

    init {
        Events.PickedCountry.flow(tag)
            .onEach {
                // A country-code pick changes only the phone prefix region and its input mask, not
                // the profile country.
                _countryIso2.value = it.iso2
                _phonePattern.value = CountriesHelper.phonePattern(it.iso2)
            }
            .flowOn(uiDispatcher)
            .launchIn(viewModelScope)

        Events.CodeVerificationSuccess.flow(tag)
            .onEach {
                // A NewEmailVerificationRequired result replaces the current verification screen
                // with a second one, reusing its reason. Both completion results close the flow
                // and refresh the user.
                when (it) {
                    is EmailChangeVerificationViewModel.NewEmailVerificationRequired -> {
                        navigator.replace(Screens.CodeVerification(it.verificationReason))
                    }
                    is EmailChangeVerificationViewModel.EmailChangeVerificationComplete,
                    is PhoneNumberAddingVerificationViewModel.PhoneNumberAddingVerificationComplete -> {
                        onUserPhoneOrEmailUpdated()
                    }
                }
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            getCurrentUserFromCacheUseCase.asFlow()
                .filterNotNull()
                .onEach {
                    // Fields are rewritten only when the emitted user differs from the current
                    // one, so an equal re-emission does not reset a country or toggle the user has
                    // already changed.
                    if (user.value != it) {
                        _user.value = it
                        currentCountryId = it.countryId
                        // A user without a country shows a prompt string in the country field
                        // instead.
                        _country.value = it.country
                            ?: resourceManager.getString(R.string.general_settings_error_select_country)
                        _showUsernameInProfile.value = it.showUsernameInProfile
                    }
                }
                .launchIn(this)

            // The cache collector above is launched first, so the refreshed user can reach it. If
            // user.value is still null afterwards, the locale country is used below.
            getOrUpdateCurrentUserCacheUseCase.invoke()

            // A stored number in international form such as "+44…" yields its region ("GB"). A
            // number that fails to parse, or matches no region, gives "", which ifBlank turns into
            // null so the locale's country is used.
            val iso2 = user.value?.phoneNumber?.let {
                detectCountry(it)
            }?.ifBlank { null } ?: getCurrentLocaleUseCase().country

            _countryIso2.value = iso2
            _phonePattern.value = CountriesHelper.phonePattern(iso2)
            _countryIso2.value = iso2

            _language.value = LanguageHelper.selectedLanguage
            _theme.value = when (ThemeHelper.getSelectedAppTheme()) {
                AppTheme.System -> resourceManager.getString(R.string.general_settings_category_theme_sys)
                AppTheme.Night -> resourceManager.getString(R.string.general_settings_category_theme_night)
                AppTheme.Light -> resourceManager.getString(R.string.general_settings_category_theme_light)
            }
        }
    }

    private fun detectCountry(phoneNumber: String): String {
        return try {
            // With an empty default region, only numbers starting with "+" can be parsed; other
            // numbers throw NumberParseException and fall into the catch.
            val numberUtils = PhoneNumberUtil.getInstance().parse(phoneNumber, "")
            PhoneNumberUtil.getInstance().getRegionCodeForNumber(numberUtils) ?: ""
        } catch (e: NumberParseException) {
            ""
        }
    }

    /**
     * Only the shown state changes; the value that is saved is the argument passed to
     * onSaveClicked.
     */
    fun onShowUsernameInProfile(newCheckedState: Boolean) {
        _showUsernameInProfile.value = newCheckedState
    }

    fun onPhoneChange(newPhone: String) {
        // A user with no stored phone who types anything non-blank must confirm it.
        if (user.value?.phoneNumber.isNullOrEmpty() && newPhone.isNotBlank()) {
            _phoneConfirm.value = true
            return
        }
        // Typed formatting is stripped before comparing: "+1 (555) 010-0000" becomes
        // "+15550100000". Confirmation is needed whenever the result differs from the stored
        // number.
        _phoneConfirm.value = user.value?.phoneNumber != newPhone.replace("[\\s-()]".toRegex(), "")
    }

    fun onSaveClicked(
        username: String,
        address: String,
        showUsernameInProfile: Boolean
    ) {
        // Sends the edits along with currentCountryId and the server language name, and shows
        // progress meanwhile. On status 200 it refreshes the cache, applies the language and goes
        // back. Any other status is shown as a taken-username error. Exceptions are only logged,
        // and progress is cleared in finally.
        viewModelScope.launch {
            try {
                _progress.value = true
                val response = updateUserGeneralInfoUseCase(
                    username,
                    currentCountryId,
                    address,
                    showUsernameInProfile,
                    getRemoteServerLanguageName()
                )
                when (response.apiStatus) {
                    200 -> {
                        try {
                            // A cache-refresh failure is logged and does not stop the language
                            // from being applied or the screen from closing.
                            updateUserCache()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                        // The language is applied only after the server accepts the save, so a
                        // failed save leaves the app language unchanged.
                        applySelectedLanguage()
                        navigator.goBack()
                    }
                    else -> _error.value = resourceManager.getString(R.string.general_settings_error_username_already_exists)
                }
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _progress.value = false
            }
        }
    }

    /**
     * The listener is registered before navigating so it is in place when the picker returns. It
     * records the picked id and name, then goBack closes the picker.
     */
    fun onCountryClicked() {
        ResultBus.setEventListener<CountryUiModel>(
            idObserver,
            ResultBus.Event.PICK_COUNTRY
        ) {
            currentCountryId = it.id
            _country.value = it.countryName
            navigator.goBack()
        }
        // Pickers open inside a bottom dialog container, which is pushed first.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(Screens.CountryPicker(idObserver))
    }

    fun onStartIconClicked() {
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        // The picker receives this view model's tag, so its choice arrives through
        // Events.PickedCountry, which init subscribes to.
        navigator.goForward(Screens.CountryCodePicker(tag))
    }

    fun onSendPhoneCodeClicked(phone: String) {
        // Repeat taps are dropped while a check is in flight; the job clears itself at the end of
        // the coroutine.
        if (onSendPhoneCodeClickedJob != null) return

        onSendPhoneCodeClickedJob = viewModelScope.launch {
            currentPhone = phone
            if (checkUserExistsUseCase.invoke(phone = phone)) {
                _error.value = resourceManager.getString(R.string.general_settings_error_number_is_in_use)
            } else {
                navigator.goForward(Screens.CodeVerification(CodeVerificationReason.PhoneNumberAdding(phone)))
            }
            onSendPhoneCodeClickedJob = null
        }
    }

    fun onSendEmailCodeClicked(email: String) {
        currentEmail = email
        // Email format is checked locally before any network existence check.
        if (email.isValidEmail()) {
            viewModelScope.launch {
                if (checkUserExistsUseCase.invoke(email = email)) {
                    _error.value = resourceManager.getString(R.string.general_settings_error_email_is_in_use)
                } else {
                    navigator.goForward(Screens.CodeVerification(CodeVerificationReason.EmailChange(email, true)))
                }
            }
        } else {
            _error.value = resourceManager.getString(R.string.general_settings_error_invalid_email)
        }
    }

    private fun onUserPhoneOrEmailUpdated() {
        viewModelScope.launch {
            // Wait, then leave the verification flow before refreshing. A refresh failure is only
            // logged, because the navigation has already happened.
            delay(NAVIGATION_BACK_DELAY_MILLIS)
            navigator.goBack()
            try {
                updateUserCache()
            } catch (e: Exception) {
                Timber.e(e, "Error updating user cache")
            }
        }
    }

    private suspend fun updateUserCache() {
        // Forces a refresh; the cache flow collected in init then pushes the new user into the
        // LiveData.
        getOrUpdateCurrentUserCacheUseCase(forceUpdate = true)
    }

    fun showLanguageSelection() {
        val title = resourceManager.getString(R.string.general_settings_category_language)
        // Each option gets an id from View.generateViewId, and the listener below maps the picked
        // id back to a language. The current language's option is pre-checked.
        val value1 = OptionItemUiModel(
            View.generateViewId().toLong(),
            resourceManager.getString(R.string.general_settings_category_language_sys),
            check = LanguageHelper.selectedLanguage == Language.System
        )
        val value2 = OptionItemUiModel(
            View.generateViewId().toLong(),
            resourceManager.getString(R.string.general_settings_category_language_en),
            check = LanguageHelper.selectedLanguage == Language.English
        )
        val value3 = OptionItemUiModel(
            View.generateViewId().toLong(),
            resourceManager.getString(R.string.general_settings_category_language_ar),
            check = LanguageHelper.selectedLanguage == Language.Arabic
        )
        val value4 = OptionItemUiModel(
            View.generateViewId().toLong(),
            resourceManager.getString(R.string.general_settings_category_language_ru),
            check = LanguageHelper.selectedLanguage == Language.Russian
        )
        val value5 = OptionItemUiModel(
            View.generateViewId().toLong(),
            resourceManager.getString(R.string.general_settings_category_language_tr),
            check = LanguageHelper.selectedLanguage == Language.Turkey
        )
        val value6 = OptionItemUiModel(
            View.generateViewId().toLong(),
            resourceManager.getString(R.string.general_settings_category_language_oz),
            check = LanguageHelper.selectedLanguage == Language.Uzbek
        )
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                listOf(value1, value2, value3, value4, value5, value6),
                header = OptionHeaderItemUiModel(title, 17),
                idObserver = idObserver
            )
        )

        // The picker returns a list of picked ids. An empty list or -1 means nothing was chosen,
        // and the listener is dropped. Otherwise the first id is matched against the option ids:
        // picking the Russian option returns [value4.id] and gives Language.Russian, and any
        // unmatched id gives System. Only _language changes here; the app language changes after a
        // successful save.
        ResultBus.setEventListener<List<Long>>(
            idObserver,
            ResultBus.Event.PICK_OPTIONS
        ) {
            val selectedItem = it.firstOrNull()
            if (selectedItem == null || selectedItem == -1L) {
                ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
            } else {
                _language.value = when (it.first()) {
                    value2.id -> Language.English
                    value3.id -> Language.Arabic
                    value4.id -> Language.Russian
                    value5.id -> Language.Turkey
                    value6.id -> Language.Uzbek
                    else -> Language.System
                }
                navigator.goBack()
            }
        }
    }

    /**
     * Maps a language to its display label, using the same strings as the option picker.
     */
    @StringRes
    fun getStringResForLanguage(language: Language): Int {
        return when (language) {
            Language.System -> R.string.general_settings_category_language_sys
            Language.English -> R.string.general_settings_category_language_en
            Language.Arabic -> R.string.general_settings_category_language_ar
            Language.Russian -> R.string.general_settings_category_language_ru
            Language.Turkey -> R.string.general_settings_category_language_tr
            Language.Uzbek -> R.string.general_settings_category_language_oz
        }
    }

    /**
     * Returns the enum name sent to the server, e.g. English gives "English". For System,
     * LanguageHelper resolves the supported language for its code and that language's name is
     * sent. No selection counts as System.
     */
    private fun getRemoteServerLanguageName(): String {
        val currentLanguage = language.value ?: Language.System
        return if (currentLanguage == Language.System) {
            val supportedLanguage = LanguageHelper.getSupportedLanguageForCode(currentLanguage.code)
            supportedLanguage.name
        } else {
            currentLanguage.name
        }
    }

    private fun applySelectedLanguage() {
        // Returns without change when no language has been set yet.
        LanguageHelper.selectedLanguage = language.value ?: return
    }

    override fun onCleared() {
        // Removes every listener registered under idObserver, so picker results no longer call
        // back into a cleared view model.
        ResultBus.removeEventListeners(idObserver)
        super.onCleared()
    }
}
