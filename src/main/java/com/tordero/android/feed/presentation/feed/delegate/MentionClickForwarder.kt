/*
 * Passes each received string straight to the wrapped mention callback.
 */
package com.tordero.android.feed.presentation.feed.delegate

internal class MentionClickForwarder(private val onMentionUserClickListener: (String) -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        onMentionUserClickListener(it)
    }
}
