/*
 * Accepts every link: it never returns null and always opens the link's full URI in
 * Screens.Browser, so it can serve as a catch-all handler.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler

class DefaultDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): Screens.Browser =
        Screens.Browser(deepLink.uriString)
}
