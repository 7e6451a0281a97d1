/*
 * Builds the sheet body, where the picker container gets the current paging state and whether a
 * query is active. It also gets callbacks that create a chat and close the sheet, request the next
 * page, or retry a failed load, and all of them are routed to the shared view model.
 */
package com.tordero.android.messenger.presentation.contacts

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.tordero.android.core.presentation.paging.PagingState
import com.tordero.android.core.presentation.util.Key
import kotlinx.coroutines.CoroutineScope

private class SheetBodyContent(
    private val viewModel: NewChatUserPickerViewModel,
    private val pagingState: State<PagingState<Key, ChatUserPickerItem>>,
    private val searchQuery: State<String>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        NewChatUserPickerContainer(
            state = pagingState.value,
            hasSearchQuery = searchQuery.value.isNotEmpty(),

            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),

            onUserClick = CreateChatWithUserAction(
                coroutineScope = coroutineScope,
                bottomSheetState = bottomSheetState,
                viewModel = viewModel,
            ),

            onRequestLoadNextPage = LoadNextPageAction(
                viewModel = viewModel
            ),

            onRetryLoadPage = RetryLoadPageAction(
                viewModel = viewModel
            )
        )
    }
}
