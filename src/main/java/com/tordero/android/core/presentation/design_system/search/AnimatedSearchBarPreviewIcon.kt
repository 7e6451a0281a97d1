/*
 * Returns a composable lambda that draws an icon button which always collapses the given state
 * when clicked, animating its icon between the search and cross glyphs as the state changes.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private fun AnimatedSearchBarPreviewIcon(state: MutableState<SearchBarState>) = @Composable {
    // The click lambda is remembered so one instance is reused across recompositions; clicking
    // while already Collapsed changes nothing.
    IconButton(
        remember { { state.value = SearchBarState.Collapsed } },
    ) {
        // Each change of state.value animates the old icon out and the new one in.
        AnimatedContent(state.value, label = "AnimatedSearchBarPreview.navigationIcon") {
            when (it) {
                SearchBarState.Collapsed -> {
                    Icon(UmmaIcons.Search, contentDescription = null)
                }

                SearchBarState.Expanded -> {
                    Icon(UmmaIcons.Cross, contentDescription = null)
                }
            }
        }
    }
}
