/*
 * Predicate that returns false for any Boolean it is given.
 */
package com.tordero.android.messenger.presentation.uielements

internal object SwipeToReplyFalseBoolean : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = false
}
