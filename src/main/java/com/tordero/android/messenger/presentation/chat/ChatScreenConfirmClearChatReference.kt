/*
 * Packages Chat2ViewModel.onConfirmClearChatClick as a no-argument function value bound to a
 * specific view model.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onConfirmClearChatClick].
 */
internal class ChatScreenConfirmClearChatReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    0,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onConfirmClearChatClick.name,
    "onConfirmClearChatClick()V",
    0,
), Function0<Any?> {
    /**
     * Two such references on the same view model compare equal, because equality uses receiver,
     * owner, name and signature.
     */
    override fun invoke() {
        (boundReceiver as Chat2ViewModel).onConfirmClearChatClick()
    }
}
