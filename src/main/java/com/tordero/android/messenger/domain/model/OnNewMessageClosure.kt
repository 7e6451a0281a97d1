package com.tordero.android.messenger.domain.model

import kotlin.jvm.JvmInline

/**
 * Inlined to the bare lambda where possible; matching keys need the same lambda instance.
 */
@JvmInline
value class OnNewMessageClosure(val onNewMessage : (ChatModel) -> Unit) {
    /** Identifies the wrapped callback by its hash code. */
    val key: Int
        get() = onNewMessage.hashCode()
}
