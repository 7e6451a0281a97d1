/*
 * Adapts a Chat2ViewModel into a one-argument function that cancels the upload of the given media
 * message item.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.cancelUploadMediaMessage].
 */
internal class ChatScreenCancelUploadMediaMessageReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    1,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::cancelUploadMediaMessage.name,
    "cancelUploadMediaMessage(Lcom/tordero/android/messenger/presentation/chat/ChatUiItem\$IMediaMessage;)V",
    0,
), Function1<ChatUiItem.IMediaMessage, Any?> {
    /**
     * Arity 1 in the constructor matches this single IMediaMessage parameter and the one parameter
     * in the signature string.
     */
    override fun invoke(p0: ChatUiItem.IMediaMessage) {
        (boundReceiver as Chat2ViewModel).cancelUploadMediaMessage(p0)
    }
}
