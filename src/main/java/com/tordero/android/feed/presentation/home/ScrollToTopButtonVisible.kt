/*
 * Getter lambda that reads the current value of the wrapped Boolean State on each call.
 */
package com.tordero.android.feed.presentation.home

import androidx.compose.runtime.State

class ScrollToTopButtonVisible(
    private val showScrollToTopButton: State<Boolean>
) : () -> (Boolean) {
    override fun invoke(): Boolean {
        return showScrollToTopButton.value
    }
}
