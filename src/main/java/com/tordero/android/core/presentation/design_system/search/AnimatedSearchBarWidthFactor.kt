/*
 * Picks the Float width-factor animation spec per transition segment; both directions take 300 ms
 * and differ only in easing.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

private val AnimatedSearchBarWidthFactor: @Composable Transition.Segment<SearchBarState>.() -> FiniteAnimationSpec<Float> =
    {
        if (SearchBarState.Collapsed isTransitioningTo SearchBarState.Expanded) {
            tween(300, easing = EaseInOut)
        } else {
            tween(300, easing = EaseIn)
        }
    }
