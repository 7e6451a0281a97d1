/*
 * Maps links under the terms path to the about-us, terms-of-use or privacy-policy screen taken
 * from CompanyAndLegalInformationUtil, and returns null for anything else.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen
import com.tordero.android.settings.presentation.util.CompanyAndLegalInformationUtil

class CompanyAndLegalInfoDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): LaunchScreen? {
        val pagePath = deepLink.getPagePathIfValid()

        // A null from getPagePathIfValid and any unknown second segment both fall through to else,
        // so the link is declined.
        return when (pagePath) {
            ABOUT_US_PATH -> CompanyAndLegalInformationUtil.aboutUsScreen
            TERMS_PATH -> CompanyAndLegalInformationUtil.termsOfUseScreen
            PRIVACY_POLICY_TERMS_PATH -> CompanyAndLegalInformationUtil.privacyPolicyScreen
            else -> null
        }
    }

    private fun DeepLink.getPagePathIfValid(): String? {
        val path = pathSegments ?: return null

        // Only two-segment paths whose first segment is terms qualify. For example,
        // terms/privacy-policy yields privacy-policy and terms/about-us yields about-us.
        return if (path.size == 2 && path[0] == TERMS_PATH) {
            path[1]
        } else {
            null
        }
    }

    companion object {
        private const val ABOUT_US_PATH = "about-us"
        private const val TERMS_PATH = "terms"
        private const val PRIVACY_POLICY_TERMS_PATH = "privacy-policy"
    }
}
