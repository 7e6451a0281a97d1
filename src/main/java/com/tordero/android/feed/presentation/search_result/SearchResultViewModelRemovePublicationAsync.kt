/*
 * Removes the first entry in the view model's results whose identifier equals the given item's,
 * leaving results unchanged if none matches.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

context(SearchResultViewModel)
private suspend fun removePublicationAsync(
    publicationUi: BaseItemUiModel
) = coroutineScope {
    async(coroutineContext) {
        val index = results.indexOfFirst {
            // Checked per element, so cancellation stops the scan.
            ensureActive()
            it.identifier == publicationUi.identifier
        }
        if (index == -1)
            return@async
        results.removeAt(index)
    }.await()
}
