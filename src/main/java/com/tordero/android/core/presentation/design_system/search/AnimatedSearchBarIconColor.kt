/*
 * Supplies the Color animation spec for every SearchBarState transition segment: a 300 ms
 * EaseInOut tween, identical whichever direction the state changes.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val AnimatedSearchBarIconColor: @Composable Transition.Segment<SearchBarState>.() -> FiniteAnimationSpec<Color> =
    {
        tween(300, easing = EaseInOut)
    }
