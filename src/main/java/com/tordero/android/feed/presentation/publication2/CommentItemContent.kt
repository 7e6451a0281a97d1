/*
 * Draws one comment row of a lazy list, picked by index. It reads the comment at that index from
 * the captured list, turns its text and publisher into UI models, and passes them with the other
 * comment fields to the Comment composable. Each click handler closes over that row's item, so the
 * constructor callbacks receive the whole CommentsListItem. invoke needs the row's LazyItemScope
 * to build its modifier.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.presentation.util.text.TextEntity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.model.BasicUserUiModel
import com.tordero.android.core.presentation.model.BasicUserUiModel.Companion.toUiModel
import com.tordero.android.core.presentation.util.text.toUiModel
import com.tordero.android.feed.presentation.comments.CommentsListItem
import com.tordero.android.feed.presentation.comments.uielements.Comment

/**
 * Content of a single comment row in the publication screen's comment list.
 */
internal class CommentItemContent(
    private val items: List<CommentsListItem>,
    private val onTextEntityClick: (TextEntity) -> Unit,
    private val onCommentMenuClick: (CommentsListItem) -> Unit,
    private val onReplyToCommentClick: (CommentsListItem) -> Unit,
    private val onPublisherClick: (CommentsListItem) -> Unit,
    private val onCommentReactionClick: (CommentsListItem, Int) -> Unit,
    private val onTranslateCommentClick: (CommentsListItem) -> Unit,
    private val onRevertCommentTranslationClick: (CommentsListItem) -> Unit
) {
    /**
     * The opt-in is needed because animateItemPlacement is marked experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for this same list; an index outside 0 until items.size throws
        // rather than drawing an empty row.
        val item = items[index]
        // No remember is used, so both toUiModel conversions run again on each recomposition of
        // this row.
        val text = item.comment.text.toUiModel()
        val translationState = item.comment.translationData.state
        val isEdited = item.comment.edited
        val isPinned = item.comment.isPinned
        val publisher = item.comment.publisher.toUiModel()
        val timestamp = item.comment.timestamp
        val replies = item.comment.repliesCount
        val reactions = item.comment.reactionsStats
        // animateItemPlacement is only available inside the lazy item scope
        val modifier = with(scope) {
            // fillMaxWidth comes before padding, so the row spans the full width and its content
            // is inset 16dp on each side.
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .animateItemPlacement()
        }

        // Only onTextEntityClick is passed on unchanged, since it needs no item. For example, a
        // reaction tap on index 3 calls onCommentReactionClick(items[3], reaction).
        Comment(
            commentText = text,
            commentState = translationState,
            isEdited = isEdited,
            isPinned = isPinned,
            user = publisher,
            timestamp = timestamp,
            repliesCount = replies,
            reactionsStats = reactions,
            onTextEntityClick = onTextEntityClick,
            onMenuClick = { onCommentMenuClick(item) },
            onReplyClick = { onReplyToCommentClick(item) },
            onPublisherClick = { onPublisherClick(item) },
            onReactionClick = { reaction -> onCommentReactionClick(item, reaction) },
            onTranslateClick = { onTranslateCommentClick(item) },
            onRevertTranslationClick = { onRevertCommentTranslationClick(item) },
            modifier = modifier
        )
    }
}
