/*
 * Wraps a single reply model as a Compose list item keyed by its id; as a data class, equality
 * compares the reply.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.CommentReplyModel

data class CommentReplyListItem(
    val reply: CommentReplyModel,
) : BaseComposeUiItem(ValueKey(reply.id))
