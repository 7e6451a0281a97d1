/*
 * Passes one-shot UI messages from senders to collectors through a shared flow.
 */
package com.tordero.android.core.presentation.mvvm

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * One-shot события (Toast/Snackbar).
 */
class UiMessagesChannel {
    /**
     * With 16 buffer slots and DROP_OLDEST, emitting never suspends, and a full buffer discards
     * its oldest message.
     */
    private val _messages = MutableSharedFlow<UiMessage>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val messages: SharedFlow<UiMessage> = _messages.asSharedFlow()

    fun sendMessage(message: UiMessage) {
        // There is no replay, so a message sent while nothing collects is lost.
        _messages.tryEmit(message)
    }
}
