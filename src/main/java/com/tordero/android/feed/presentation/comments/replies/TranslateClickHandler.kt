/*
 * Takes a translated reply and launches a coroutine in viewModelScope. The coroutine passes the
 * reply to the update of the replies collection on defaultDispatcher, away from the calling
 * thread, then writes the resulting collection into CommentRepliesViewModel's UI state.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.lifecycle.viewModelScope
import com.tordero.android.feed.domain.model.BaseCommentModel
import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Используется для обработки нажатия на кнопку перевода Реплая.
 */
private class TranslateClickHandler(
    private val viewModel: CommentRepliesViewModel,
) : Function1<BaseCommentModel, Unit> {

    override fun invoke(
        comment: BaseCommentModel,
    ) {
        val replies = viewModel._uiState.value.replies
        // When replies is still null, the click is ignored and no coroutine starts.
        if (replies != null) {
            viewModel.viewModelScope.launch {
                // The update runs on the snapshot read above, not on the state at write time. The
                // cast throws for any comment that is not a CommentReplyModel.
                val updatedReplies = withContext(viewModel.defaultDispatcher) {
                    replies.update((comment as CommentReplyModel))
                }
                // Only the replies field is replaced. Other state fields keep whatever values they
                // hold when this write runs.
                viewModel._uiState.update { currentState ->
                    currentState.copy(replies = updatedReplies)
                }
            }
        }
    }
}
