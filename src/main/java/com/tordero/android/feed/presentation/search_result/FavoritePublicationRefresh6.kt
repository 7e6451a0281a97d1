/*
 * Suspend callback that does not touch the scope it receives and just triggers the view model's
 * content rebind.
 */
package com.tordero.android.feed.presentation.search_result

import kotlinx.coroutines.CoroutineScope

internal class FavoritePublicationRefresh6(
    private val viewModel: SearchResultViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) { viewModel.bindContent() }
}
