package com.tordero.android.feed.presentation.search

import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Copies the updated publication state into every list that holds it, one async job per list
internal suspend fun CoroutineScope.updatePublicationAsync(
    publicationUi: PublicationUiModel?,
    searchViewModel: SearchViewModel
) {
    // A null update does nothing.
    publicationUi ?: return
    // Every job starts before any is awaited; the function returns only after all finish.
    searchViewModel.getAllListsOfPublications().map { list ->
        async(coroutineContext) {
            // Only the first match in each list is updated; later duplicates keep old values.
            val index = list.indexOfFirst { it.identifier == publicationUi.identifier }

            if (index != -1) {
                list[index] = publicationUi
            }
        }
    }.forEach { it.await() }
}
