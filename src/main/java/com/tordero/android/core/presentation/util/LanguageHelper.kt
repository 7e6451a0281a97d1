/*
 * Keeps the user's chosen language in preferences, caches its name, and broadcasts changes through
 * a flow. Setting selectedLanguage writes the preference, updates the cache and emits the change.
 * Readers then rebuild contexts with applySelectedLanguageToContext, or get a remote-facing name
 * from getRemoteLanguageName.
 */
package com.tordero.android.core.presentation.util

import android.content.Context
import android.content.res.Configuration
import com.chibatching.kotpref.KotprefModel
import com.tordero.android.core.presentation.util.Language.Arabic
import com.tordero.android.core.presentation.util.Language.English
import com.tordero.android.core.presentation.util.Language.Russian
import com.tordero.android.core.presentation.util.Language.System
import com.tordero.android.core.presentation.util.Language.Turkey
import com.tordero.android.core.presentation.util.Language.Uzbek
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

object LanguageHelper {

    /**
     * Loaded once from preferences when the object initialises; the setter keeps it in step with
     * the preference.
     */
    private var selectedLanguageName: String = LanguagePrefs.selectedLanguage

    private val supportedLanguages = arrayOf(
        English,
        Arabic,
        Russian,
        Turkey,
        Uzbek
    )

    /**
     * One extra slot with DROP_OLDEST means tryEmit from the setter always succeeds without
     * suspending, keeping only the newest pending change.
     */
    private val _languageChangesFlow = MutableSharedFlow<Language>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val languageChangesFlow: Flow<Language> = _languageChangesFlow.distinctUntilChanged()

    var selectedLanguage: Language
        get() = Language.forName(selectedLanguageName)
        set(language) {
            // Reselecting the stored language does nothing: nothing is written or emitted.
            if (LanguagePrefs.selectedLanguage == language.name) return
            LanguagePrefs.selectedLanguage = language.name
            selectedLanguageName = language.name
            _languageChangesFlow.tryEmit(language)
        }

    fun applySelectedLanguageToContext(context: Context): Context {
        val language = selectedLanguage
        if (language == System) return context
        // Copies the configuration so the incoming context's own configuration is left unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(language.locale)
        return context.createConfigurationContext(configuration)
    }

    fun getSupportedLanguageForCode(code: String): Language = supportedLanguages.find { it.code == code } ?: English

    fun getRemoteLanguageName(): String {
        val language = selectedLanguage

        // System is mapped through the device language code to a supported language. For example,
        // device code "ru" gives "russian", and an unsupported "de" gives "english".
        return if (language == System) {
            getSupportedLanguageForCode(language.code).name
        } else {
            language.name
        }
    }

    object LanguagePrefs : KotprefModel() {
        var selectedLanguage by stringPref(System.name, "selected_language")

        var isInitialRemoteLanguageUpdateFulfilled by booleanPref(false, "initial_remote_language_update_fulfilled")
    }
}
