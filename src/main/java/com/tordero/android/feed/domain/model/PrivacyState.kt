package com.tordero.android.feed.domain.model

import java.io.Serializable

/**
 * Adding a state also requires a branch in the exhaustive when of PrivacyUtil.toData.
 */
enum class PrivacyState : Serializable {
    PUBLIC, // публичный контент
    FOLLOWERS, // для подписчиков
    FOLLOWINGS, // для подписок
    EXCLUDE_USERS, // "исключения"
    INCLUDE_USERS, // включить для пользователей
    ONLY_ME, // только для себя
    ANONYMOUS, // для анонимных
}
