package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.repository.FeedRepository

class GetShortVideoCommentsUseCase(
        private val feedRepository: FeedRepository
) {
    /**
     * Returns the comment list the repository loads for the short video idShortVideo, after
     * pivotShortVideoId when it is set.
     */
    suspend operator fun invoke(
            idShortVideo: Long,
            pivotShortVideoId: Long?
    ): List<CommentModel> {
        return feedRepository.getShortVideoComments(idShortVideo, pivotShortVideoId)
    }
}
