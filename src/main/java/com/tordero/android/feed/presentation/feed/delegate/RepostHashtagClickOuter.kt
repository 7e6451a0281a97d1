/*
 * Same forwarding as RepostHashtagClickInner: each invoked string goes straight to
 * onHashtagClickListener.
 */
package com.tordero.android.feed.presentation.feed.delegate

internal class RepostHashtagClickOuter(private val onHashtagClickListener: (String) -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) = onHashtagClickListener(p1)
}
