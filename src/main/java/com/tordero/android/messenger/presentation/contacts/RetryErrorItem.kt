/*
 * Renders the shared page-error view as a lazy-list item whose retry button calls the stored
 * callback, ignoring the item scope it receives.
 */
package com.tordero.android.messenger.presentation.contacts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.design_system.PageError

private class RetryErrorItem(
    private val onRetryLoadPage: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        PageError(
            onRetryClicked = onRetryLoadPage
        )
    }
}
