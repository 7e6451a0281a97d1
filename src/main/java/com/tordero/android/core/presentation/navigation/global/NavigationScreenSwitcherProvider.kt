/*
 * Supplies a ScreenSwitcher, plus a hook that is called when one screen is switched to another.
 */
package com.tordero.android.core.presentation.navigation.global

import me.aartikov.alligator.Screen
import me.aartikov.alligator.screenswitchers.ScreenSwitcher

interface NavigationScreenSwitcherProvider {

    val screenSwitcher: ScreenSwitcher

    /**
     * The default body is empty, so implementers override it only when needed.
     */
    fun onSwitchScreen(screenFrom: Screen?, screenTo: Screen) {}
}
