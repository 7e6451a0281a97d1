/*
 * Wraps an ordered list of screens as one serializable screen whose equality and hash depend only
 * on that list.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import me.aartikov.alligator.Screen
import java.io.Serializable

open class NavigationControllerScreen(
    val screens: List<Screen> = ArrayList()
) : Screen, Serializable {

    override fun hashCode(): Int = screens.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Subclass instances with equal lists also compare equal.
        return other is NavigationControllerScreen && other.screens == screens
    }
}
