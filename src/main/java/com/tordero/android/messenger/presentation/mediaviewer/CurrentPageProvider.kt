/*
 * Exposes the pager's current page as a callback, reading it again on every call rather than
 * capturing one value.
 */
package com.tordero.android.messenger.presentation.mediaviewer

import androidx.compose.foundation.pager.PagerState

class CurrentPageProvider(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
