package com.tordero.android.core.presentation.navigation.global

import androidx.fragment.app.Fragment

/**
 * Implemented by the activity hosting the navigation: binds the global navigator to the navigation
 * controller a fragment belongs to, or to the first/last controller of the fragment tree.
 */
interface NavigationContextChanger {

    fun setNavigationContext(fragment: Fragment?)

    fun setFirstNavigationContext()

    fun setLastNavigationContext(lastFragment: Fragment?)

    fun setFirstTabNavigationContext()

    fun setLastTabNavigationContext(lastFragment: Fragment?)

    fun defaultNavigationContext(afterFragment: Fragment? = null)

    fun resetNavigationContext()
}
