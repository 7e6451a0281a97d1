/*
 * Immutable snapshot of the comments screen: the list data, separate flags and errors for full
 * loads, refreshes and pagination, the comment draft, and one pending UI event.
 */
package com.tordero.android.feed.presentation.comments

import androidx.compose.ui.text.input.TextFieldValue

import com.tordero.android.core.presentation.model.ErrorUiModel

data class CommentsState(
    val comments: CommentsData? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val pageLoading: Boolean = false,
    val error: ErrorUiModel? = null,
    val pageError: ErrorUiModel? = null,
    val isSendingComment: Boolean = false,
    val commentToEdit: CommentToEditModel? = null,
    val newCommentText: TextFieldValue = TextFieldValue(),
    val uiEvent: CommentsUiEvent? = null
) {
    /**
     * Only the full-load error counts here; a pageError alone leaves this false.
     */
    val hasError: Boolean
        get() = error != null
    val isInEditMode: Boolean
        get() = commentToEdit != null
}
