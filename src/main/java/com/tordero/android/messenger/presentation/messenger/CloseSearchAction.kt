/*
 * A callback that runs the given close handler, then collapses the shared search bar state.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.runtime.MutableState

import com.tordero.android.core.presentation.design_system.search.SearchBarState

class CloseSearchAction(
    private val onCloseSearchClick: () -> Unit,
    private val state: MutableState<SearchBarState>
) : () -> Unit {
    override fun invoke() {
        onCloseSearchClick()
        // This runs after the handler, so the handler still sees the old state.
        state.value = SearchBarState.Collapsed
    }
}
