/*
 * Lazy-list item that shows a page error whose retry button calls the supplied callback to request
 * the next page again; the item scope goes unused.
 */
package com.tordero.android.feed.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.design_system.PageError

class LoadNextPageErrorItem (
    private val  onRequestLoadNextPage: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        PageError(onRetryClicked = { onRequestLoadNextPage() })
    }
}
