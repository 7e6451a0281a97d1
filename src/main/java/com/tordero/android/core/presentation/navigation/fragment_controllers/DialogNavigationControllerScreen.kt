/*
 * Screen for a dialog holding a list of screens. equals and hashCode use only that list, so
 * canceledOnTouchOutside never affects equality.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import java.io.Serializable
import me.aartikov.alligator.Screen

open class DialogNavigationControllerScreen(
    val canceledOnTouchOutside: Boolean = true,
    val screens: List<Screen> = ArrayList(),
) : Screen, Serializable {

    override fun hashCode() = screens.hashCode()

    override fun equals(other: Any?) = (other as? DialogNavigationControllerScreen)?.screens == screens
}
