/*
 * Screen for a bottom dialog holding a list of screens. Equality and hashing use only that list,
 * so equal lists mean equal screens.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import java.io.Serializable
import me.aartikov.alligator.Screen

open class BottomDialogNavigationControllerScreen(
    val screens: List<Screen> = ArrayList(),
) : Screen, Serializable {

    override fun hashCode() = screens.hashCode()

    override fun equals(other: Any?) = (other as? BottomDialogNavigationControllerScreen)?.screens == screens
}
