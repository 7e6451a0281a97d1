/*
 * Binds onConfirmDeleteMessageClick of one Chat2ViewModel so UI code can receive it as a
 * parameterless callback.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onConfirmDeleteMessageClick].
 */
internal class ChatScreenConfirmDeleteMessageReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    0,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onConfirmDeleteMessageClick.name,
    "onConfirmDeleteMessageClick()V",
    0,
), Function0<Any?> {
    /**
     * The signature string names this method with no parameters and a void return, matching the
     * arity of 0.
     */
    override fun invoke() {
        (boundReceiver as Chat2ViewModel).onConfirmDeleteMessageClick()
    }
}
