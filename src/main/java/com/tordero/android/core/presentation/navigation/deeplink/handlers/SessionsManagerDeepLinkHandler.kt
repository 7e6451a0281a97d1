/*
 * Opens the sessions manager screen when a link's path is exactly /setting/manage-sessions, and
 * declines every other link.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen

/**
 * Deep link handler for Sessions Manager screen.
 *
 * Handles deep links like: /setting/manage-sessions
 */
class SessionsManagerDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): LaunchScreen? {
        return if (isValidSessionsManagerUrl(deepLink)) {
            Screens.SessionsManagerScreen()
        } else {
            null
        }
    }

    private fun isValidSessionsManagerUrl(deepLink: DeepLink): Boolean {
        // This is plain string equality, so a trailing slash, different casing or extra segment
        // fails. The query string plays no part in the check.
        return deepLink.path == SESSIONS_MANAGER_PATH
    }

    companion object {
        private const val SESSIONS_MANAGER_PATH = "/setting/manage-sessions"
    }
}
