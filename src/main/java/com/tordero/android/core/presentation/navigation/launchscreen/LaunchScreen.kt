/*
 * Marks launchable screens, saying whether they need login and whether they open in the root
 * navigation context (false by default).
 */
package com.tordero.android.core.presentation.navigation.launchscreen

import me.aartikov.alligator.Screen

interface LaunchScreen : Screen {

    val isAuthGuarded: Boolean

    val showInRootNavigationContext: Boolean
        get() = false
}
