/*
 * Callable wrapper that passes each received string unchanged to onMentionUserClickListener.
 */
package com.tordero.android.feed.presentation.feed.delegate

internal class RepostMentionClickInner(private val onMentionUserClickListener: (String) -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) = onMentionUserClickListener(p1)
}
