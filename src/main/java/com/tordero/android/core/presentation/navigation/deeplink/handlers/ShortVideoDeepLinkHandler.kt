/*
 * Extracts a short-video id from a link and opens the short-videos screen at that video with the
 * RECOMMENDATIONS source. tryGetShortVideoId accepts two shapes, chosen by segment count, and
 * returns null otherwise, which makes handle decline the link.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler

internal class ShortVideoDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): Screens.ShortVideos? {
        return tryGetShortVideoId(deepLink)?.let { videoId ->
            Screens.ShortVideos(
                initialVideoId = videoId,
                source = Screens.ShortVideos.Source.RECOMMENDATIONS,
            )
        }
    }

    private fun tryGetShortVideoId(deepLink: DeepLink): Long? {
        val path = deepLink.pathSegments ?: return null
        return when (path.size) {
            // A single segment must look like short-videos&id=42, which gives 42.
            1 -> path.first().parseSinglePath()
            // With two segments only the last one is parsed. For example, short-videos/42 gives
            // 42, and a non-numeric last segment gives null.
            2 -> path.last().toLongOrNull()
            else -> null
        }
    }

    private fun String.parseSinglePath(): Long? {
        return if (startsWith(SHORT_VIDEO_PATH_WITH_ID)) {
            substringAfter(SHORT_VIDEO_PATH_WITH_ID).toLongOrNull()
        } else {
            null
        }
    }

    companion object {
        private const val SHORT_VIDEO_PATH = "short-videos"
        private const val SHORT_VIDEO_PATH_WITH_ID = "$SHORT_VIDEO_PATH&id="
    }
}
