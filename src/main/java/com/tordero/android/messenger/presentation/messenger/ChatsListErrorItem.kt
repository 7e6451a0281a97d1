/*
 * Shows a page error as a lazy list item that ignores its scope.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.tordero.android.core.presentation.design_system.PageError

class ChatsListErrorItem(
    private val viewModel: MessengerViewModel
) : @Composable (LazyItemScope) -> Unit {
    
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The retry button calls the view model's retryPagerLoad directly.
        PageError(
            onRetryClicked = viewModel::retryPagerLoad
        )
    }
    
}
