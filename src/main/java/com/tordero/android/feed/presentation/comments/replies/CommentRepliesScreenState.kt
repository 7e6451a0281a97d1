/*
 * Immutable snapshot of the replies screen that the view model emits and the screen renders. The
 * three computed flags are derived from stored fields on each read, so they cannot disagree with
 * them.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.compose.ui.text.input.TextFieldValue
import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.comments.CommentsUiEvent

data class CommentRepliesScreenState(
    val comment: CommentModel? = null,
    val replies: CommentRepliesData? = null,
    val publication: PublicationModel? = null,
    val currentUserId: Long? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val error: ErrorUiModel? = null,
    val pageLoading: Boolean = false,
    val pageError: ErrorUiModel? = null,
    val isSendingReply: Boolean = false,
    val newReplyText: TextFieldValue = TextFieldValue(),
    val replyToEdit: CommentReplyToEditModel? = null,
    val uiEvent: CommentsUiEvent? = null
) {
    val hasError: Boolean
        get() = error != null

    /**
     * False until a publication is loaded, which keeps the reply input hidden until then.
     */
    val isCommentsEnabled: Boolean
        get() {
            return publication?.isCommentsEnabled ?: false
        }

    /**
     * Also decides which actions the input field offers.
     */
    val isInEditMode: Boolean
        get() = replyToEdit != null
}
