/*
 * Tab controller contract. The Screen switch callback only defers to the inherited default, and a
 * TabScreen overload adds an empty hook for tab switches.
 */
package com.tordero.android.core.presentation.navigation.controllers

import com.tordero.android.core.presentation.navigation.global.NavigationScreenSwitcherProvider

import me.aartikov.alligator.Screen

interface TabNavigationControllerContract : NavigationControllerContract, NavigationScreenSwitcherProvider {

    override fun onSwitchScreen(screenFrom: Screen?, screenTo: Screen) {
        super.onSwitchScreen(screenFrom, screenTo)
    }

    /**
     * Kotlin picks this overload over the Screen one only when the arguments are statically typed
     * as TabScreen.
     */
    fun onSwitchScreen(screenFrom: TabScreen?, screenTo: TabScreen) {}
}
