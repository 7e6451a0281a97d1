/*
 * Exposes the delete-for-all toggle handler of a Chat2ViewModel as a no-argument function bound to
 * that view model.
 */
package com.tordero.android.messenger.presentation.chat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onDeleteMessagesDialogDeleteForAllToggled].
 */
internal class ChatScreenDeleteMessagesDialogDeleteForAllToggledReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    0,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onDeleteMessagesDialogDeleteForAllToggled.name,
    "onDeleteMessagesDialogDeleteForAllToggled()V",
    0,
), Function0<Any?> {
    /**
     * Runs onDeleteMessagesDialogDeleteForAllToggled on the view model captured at construction;
     * nothing is passed or returned.
     */
    override fun invoke() {
        (boundReceiver as Chat2ViewModel).onDeleteMessagesDialogDeleteForAllToggled()
    }
}
