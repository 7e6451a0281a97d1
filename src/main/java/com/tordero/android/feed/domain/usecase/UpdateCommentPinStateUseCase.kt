/*
 * Pins or unpins a comment by turning the pinComment flag into an action string for the
 * repository.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class UpdateCommentPinStateUseCase(
        private val feedRepository: FeedRepository
) {
    companion object {
        private const val PIN_COMMENT_ACTION = "pin"
        private const val UNPIN_COMMENT_ACTION = "unpin"
    }

    /**
     * A true flag sends "pin" and a false flag sends "unpin".
     */
    suspend operator fun invoke(commentId: Long, pinComment: Boolean) {
        feedRepository.updateCommentPinState(
                commentId,
                if (pinComment) PIN_COMMENT_ACTION else UNPIN_COMMENT_ACTION
        )
    }
}
