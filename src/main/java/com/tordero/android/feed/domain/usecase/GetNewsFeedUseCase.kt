/*
 * Maps a FeedPublicationsType to the sort string sent to the repository and returns that page of
 * the news feed as FeedModel items. Each branch calls feedRepository.getNewsFeed with the same
 * page, so only the sort string differs.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.FeedModel
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.repository.FeedRepository

class GetNewsFeedUseCase(
        private val feedRepository: FeedRepository
) {
    companion object {
        private const val NEWS_SORT = "text, photos, video, music"
        private const val PHOTO_SORT = "photos"
        private const val VIDEO_SORT = "video"
        private const val AUDIO_SORT = "music"
    }

    suspend operator fun invoke(page: Int, type: FeedPublicationsType): List<FeedModel> {
        // With no else branch, adding a new type value stops this from compiling until it is given
        // a sort string.
        return when (type) {
            FeedPublicationsType.NEWS -> feedRepository.getNewsFeed(page, NEWS_SORT)
            FeedPublicationsType.PHOTO -> feedRepository.getNewsFeed(page, PHOTO_SORT)
            FeedPublicationsType.VIDEO -> feedRepository.getNewsFeed(page, VIDEO_SORT)
            FeedPublicationsType.AUDIO -> feedRepository.getNewsFeed(page, AUDIO_SORT)
        }
    }
}
