/*
 * Second coroutine block for the favorite-publication flow, also calling
 * SearchViewModel.bindContent in whatever context its caller uses.
 */
package com.tordero.android.feed.presentation.search

import kotlinx.coroutines.CoroutineScope

/** onFavoritePublicationClicked — второй `bindContent()`. */
internal class SearchViewModelOnFavoritePublicationClickedRebind(
    private val viewModel: SearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.bindContent()
    }
}
