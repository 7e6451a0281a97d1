/*
 * Describes a serializable navigation screen that holds a menu id and up to five optional tab
 * screens.
 */
package com.tordero.android.core.presentation.navigation.fragment_controllers

import com.tordero.android.core.presentation.navigation.controllers.TabScreen

import java.io.Serializable

import me.aartikov.alligator.Screen

open class TabNavigationControllerScreen(val menuId: Int,
                                    val screen1: TabScreen? = null,
                                    val screen2: TabScreen? = null,
                                    val screen3: TabScreen? = null,
                                    val screen4: TabScreen? = null,
                                    val screen5: TabScreen? = null) :
    Screen, Serializable {

    override fun hashCode(): Int {
        return menuId
    }

    /**
     * Equality looks only at menuId, which matches hashCode, so two instances with menuId 3 but
     * different tab screens are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is TabNavigationControllerScreen && other.menuId == menuId
    }
}
