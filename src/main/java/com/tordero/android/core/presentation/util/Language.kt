/*
 * Defines the fixed set of app languages. Each language has a stored name and a language code that
 * builds its locale, while System follows the device's current locale instead. forName turns a
 * saved name back into a language, and equality and hashing go by name alone.
 */
package com.tordero.android.core.presentation.util

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

sealed class Language(
    val name: String,
    open val code: String = "",
    open val locale: Locale = Locale(code),
) {

    object English : Language("english", "en")

    object Arabic : Language("arabic", "ar")

    object Russian : Language("russian", "ru")

    object Turkey : Language("turkish", "tr")

    object Uzbek : Language("uzbek", "uz")

    /**
     * Reads the device's first configured locale on every access, falling back to the JVM default,
     * so it follows system changes.
     */
    object System : Language("system") {
        override val code: String
            get() = systemLocale.language
        override val locale: Locale
            get() = systemLocale
        private val systemLocale: Locale
            get() = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
                ?: Locale.getDefault()
    }

    @Suppress("ComplexMethod")
    companion object {
        /** Former name of [Turkey], still accepted by [forName]. */
        private const val TURKISH_OLD_NAME = "turkey"

        @JvmStatic
        fun forName(name: String): Language {
            // Any unrecognised name yields English.
            return when (name) {
                System.name -> System
                Arabic.name -> Arabic
                Russian.name -> Russian
                Turkey.name, TURKISH_OLD_NAME -> Turkey
                Uzbek.name -> Uzbek
                else -> English
            }
        }
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Language && name == other.name)
    }
}
