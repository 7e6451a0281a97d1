/*
 * Holds what the comments sheet renders: the header count, screen-level loading and error, the
 * publication, and the nested comments state. hasError reflects only this level's error;
 * commentsState has its own.
 */
package com.tordero.android.feed.presentation.comments.bottomsheet

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.comments.CommentsState

data class CommentsBottomSheetScreenState(
    val commentsCount: Int? = null,
    val loading: Boolean = false,
    val error: ErrorUiModel? = null,
    val currentUserId: Long? = null,
    var publication: PublicationModel? = null,
    val commentsState: CommentsState = CommentsState()
) {
    val hasError get() = error != null
}
