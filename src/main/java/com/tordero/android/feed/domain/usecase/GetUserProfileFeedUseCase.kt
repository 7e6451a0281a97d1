/*
 * Loads one page of a given user's publications and returns them as PublicationModel items. It
 * maps the FeedPublicationsType to a sort string with the same constants as GetNewsFeedUseCase,
 * but calls getUserProfileFeed with the user id.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetUserProfileFeedUseCase(
        private val feedRepository: FeedRepository
) {
    companion object {
        /**
         * These values match the constants in GetNewsFeedUseCase, so changing one set without the
         * other sends different strings for the same type.
         */
        private const val NEWS_SORT = "text, photos, video, music"
        private const val PHOTO_SORT = "photos"
        private const val VIDEO_SORT = "video"
        private const val AUDIO_SORT = "music"
    }

    suspend operator fun invoke(page: Int, userId: Long, type: FeedPublicationsType): List<PublicationModel> {
        return when (type) {
            FeedPublicationsType.NEWS -> feedRepository.getUserProfileFeed(page, userId, NEWS_SORT)
            FeedPublicationsType.PHOTO -> feedRepository.getUserProfileFeed(page, userId, PHOTO_SORT)
            FeedPublicationsType.VIDEO -> feedRepository.getUserProfileFeed(page, userId, VIDEO_SORT)
            FeedPublicationsType.AUDIO -> feedRepository.getUserProfileFeed(page, userId, AUDIO_SORT)
        }
    }
}
