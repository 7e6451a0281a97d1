/*
 * Holds the publication screen's UI state as an immutable data class, so changes are made by
 * copying it. Its defaults describe an initial state with nothing loaded and no error.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.comments.CommentsState

data class PublicationScreenState(
    val currentUserId: Long? = null,
    val publication: PublicationModel? = null,
    val loading: Boolean = false,
    val error: ErrorUiModel? = null,
    val commentsState: CommentsState = CommentsState()
) {

    /**
     * Computed from error on every read, so it can never disagree with it.
     */
    val hasError get() = error != null

}
