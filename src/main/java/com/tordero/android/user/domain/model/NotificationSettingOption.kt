/*
 * Shared flag contract for both setting enums; sealed, so implementers stay in this package and
 * module.
 */
package com.tordero.android.user.domain.model

sealed interface NotificationSettingOption {
    fun toFlag(): String
}
