/*
 * Presents Chat2ViewModel.onVoiceMessageButtonClick as a one-argument function over voice message
 * items, bound to the view model passed in.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onVoiceMessageButtonClick].
 */
internal class ChatScreenVoiceMessageButtonClickReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    1,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onVoiceMessageButtonClick.name,
    "onVoiceMessageButtonClick(Lcom/tordero/android/messenger/presentation/chat/ChatUiItem\$VoiceMessage;)V",
    0,
), Function1<ChatUiItem.VoiceMessage, Any?> {
    /**
     * Accepts only VoiceMessage items, a narrower type than the IMessage used by other references;
     * changing the parameter type also requires updating the signature string.
     */
    override fun invoke(p0: ChatUiItem.VoiceMessage) {
        (boundReceiver as Chat2ViewModel).onVoiceMessageButtonClick(p0)
    }
}
