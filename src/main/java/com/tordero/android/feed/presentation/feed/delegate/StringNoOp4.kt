/*
 * Stateless singleton callback that accepts a string and ignores it.
 */
package com.tordero.android.feed.presentation.feed.delegate

internal object StringNoOp4 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
