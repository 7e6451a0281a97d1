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
    searchViewModel.allListsOfPublications.map { list ->
        async(coroutineContext) {
            // Only the first match in each list is updated; later duplicates keep old values.
            val publication = list.firstOrNull { it.identifier == publicationUi.identifier }

            if (publication != null) {
                publication.isFavorite.set(publicationUi.isFavoriteData)
                publication.isReposted.set(publicationUi.isRepostedData)
                publication.rating.set(publicationUi.ratingData)
                publication.commentsCount.set(publicationUi.commentsCountData)
                publication.likes.set(publicationUi.likesData)
                publication.dislikes.set(publicationUi.dislikesData)
                publication.reposts.set(publicationUi.repostsData)
                // Skipped where imagesCount is null.
                publication.imagesCount?.set(publicationUi.imagesCountData)
            }
        }
    }.forEach { it.await() }
}
