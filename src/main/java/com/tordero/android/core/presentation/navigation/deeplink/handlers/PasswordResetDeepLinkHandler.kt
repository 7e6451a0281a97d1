/*
 * Recognises password-reset links and passes the complete URI, not the individual parameters, to
 * Screens.ResetPassword.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler

class PasswordResetDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): Screens.ResetPassword? {
        return if (isValidResetPasswordUrl(deepLink)) {
            Screens.ResetPassword(deepLink.uriString)
        } else {
            null
        }
    }

    private fun isValidResetPasswordUrl(deepLink: DeepLink): Boolean {
        // The path must equal /index.php exactly, and there must be a query in which both link1
        // and code look up to non-null values. Their contents are not checked here.
        return deepLink.path == RESET_PASSWORD_PATH &&
                deepLink.query != null &&
                deepLink[RESET_PASSWORD_LINK_QUERY_KEY] != null &&
                deepLink[RESET_PASSWORD_CODE_QUERY_KEY] != null
    }

    companion object {
        private const val RESET_PASSWORD_PATH = "/index.php"
        private const val RESET_PASSWORD_LINK_QUERY_KEY = "link1"
        private const val RESET_PASSWORD_CODE_QUERY_KEY = "code"
    }
}
