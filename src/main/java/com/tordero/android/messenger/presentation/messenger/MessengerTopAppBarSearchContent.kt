/*
 * Renders the search close button in the messenger top app bar, animating as a shared MutableState
 * switches between collapsed and expanded. A close click sets the state to collapsed before
 * notifying the caller, so the button is already animating out when the callback runs.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.animation.AnimatedContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import com.tordero.android.core.presentation.design_system.search.SearchBarState

@Composable
internal fun MessengerTopAppBarSearchContent(
    onCloseSearchClick: () -> Unit,
    stateDelegate: MutableState<SearchBarState> = rememberSaveable(init = MessengerTopAppBarInitialSearchState)
) {
    // Keyed on the state value, so each change animates between empty content and the button.
    AnimatedContent(
        targetState = stateDelegate.value,
        label = "MessengerTopAppBarSearchContent"
    ) { searchBarState ->
        // The close button is only shown while the search bar is expanded
        if (searchBarState == SearchBarState.Expanded) {
            IconButton(
                onClick = {
                    stateDelegate.value = SearchBarState.Collapsed
                    onCloseSearchClick.invoke()
                },
                content = {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            )
        }
    }
}
