/*
 * Models the three theme choices. Each one carries a name and a Locale built from that name.
 */
package com.tordero.android.core.presentation.util

import java.util.Locale

/**
 * The locale defaults to Locale(name), for example Locale("night").
 */
sealed class AppTheme(val name: String, val locale: Locale = Locale(name)) {

    object Light : AppTheme("light") {
        /**
         * Equality and hash code use only the name, so any AppTheme named "light" equals Light.
         */
        override fun equals(other: Any?): Boolean {
            return (other as? AppTheme)?.name == name
        }

        override fun hashCode(): Int = name.hashCode()
    }

    object Night : AppTheme("night") {
        override fun equals(other: Any?): Boolean {
            return (other as? AppTheme)?.name == name
        }

        override fun hashCode(): Int = name.hashCode()
    }

    object System : AppTheme("system") {
        override fun equals(other: Any?): Boolean {
            return (other as? AppTheme)?.name == name
        }

        override fun hashCode(): Int = name.hashCode()
    }
}
