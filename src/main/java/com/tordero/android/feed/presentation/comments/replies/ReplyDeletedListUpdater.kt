/*
 * Builds the callback that runs before a reply is deleted: it removes the reply from the current
 * list on the default dispatcher, then publishes the shorter list to the UI state.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.lifecycle.viewModelScope
import com.tordero.android.feed.domain.model.CommentReplyModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The callback ignores its argument and removes the captured reply; when the reply list is null,
 * it launches nothing.
 */
internal fun ReplyDeletedListUpdater(
    viewModel: CommentRepliesViewModel,
    reply: CommentReplyModel
): (CommentReplyModel) -> Unit =
    {
        viewModel._uiState.value.replies?.let { currentReplies ->
            viewModel.viewModelScope.launch {
                val replies = withContext(viewModel.defaultDispatcher) { currentReplies.remove(reply) }
                viewModel._uiState.update { it.copy(replies = replies) }
            }
        }
    }
