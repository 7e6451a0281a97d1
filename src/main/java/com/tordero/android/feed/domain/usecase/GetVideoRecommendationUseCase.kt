/*
 * Returns a page of recommended publications for the video idVideo. The id comes first and the
 * page second, unlike the feed use cases.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetVideoRecommendationUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(idVideo: Long, page: Int): List<PublicationModel> {
        return feedRepository.getVideoRecommendation(idVideo, page)
    }
}
