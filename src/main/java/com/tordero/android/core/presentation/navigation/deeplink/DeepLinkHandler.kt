/*
 * Maps a deep link to a launch screen, or to null when it does not apply.
 */
package com.tordero.android.core.presentation.navigation.deeplink

import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen

interface DeepLinkHandler {
    fun handle(deepLink: DeepLink): LaunchScreen?
}
