/*
 * Loads one page of the favourites feed by passing the page number unchanged to the repository and
 * returning its publications.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetFavoritesUseCase(
    private val feedRepository: FeedRepository
) {

    suspend operator fun invoke(page: Int) : List<PublicationModel> {
        return feedRepository.getFavoritesFeed(page = page)
    }
}
