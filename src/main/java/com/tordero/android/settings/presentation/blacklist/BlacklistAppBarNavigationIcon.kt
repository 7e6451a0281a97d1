/*
 * Shows the app bar navigation icon as an animated swap driven by the shared search bar state:
 * BackDefaultIcon while the bar is Collapsed and SearchIcon while it is Expanded. Because invoke
 * reads state.value, the icon recomposes and animates whenever that MutableState changes.
 */
package com.tordero.android.settings.presentation.blacklist

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.tordero.android.core.presentation.design_system.search.SearchBarState

internal class BlacklistAppBarNavigationIcon(private val state: MutableState<SearchBarState>) {

    @Composable
    operator fun invoke() {
        AnimatedContent(
            targetState = state.value,
            label = "navigationIcon toggle animation"
        ) { barState ->
            when (barState) {
                SearchBarState.Collapsed -> BackDefaultIcon()
                SearchBarState.Expanded -> SearchIcon()
            }
        }
    }
}
