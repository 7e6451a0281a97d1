package com.tordero.android.core.presentation.extension

import java.util.Locale

// False for the languages the app ships its own translations for
@Deprecated(message = "Use LanguageHelper")
val Locale.usedDefaultLanguage: Boolean
    get() = when (language) {
        "ar" -> false
        "ru" -> false
        "tr" -> false
        "uz" -> false
        else -> true
    }

/**
 * Compares only the language code, so every Arabic region matches.
 */
@Deprecated(message = "Use LanguageHelper")
val Locale.usedArabicLanguage: Boolean
    get() = this.language == "ar"
