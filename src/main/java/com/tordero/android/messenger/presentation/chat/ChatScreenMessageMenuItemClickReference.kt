/*
 * Wraps Chat2ViewModel.onMessageMenuItemClick as a two-argument function that receives the message
 * and the chosen menu entry, so a message menu can report selections to one view model.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.presentation.uielements.ChatMessageMenuItem

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onMessageMenuItemClick].
 */
internal class ChatScreenMessageMenuItemClickReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    2,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onMessageMenuItemClick.name,
    "onMessageMenuItemClick(Lcom/tordero/android/messenger/presentation/chat/ChatUiItem\$IMessage;Lcom/tordero/android/messenger/presentation/uielements/ChatMessageMenuItem;)V",
    0,
), Function2<ChatUiItem.IMessage, ChatMessageMenuItem, Any?> {
    /**
     * Arguments pass through in order, message then menu item, matching the Function2 type
     * parameters and the signature string; arity 2 in the constructor must agree.
     */
    override fun invoke(p0: ChatUiItem.IMessage, p1: ChatMessageMenuItem) {
        (boundReceiver as Chat2ViewModel).onMessageMenuItemClick(p0, p1)
    }
}
