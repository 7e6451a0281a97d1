/*
 * Turns Chat2ViewModel.onMessageContainerClick into a one-argument function that takes the clicked
 * message item and is bound to a single view model.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onMessageContainerClick].
 */
internal class ChatScreenMessageContainerClickReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    1,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onMessageContainerClick.name,
    "onMessageContainerClick(Lcom/tordero/android/messenger/presentation/chat/ChatUiItem\$IMessage;)V",
    0,
), Function1<ChatUiItem.IMessage, Any?> {
    /**
     * The signature's parameter type ChatUiItem$IMessage is the JVM name of the nested IMessage
     * type accepted here.
     */
    override fun invoke(p0: ChatUiItem.IMessage) {
        (boundReceiver as Chat2ViewModel).onMessageContainerClick(p0)
    }
}
