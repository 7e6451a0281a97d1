package com.tordero.android.core.domain.util

object PasswordUtils {
    /**
     * Only the listed ASCII punctuation, letters and digits are allowed; spaces and non-ASCII
     * characters are rejected.
     */
    val allowedPasswordCharacters: Set<Char> by lazy {
        ",)+-=|:;(@#$%^&*(<>~`.}{][!?".toSet() +
            ('a'..'z').toSet() +
            ('A'..'Z').toSet() +
            ('0'..'9').toSet()
    }

    const val MIN_PASSWORD_LENGTH = 6
    const val MAX_PASSWORD_LENGTH = 70

    /**
     * Checks if the provided password contains invalid characters.
     *
     * @param password The password to be validated.
     * @return `true` if the password contains any disallowed characters, otherwise `false`.
     */
    fun passwordContainsInvalidCharacters(password: String): Boolean {
        // An empty password returns false; length limits are checked elsewhere.
        return password.any { it !in allowedPasswordCharacters }
    }
}
