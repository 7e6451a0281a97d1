/*
 * Maps the tordero scheme's /notifications link to the Notifications screen and exposes a prebuilt
 * Uri of that same link. Both use one path constant, so the built link always matches the handler.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers.customscheme

import android.net.Uri
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen

class NotificationsDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): LaunchScreen? {
        // Query parameters play no part in the match; only the scheme and the path decide it.
        return if (deepLink.scheme == "tordero" && deepLink.path == NOTIFICATIONS_DEEP_LINK_PATH) {
            Screens.Notifications
        } else null
    }

    companion object {
        private const val NOTIFICATIONS_DEEP_LINK_PATH = "/notifications"
        /**
         * Built once, when the companion object is initialised, and shared by every caller.
         */
        val notificationsInternalDeepLink: Uri = Uri.Builder()
            .scheme("tordero")
            .path(NOTIFICATIONS_DEEP_LINK_PATH)
            .build()
    }
}
