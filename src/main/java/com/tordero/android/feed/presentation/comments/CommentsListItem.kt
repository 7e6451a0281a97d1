/*
 * Wraps a comment as a Compose list item keyed by comment id; equal ids give equal keys.
 */
package com.tordero.android.feed.presentation.comments

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.CommentModel

data class CommentsListItem(
    val comment: CommentModel
) : BaseComposeUiItem(ValueKey(comment.id))
