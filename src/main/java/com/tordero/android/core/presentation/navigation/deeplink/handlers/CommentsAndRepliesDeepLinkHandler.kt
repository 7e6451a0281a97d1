/*
 * Recognises links to a publication's comments or replies and opens that publication with
 * skipToComments set. isValidUrl checks the two path segments, then splits the second on & into an
 * id, a ref pair and a type pair. Each of the three pieces is checked by its own helper.
 * getPublicationId then splits the same segment again and parses the id, relying on the format
 * that isValidUrl has already proven.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler

class CommentsAndRepliesDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): Screens.Publication2? {
        // Validation must come first, because getPublicationId calls requireNotNull and toLong
        // without guards and would throw on an unchecked link.
        return if (isValidUrl(deepLink)) {
            val publicationInfo = getPublicationId(deepLink)
            Screens.Publication2(publicationInfo, skipToComments = true)
        } else {
            null
        }
    }

    private fun getPublicationId(deepLink: DeepLink): Long {
        val path = requireNotNull(deepLink.pathSegments)
        // For the segment 123&ref=45&type=reply, this takes 123.
        return path[1].split("&")[0].toLong()
    }

    // urlPath: [post, <publicationId>&ref=<ref-id>&type=[comment,reply]]
    private fun isValidUrl(deepLink: DeepLink): Boolean {
        val path = deepLink.pathSegments ?: return false

        val pathIsValid = path.size == PATH_SEGMENTS_SIZE &&
                path[0] == PUBLICATION_PATH

        if (!pathIsValid) {
            return false
        }

        val publicationIdRefAndTypePart = path[1].split("&")

        // Exactly three &-separated parts are required, so a missing or extra piece rejects the
        // link.
        if (publicationIdRefAndTypePart.size != PUBLICATION_ID_REF_AND_TYPE_PATH_PARTS_SIZE) {
            return false
        }

        return hasValidPublicationId(publicationIdRefAndTypePart[0]) &&
                hasValidRef(publicationIdRefAndTypePart[1]) &&
                hasValidType(publicationIdRefAndTypePart[2])
    }

    private fun hasValidPublicationId(publicationIdPart: String): Boolean {
        return publicationIdPart.toLongOrNull() != null
    }

    private fun hasValidRef(refPart: String): Boolean {
        val refParts = refPart.split("=")
        // Splitting ref=45=6 on = gives three parts, so a value containing = fails, and the value
        // must also parse as a Long.
        return refParts.size == REF_AND_TYPE_QUERY_PART_SIZE &&
                refParts[0] == REF_QUERY_KEY &&
                refParts[1].toLongOrNull() != null
    }

    private fun hasValidType(typePart: String): Boolean {
        val typeParts = typePart.split("=")

        // Only the lowercase values comment and reply pass, and both lead to the same screen.
        return typeParts.size == REF_AND_TYPE_QUERY_PART_SIZE &&
                typeParts[0] == REF_TYPE_QUERY_KEY &&
                (typeParts[1] == REF_TYPE_COMMENT || typeParts[1] == REF_TYPE_REPLY)
    }

    companion object {
        private const val PUBLICATION_PATH = "post"
        private const val REF_QUERY_KEY = "ref"
        private const val REF_TYPE_QUERY_KEY = "type"
        private const val REF_TYPE_COMMENT = "comment"
        private const val REF_TYPE_REPLY = "reply"

        private const val PATH_SEGMENTS_SIZE = 2
        private const val PUBLICATION_ID_REF_AND_TYPE_PATH_PARTS_SIZE = 3
        private const val REF_AND_TYPE_QUERY_PART_SIZE = 2
    }
}
