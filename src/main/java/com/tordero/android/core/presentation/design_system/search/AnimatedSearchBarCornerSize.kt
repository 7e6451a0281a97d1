/*
 * Supplies the corner-size animation spec for every SearchBarState transition segment: a 300 ms
 * EaseInOut tween, the same in both directions.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private val AnimatedSearchBarCornerSize: @Composable Transition.Segment<SearchBarState>.() -> FiniteAnimationSpec<Dp> =
    {
        tween(300, easing = EaseInOut)
    }
