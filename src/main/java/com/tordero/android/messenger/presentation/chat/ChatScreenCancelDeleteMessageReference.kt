/*
 * Lets the screen pass Chat2ViewModel.onCancelDeleteMessageClick as a plain no-argument callback
 * bound to one view model instance.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onCancelDeleteMessageClick].
 */
internal class ChatScreenCancelDeleteMessageReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    0,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onCancelDeleteMessageClick.name,
    "onCancelDeleteMessageClick()V",
    0,
), Function0<Any?> {
    /**
     * Casts the bound receiver back and forwards the call; the Unit result satisfies Any?.
     */
    override fun invoke() {
        (boundReceiver as Chat2ViewModel).onCancelDeleteMessageClick()
    }
}
