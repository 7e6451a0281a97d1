/*
 * Lets a component handle upward navigation with optional animation data.
 */
package com.tordero.android.core.presentation.navigation.global

import me.aartikov.alligator.animations.AnimationData

interface OnNavigationUpProvider {
    fun onNavigationUp(animationData: AnimationData? = null)

    /**
     * Defaults to true, so implementers refuse back navigation by overriding it.
     */
    fun canGoBack(): Boolean = true
}
