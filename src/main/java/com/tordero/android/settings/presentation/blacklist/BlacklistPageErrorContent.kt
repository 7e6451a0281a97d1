/*
 * Draws the paging error row inside a lazy list item. Its retry action calls the supplied
 * callback, which asks for the next page again.
 */
package com.tordero.android.settings.presentation.blacklist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.design_system.PageError

internal class BlacklistPageErrorContent(private val onRequestLoadNextPage: () -> Unit) {

    @Composable
    operator fun LazyItemScope.invoke() {
        PageError(
            onRetryClicked = onRequestLoadNextPage
        )
    }
}
