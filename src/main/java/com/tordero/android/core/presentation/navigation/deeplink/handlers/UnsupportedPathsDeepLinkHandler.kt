/*
 * Sends links to a fixed list of site sections to Screens.Browser with the full URI, and declines
 * all other paths.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler

/**
 * Opens links to sections that the app doesn't support in the browser.
 */
class UnsupportedPathsDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): Screens.Browser? {
        // One trailing slash is dropped, so /movies/ matches /movies but /movies// does not. A
        // null path becomes the empty string, which is not in the set, so the link is declined.
        return deepLink.path
            ?.removeSuffix("/")
            .takeIf { shouldIntercept(it.orEmpty()) }
            ?.run { Screens.Browser(deepLink.uriString) }
    }

    private fun shouldIntercept(path: String): Boolean {
        return path in paths
    }

    /**
     * The set is built on first use and then reused by this instance.
     */
    private val paths by lazy {
        setOf(
            "/albums",
            "/audio",
            "/blogs",
            "/groups",
            "/library",
            "/marriage-agency",
            "/movies",
        )
    }
}
