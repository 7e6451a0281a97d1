/*
 * Draws the chat row at one index of a fixed item list, sends clicks and delete requests to the
 * view model, and animates the row when its place in the list changes.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ChatsListItemContent(
    private val items: List<ChatListUiItem>,
    private val viewModel: MessengerViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // `items[index]` throws if the index is out of range, so the index must come from this
        // same list.
        ChatRowContainer(
            model = items[index].chat,
            onClick = viewModel::onChatClicked,
            onDeleteClick = viewModel::onDeleteChatClick,
            modifier = with(scope) { Modifier.animateItemPlacement() }
        )
    }
    
}
