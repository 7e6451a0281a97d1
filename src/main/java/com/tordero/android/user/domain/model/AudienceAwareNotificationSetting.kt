/*
 * Converts a three-way notification choice to and from the string flags "0", "1" and "2", so the
 * choice can be stored or sent as text and read back.
 */
package com.tordero.android.user.domain.model

enum class AudienceAwareNotificationSetting : NotificationSettingOption {

    Off,
    OnlyFromFollowers,
    FromAnyone;

    /**
     * Flags do not follow declaration order, so the ordinal cannot stand in for the flag.
     */
    override fun toFlag(): String = when (this) {
        Off -> FLAG_OFF
        FromAnyone -> FLAG_FROM_ANYONE
        OnlyFromFollowers -> FLAG_ONLY_FROM_FOLLOWERS
    }

    companion object {

        private const val FLAG_OFF = "0"
        private const val FLAG_FROM_ANYONE = "1"
        private const val FLAG_ONLY_FROM_FOLLOWERS = "2"

        /**
         * Any unknown flag falls back to FromAnyone instead of throwing.
         */
        fun fromFlag(value: String) = when (value) {
            FLAG_OFF -> Off
            FLAG_FROM_ANYONE -> FromAnyone
            FLAG_ONLY_FROM_FOLLOWERS -> OnlyFromFollowers
            else -> FromAnyone
        }
    }
}
