/*
 * Builds the picker's app bar for the sheet: the current search query comes from State, the cancel
 * button dismisses through DismissSheetAction, and text edits go to SearchUsersCallback.
 */
package com.tordero.android.messenger.presentation.contacts

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private class SheetAppBarContent(
    private val viewModel: NewChatUserPickerViewModel,
    private val searchQuery: State<String>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading searchQuery.value here makes this content recompose when the query changes, and
        // new action objects are created on each recomposition.
        NewChatUserPickerAppBar(
            searchQuery = searchQuery.value,
            onCancelClick = DismissSheetAction(
                coroutineScope = coroutineScope,
                bottomSheetState = bottomSheetState,
                viewModel = viewModel,
            ),

            onSearchQueryChange = SearchUsersCallback(
                viewModel = viewModel
            )
        )
    }
}
