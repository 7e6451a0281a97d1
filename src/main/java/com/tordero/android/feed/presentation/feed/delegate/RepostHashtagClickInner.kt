/*
 * Callable wrapper that passes each received string unchanged to onHashtagClickListener.
 */
package com.tordero.android.feed.presentation.feed.delegate

internal class RepostHashtagClickInner(private val onHashtagClickListener: (String) -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) = onHashtagClickListener(p1)
}
