package com.tordero.android.feed.domain.model

object PrivacyUtil {

    private const val PRIVACY_PUBLIC = "0"
    private const val PRIVACY_FOLLOWERS = "1"
    private const val PRIVACY_FOLLOWINGS = "2"
    private const val PRIVACY_ONLY_ME = "3"
    private const val PRIVACY_ANONYMOUS = "4"
    private const val PRIVACY_EXCLUDE_USERS = "exclude_users"
    private const val PRIVACY_INCLUDE_USERS = "include_users"

    /**
     * Преобразование [PrivacyState] в значение, который приходит с сервера
     */
    fun toData(privacyState: PrivacyState): String = when (privacyState) {
        // This when has no else, so a new PrivacyState fails to compile here until it gets a code.
        PrivacyState.PUBLIC -> PRIVACY_PUBLIC
        PrivacyState.FOLLOWERS -> PRIVACY_FOLLOWERS
        PrivacyState.FOLLOWINGS -> PRIVACY_FOLLOWINGS
        PrivacyState.EXCLUDE_USERS -> PRIVACY_EXCLUDE_USERS
        PrivacyState.INCLUDE_USERS -> PRIVACY_INCLUDE_USERS
        PrivacyState.ONLY_ME -> PRIVACY_ONLY_ME
        PrivacyState.ANONYMOUS -> PRIVACY_ANONYMOUS
    }

    /**
     * Преобразование значения, которое пришло с сервера, в [PrivacyState]
     */
    fun toDomain(privacyState: String?): PrivacyState =
        if (privacyState == null) {
            // A null value falls back to PUBLIC, whereas an unknown non-null code throws
            // IllegalArgumentException.
            PrivacyState.PUBLIC
        } else {
            // Codes match as exact strings: "3" gives ONLY_ME, but " 3" or "Exclude_Users" reach
            // the throwing else branch.
            when (privacyState) {
                PRIVACY_PUBLIC -> PrivacyState.PUBLIC
                PRIVACY_FOLLOWERS -> PrivacyState.FOLLOWERS
                PRIVACY_FOLLOWINGS -> PrivacyState.FOLLOWINGS
                PRIVACY_ONLY_ME -> PrivacyState.ONLY_ME
                PRIVACY_ANONYMOUS -> PrivacyState.ANONYMOUS
                PRIVACY_EXCLUDE_USERS -> PrivacyState.EXCLUDE_USERS
                PRIVACY_INCLUDE_USERS -> PrivacyState.INCLUDE_USERS
                else -> throw IllegalArgumentException("privacyState=$privacyState isn't correct")
            }
        }
}
