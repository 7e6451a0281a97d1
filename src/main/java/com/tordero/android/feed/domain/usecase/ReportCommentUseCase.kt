/*
 * Passes a comment id and the report text to the repository. Nothing is returned.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class ReportCommentUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(commentId: Long, report: String) {
        feedRepository.reportComment(commentId, report)
    }
}
