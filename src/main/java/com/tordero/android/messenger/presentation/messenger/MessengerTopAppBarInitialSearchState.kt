/*
 * Supplies the starting search bar state as a function object, so it can be passed straight as
 * rememberSaveable's init and begins collapsed.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.tordero.android.core.presentation.design_system.search.SearchBarState

internal object MessengerTopAppBarInitialSearchState : () -> MutableState<SearchBarState> {
    override fun invoke(): MutableState<SearchBarState> =
        mutableStateOf(value = SearchBarState.Collapsed)
}
