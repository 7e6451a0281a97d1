/*
 * Defines the relative date buckets a notification falls into, parsed from lowercase strings by
 * fromString.
 */
package com.tordero.android.notifications.domain.data

enum class NotificationsDateType {
    Today,
    Yesterday,
    ThisWeek,
    ThisMonth,
    Earlier;

    companion object {
        @JvmStatic
        fun fromString(type: String?): NotificationsDateType {
            return when (type) {
                "today" -> Today
                "yesterday" -> Yesterday
                "this_week" -> ThisWeek
                "this_month" -> ThisMonth
                "earlier" -> Earlier
                else -> {
                    // Null or unknown strings land in Earlier, the same bucket as "earlier", so
                    // parsing never throws.
                    Earlier
                }
            }
        }
    }
}
