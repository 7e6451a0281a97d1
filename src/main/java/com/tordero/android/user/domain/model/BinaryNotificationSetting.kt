/*
 * Two-state notification choice that is stored as the string flags "1" and "0".
 */
package com.tordero.android.user.domain.model

enum class BinaryNotificationSetting : NotificationSettingOption {
    
    Off,
    On;

    override fun toFlag(): String = when (this) {
        Off -> FLAG_OFF
        On -> FLAG_ON
    }

    companion object {

        private const val FLAG_ON = "1"
        private const val FLAG_OFF = "0"

        /**
         * Any unknown flag is read as On.
         */
        fun fromFlag(value: String) = when (value) {
            FLAG_ON -> On
            FLAG_OFF -> Off
            else -> On
        }
    }
}
