/*
 * Resolves deep links in two stages. It first checks that a link belongs to the app, by its custom
 * scheme or by its host. It then asks a fixed, ordered list of handlers and returns the first
 * non-null launch screen. A link that fails the check returns null without any handler being
 * consulted. Because the chain is a singleton object, the handler list is built lazily on first
 * use and then shared by every later call.
 */
package com.tordero.android.core.presentation.navigation.deeplink

import com.tordero.android.core.presentation.navigation.deeplink.handlers.CommentsAndRepliesDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.CompanyAndLegalInfoDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.ContactUsDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.DefaultDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.PasswordResetDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.ProfileDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.PublicationDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.SessionsManagerDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.ShortVideoDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.UnsupportedPathsDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.customscheme.ChatDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.customscheme.NotificationsDeepLinkHandler
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen

object DeepLinkHandlerChain : DeepLinkHandler {

    private const val UMMA_LIFE_HOST = "tordero.com"

    const val UMMA_LIFE_SCHEME = "tordero"

    /**
     * Order matters: the first handler that returns a screen wins, so an earlier handler shadows
     * any later one that would also match. DefaultDeepLinkHandler is asked only after all the
     * others return null.
     */
    private val handlers: List<DeepLinkHandler> by lazy {
        listOf(
            NotificationsDeepLinkHandler(),
            ChatDeepLinkHandler(),
            PasswordResetDeepLinkHandler(),
            CompanyAndLegalInfoDeepLinkHandler(),
            ContactUsDeepLinkHandler(),
            PublicationDeepLinkHandler(),
            CommentsAndRepliesDeepLinkHandler(),
            ShortVideoDeepLinkHandler(),
            SessionsManagerDeepLinkHandler(),
            UnsupportedPathsDeepLinkHandler(),
            ProfileDeepLinkHandler(),
            DefaultDeepLinkHandler()
        )
    }

    override fun handle(deepLink: DeepLink): LaunchScreen? {
        if (isTordeRoDeepLink(deepLink)) {
            return getDestination(deepLink)
        }
        return null
    }

    // Accepts the custom scheme, the main host or any of its subdomains
    private fun isTordeRoDeepLink(deepLink: DeepLink): Boolean {
        // The checks run in order and stop at the first true. A link with scheme "tordero" passes
        // whatever its host is, even a null one. The host is compared exactly as Uri parsed it.
        return when {
            deepLink.scheme == UMMA_LIFE_SCHEME -> true
            deepLink.host == UMMA_LIFE_HOST -> true
            // The leading dot means "m.tordero.com" matches but "notummalife.com" does not.
            deepLink.host?.endsWith(".$UMMA_LIFE_HOST") == true -> true
            else -> false
        }
    }

    private fun getDestination(deepLink: DeepLink): LaunchScreen? {
        // Example: if PublicationDeepLinkHandler returns a screen,
        // CommentsAndRepliesDeepLinkHandler and every handler after it are never called.
        for (handler in handlers) {
            val screen = handler.handle(deepLink)
            if (screen != null) {
                return screen
            }
        }
        // Reached only when every handler returned null.
        return null
    }
}
