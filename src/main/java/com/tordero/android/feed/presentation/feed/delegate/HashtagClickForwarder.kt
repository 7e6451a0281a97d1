/*
 * Passes each received string straight to the wrapped hashtag callback.
 */
package com.tordero.android.feed.presentation.feed.delegate

internal class HashtagClickForwarder(private val onHashtagClickListener: (String) -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        onHashtagClickListener(it)
    }
}
