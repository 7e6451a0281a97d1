/*
 * Coroutine block for the clear-search-history flow that calls SearchViewModel.bindContent, in
 * whatever context its caller runs it.
 */
package com.tordero.android.feed.presentation.search

import kotlinx.coroutines.CoroutineScope

/** onClearSearchHistoryClicked — `bindContent()`. */
internal class SearchViewModelOnClearSearchHistoryClicked(
    private val viewModel: SearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bindContent()
    }
}
