/*
 * Makes Chat2ViewModel.scrollToStart available as a parameterless function bound to one view
 * model.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.scrollToStart].
 */
internal class ChatScreenScrollToStartReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    0,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::scrollToStart.name,
    "scrollToStart()V",
    0,
), Function0<Any?> {
    /**
     * Casts the stored receiver back to Chat2ViewModel before calling; the constructor argument
     * set it.
     */
    override fun invoke() {
        (boundReceiver as Chat2ViewModel).scrollToStart()
    }
}
