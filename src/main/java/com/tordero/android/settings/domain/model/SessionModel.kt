/*
 * Holds one login session: its id, token, online flag, last-seen time and the platform it runs on.
 * createFrom turns a raw device string into a PlatformType, choosing the subtype and setting its
 * mobile and web flags; the session and all its nested types are Serializable.
 */
package com.tordero.android.settings.domain.model

import java.io.Serializable
import java.util.Locale

import org.joda.time.LocalDateTime

data class SessionModel(
    val id: Long,
    val sessionToken: String,
    val platform: Platform,
    val isOnline: Boolean,
    val lastSeen: LocalDateTime,
): Serializable {
    data class Platform(
        val name: String?,
        val version: String?,
        val location: String?,
        val ipAddress: String?,
        val type: PlatformType,
    ): Serializable

    sealed class PlatformType: Serializable {
        open val isMobile: Boolean = false

        open val isWeb: Boolean = false

        /**
         * For Android and Ios, isWeb defaults to the opposite of isMobile, so createFrom always
         * gives them exactly one true flag.
         */
        class Android(
            override val isMobile: Boolean,
            override val isWeb: Boolean = !isMobile,
        ): PlatformType()

        class Ios(
            override val isMobile: Boolean,
            override val isWeb: Boolean = !isMobile,
        ): PlatformType()

        /**
         * Mac and Windows are fixed objects that always report web and never mobile.
         */
        object Mac: PlatformType() {
            override val isMobile = false

            override val isWeb = true
        }

        object Windows: PlatformType() {
            override val isMobile = false

            override val isWeb = true
        }

        /**
         * Unknown keeps both inherited flags false.
         */
        object Unknown: PlatformType()

        companion object {
            @JvmStatic
            fun createFrom(device: String?): PlatformType {
                // A null device gives Unknown, and so does any string that matches no branch.
                // Lowercasing with Locale.US keeps matching the same whatever the device's default
                // locale is.
                return device?.lowercase(Locale.US)?.let {
                    when {
                        it == "mac" -> Mac

                        it == "windows" -> Windows

                        // "Android Mobile" becomes "android mobile", so isMobile is true and isWeb
                        // false; plain "android" gives the reverse.
                        it.startsWith("android") -> Android(isMobile = it.endsWith("mobile"))

                        // An "iphone" prefix is treated as Ios too. A "mobile" ending sets
                        // isMobile here in the same way as for Android.
                        it.startsWith("ios") || it.startsWith("iphone") ->
                            Ios(isMobile = it.endsWith("mobile"))

                        else -> Unknown
                    }
                } ?: Unknown
            }
        }
    }
}
