/*
 * Maps a two-character code to two code points by shifting each upper-cased character by one fixed
 * offset. Other lengths return an empty string.
 */
package com.tordero.android.core.presentation.util

object EmojiHelper {
    fun getFlagEmoji(iso2: String): String {
        if (iso2.length != 2) return ""

        val upperIso2 = iso2.uppercase()

        val firstLetter = Character.codePointAt(upperIso2, 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(upperIso2, 1) - 0x41 + 0x1F1E6

        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }
}
