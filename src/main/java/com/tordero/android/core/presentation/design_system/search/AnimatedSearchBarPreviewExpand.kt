/*
 * Returns a lambda that sets the state to Expanded only when invoked.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.runtime.MutableState

private fun AnimatedSearchBarPreviewExpand(state: MutableState<SearchBarState>) = {
    state.value = SearchBarState.Expanded
}
