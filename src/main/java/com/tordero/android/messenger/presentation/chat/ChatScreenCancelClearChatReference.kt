/*
 * Wraps a Chat2ViewModel as a no-argument function that calls its onCancelClearChatClick, so the
 * handler can be passed as a callback.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onCancelClearChatClick].
 */
internal class ChatScreenCancelClearChatReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    0,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onCancelClearChatClick.name,
    "onCancelClearChatClick()V",
    0,
), Function0<Any?> {
    /**
     * Casts the receiver stored by the constructor back to Chat2ViewModel on each call.
     */
    override fun invoke() {
        (boundReceiver as Chat2ViewModel).onCancelClearChatClick()
    }
}
