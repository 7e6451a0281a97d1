/*
 * Expands the search bar by writing Expanded into the shared mutable state, which recomposes any
 * code that reads it.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.runtime.MutableState

import com.tordero.android.core.presentation.design_system.search.SearchBarState

class OpenSearchBarAction(
    private val state: MutableState<SearchBarState>
) : () -> Unit {
    override fun invoke() {
        state.value = SearchBarState.Expanded
    }
}
