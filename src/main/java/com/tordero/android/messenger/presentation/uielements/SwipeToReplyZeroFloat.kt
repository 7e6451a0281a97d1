/*
 * Supplier that yields zero each time it is invoked.
 */
package com.tordero.android.messenger.presentation.uielements

internal object SwipeToReplyZeroFloat : () -> Float {
    override fun invoke(): Float = 0f
}
