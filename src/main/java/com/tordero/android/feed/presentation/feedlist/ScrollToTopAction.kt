/*
 * Suspending action that scrolls the held list state to the top through the scrollToTop extension.
 */
package com.tordero.android.feed.presentation.feedlist

import androidx.compose.foundation.lazy.LazyListState
import com.tordero.android.core.presentation.extension.scrollToTop

internal class ScrollToTopAction(private val feedListState: LazyListState) {
    suspend operator fun invoke() = feedListState.scrollToTop(5)
}
