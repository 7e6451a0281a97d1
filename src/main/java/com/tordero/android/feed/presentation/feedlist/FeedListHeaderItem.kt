/*
 * Wraps a header composable as lazy-list item content, calling it and ignoring the LazyItemScope
 * it receives.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FeedListHeaderItem(private val header: @Composable () -> Unit) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        header.invoke()
    }
}
