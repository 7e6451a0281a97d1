/*
 * Builds the body of a chat message list from a paged stream of chat items and returns it as a
 * LazyListScope extension lambda for a lazy list to apply. Each loaded item is keyed and
 * content-typed from its own fields. Messages are drawn by ChatMessageListItem, with selection
 * state read from ChatScreenState, and dates are drawn as headers. A loading footer is appended
 * only when the pager reports that it is needed. Every user action is handed to the caller's
 * callbacks.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.core.presentation.design_system.PageLoading
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.paging.showLoadingFooter
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.messenger.presentation.chat.ChatUiItem.Date
import com.tordero.android.messenger.presentation.chat.ChatUiItem.IMediaMessage
import com.tordero.android.messenger.presentation.chat.ChatUiItem.IMessage
import com.tordero.android.messenger.presentation.chat.ChatUiItem.VoiceMessage
import com.tordero.android.messenger.presentation.uielements.ChatMessageListItem
import com.tordero.android.messenger.presentation.uielements.ChatMessageMenuItem

/**
 * The opt-in covers animateItemPlacement. Keys come from each item's key field, so they must be
 * unique across loaded items, because a lazy list rejects duplicate keys.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun ChatListContent(
    lazyPagingItems: LazyPagingItems<ChatUiItem>,
    screenState: ChatScreenState,
    onMessageClick: (IMessage) -> Unit,
    onMessageContainerClick: (IMessage) -> Unit,
    onVoiceMessageButtonClick: (VoiceMessage) -> Unit,
    onMessageMenuItemClick: (IMessage, ChatMessageMenuItem) -> Unit,
    onCancelUploadClick: (IMediaMessage) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
): LazyListScope.() -> Unit = {
    items(
        count = lazyPagingItems.itemCount,
        key = lazyPagingItems.itemKey { it.key },
        contentType = lazyPagingItems.itemContentType { it.listContentType },
    ) { index ->
        // Placeholders (null items) render nothing
        when (val message = lazyPagingItems[index] ?: return@items) {
            is IMessage -> {
                // Reply gets its own callback that sends ChatMessageMenuItem.Reply, while other
                // menu choices pass their item through. Both routes end in onMessageMenuItemClick.
                // Items that are neither IMessage nor Date draw nothing.
                ChatMessageListItem(
                    message,
                    screenState.inSelectionMode,
                    screenState.isMessageSelected(message),
                    { onMessageClick(message) },
                    { onMessageContainerClick(message) },
                    onVoiceMessageButtonClick,
                    { onMessageMenuItemClick(message, ChatMessageMenuItem.Reply) },
                    { onMessageMenuItemClick(message, it) },
                    onCancelUploadClick,
                    onTextEntityClick,
                    Modifier
                        .fillMaxWidth()
                        .animateItemPlacement(ChatListItemAnimationSpec),
                )
            }
            is Date -> DateHeader(
                message.formattedDate,
                Modifier.fillMaxWidth(),
            )
            else -> {}
        }
    }

    if (lazyPagingItems.showLoadingFooter) {
        // The footer's key is built by KeyGenerator from the page-loading key type, so it must not
        // match any message key.
        item(
            key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type),
            content = {
                PageLoading(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .fillMaxWidth(),
                )
            }
        )
    }
}
