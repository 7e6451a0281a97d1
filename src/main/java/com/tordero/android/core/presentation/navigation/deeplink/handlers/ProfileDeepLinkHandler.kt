/*
 * Turns a single-segment link into a profile redirect by username. A segment that starts with
 * timeline& is searched for its u= parameter, and any other segment is used as the username
 * itself.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler
import com.tordero.android.user.domain.model.UserId

class ProfileDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): Screens.ProfileRedirect? {
        val userId = getUserId(deepLink) ?: return null

        return Screens.ProfileRedirect(userId)
    }

    private fun getUserId(deepLink: DeepLink): UserId? {
        val userNameOrPath = deepLink.pathWithoutLeadingSlash

        // A null, empty or blank path is declined before the segment count is checked.
        if (userNameOrPath.isNullOrBlank()) {
            return null
        }

        val path = deepLink.pathSegments
        val singlePathSegmentMatches = path != null && path.size == 1

        if (!singlePathSegmentMatches) {
            return null
        }

        // For example, alice gives Username(alice), while timeline&u=bob&x=1 gives Username(bob).
        return if (userNameOrPath.startsWith(PROFILE_TIMELINE_PATH)) {
            handleTimelineUrlPath(userNameOrPath)
        } else {
            UserId.Username(userNameOrPath)
        }
    }

    private fun handleTimelineUrlPath(urlPath: String): UserId? {
        // The pieces after timeline& are scanned in order for the first one starting with u=. If
        // none matches, null is returned and handle declines the link.
        return urlPath.substringAfter(PROFILE_TIMELINE_PATH)
            .split('&')
            .firstOrNull { it.startsWith("u=") }
            ?.substringAfter("u=")
            ?.let { UserId.Username(it) }
    }

    companion object {
        private const val PROFILE_TIMELINE_PATH = "timeline&"
    }
}
