/*
 * Renders a paging error row in a lazy list, whose retry action calls the next-page loader passed
 * to the constructor.
 */
package com.tordero.android.feed.presentation.publication2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.design_system.PageError

internal class PageErrorItem(
    private val onRequestLoadNextCommentsPage: () -> Unit,
) {

    @Composable
    internal fun LazyItemScope.Content() {
        PageError(onRetryClicked = onRequestLoadNextCommentsPage)
    }
}
