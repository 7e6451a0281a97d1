/*
 * Sends the contact-us link to Screens.Browser with the full original URI instead of to a native
 * screen.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen

class ContactUsDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): LaunchScreen? {
        val pagePath = deepLink.pathSegments

        // There must be exactly one segment, matched case-sensitively, so contact-us/form or a
        // differently cased path is declined.
        return if (pagePath != null && pagePath.size == 1 && pagePath[0] == CONTACT_US_PATH) {
            Screens.Browser(deepLink.uriString)
        } else {
            null
        }
    }

    companion object {
        private const val CONTACT_US_PATH = "contact-us"
    }
}
