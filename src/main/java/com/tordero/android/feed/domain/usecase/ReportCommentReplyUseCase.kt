/*
 * Sends the report text about one comment reply to the repository. Nothing is returned.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class ReportCommentReplyUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(replyId: Long, report: String) {
        feedRepository.reportCommentReply(replyId, report)
    }
}
