/*
 * Calls the reply action on every invocation, whatever Boolean it receives.
 */
package com.tordero.android.messenger.presentation.uielements

class SwipeReplyCallback(
    private val onReply: () -> Unit
) {
    suspend operator fun invoke(value: Boolean) = onReply()
}
