/*
 * Coroutine block passed to withContext on uiDispatcher after removePublicationAsync, calling
 * SearchViewModel.bindContent so content is rebound in that context.
 */
package com.tordero.android.feed.presentation.search

import kotlinx.coroutines.CoroutineScope

/** onDeletePublicationClicked — `bindContent()` после `removePublicationAsync`. */
internal class SearchViewModelOnDeletePublicationRebind(
    private val viewModel: SearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bindContent()
    }
}
