package com.tordero.android.settings.presentation.blacklist

import androidx.compose.runtime.MutableState

import com.tordero.android.core.presentation.design_system.search.SearchBarState

/**
 * The same MutableState drives the navigation icon, so collapsing here also swaps that icon back.
 */
internal class BlacklistAppBarNavigationAction(
    private val onBackClicked: () -> Unit,
    private val state: MutableState<SearchBarState>
) : () -> Unit {

    // Collapses an open search bar first; navigates back only when it is already collapsed
    override fun invoke() {
        if (state.value == SearchBarState.Collapsed)
            onBackClicked.invoke()
        else
            state.value = SearchBarState.Collapsed
    }
}
