/*
 * Opens a publication from a link of the form post/<id> with skipToComments false, whereas the
 * comments-and-replies handler sets it to true.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler

class PublicationDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): Screens.Publication2? {
        // Validation precedes parsing because getPublicationId uses requireNotNull and toLong
        // without guards.
        return if (isValidPublicationUrl(deepLink)) {
            val publicationInfo = getPublicationId(deepLink)

            Screens.Publication2(publicationInfo, skipToComments = false)
        } else {
            null
        }
    }

    private fun getPublicationId(deepLink: DeepLink): Long {
        val path = requireNotNull(deepLink.pathSegments)
        return path[1].toLong()
    }

    // urlPath: [post, <publicationId>]
    private fun isValidPublicationUrl(deepLink: DeepLink): Boolean {
        val path = deepLink.pathSegments ?: return false
        // The whole second segment must parse as a Long, so post/123 matches but
        // post/123&ref=45&type=reply does not.
        return path.size == 2 &&
                path[0] == PUBLICATION_PATH &&
                path[1].toLongOrNull() != null
    }

    companion object {
        private const val PUBLICATION_PATH = "post"
    }
}
