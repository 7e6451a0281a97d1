/*
 * Wraps a chat model as a Compose list item whose key is built from the chat's id.
 */
package com.tordero.android.messenger.presentation.messenger

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.messenger.domain.model.ChatModel

data class ChatListUiItem(
    val chat: ChatModel,
) : BaseComposeUiItem(ValueKey(chat.id))
