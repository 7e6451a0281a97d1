/*
 * Shows the comment that a replies thread belongs to, as a block of its own. It picks an outer
 * background color and bubble colors from whether the theme's surface is light. It then fills a
 * Box with the outer color and hands the comment's text, publisher, timestamp, reactions, edit
 * flag and translation state to the shared Comment element, with the reply button hidden.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.model.BasicUserUiModel
import com.tordero.android.core.presentation.model.BasicUserUiModel.Companion.toUiModel
import com.tordero.android.core.presentation.util.isLight
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.toUiModel
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.user.domain.model.UserModel

/**
 * The publisher click is wrapped so the callback receives comment.publisher as the domain
 * UserModel, not the UI model that is displayed. contentPadding defaults to 16 dp horizontally and
 * 20 dp vertically.
 */
@Composable
internal fun RepliesMainCommentDetails(
    comment: CommentModel,
    onPublisherClick: (UserModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onReactionClick: (reactionNumber: Int) -> Unit,
    onTranslateClick: () -> Unit,
    onBackTranslateClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(16.dp, 20.dp),
    showMenuButton: Boolean = false,
) {
    // On a light surface, surfaceVariant goes behind the block and surface goes to the emoji
    // container. On a dark surface, tertiaryContainer and secondaryContainer take these places.
    val (backgroundColor, bubbleColor) = if (MaterialTheme.colorScheme.surface.isLight()) {
        Pair(
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.surface
        )
    } else {
        Pair(
            MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.secondaryContainer
        )
    }
    // Text bubble and text colors come as a container and on-container pair. In the dark case the
    // bubble uses the same tertiaryContainer as the outer background.
    val (replyBubbleColor, replyBubbleTextColor) = if (MaterialTheme.colorScheme.surface.isLight()) {
        Pair(
            MaterialTheme.colorScheme.secondaryContainer,
            MaterialTheme.colorScheme.onSecondaryContainer
        )
    } else {
        Pair(
            MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.onTertiaryContainer
        )
    }
    // Background goes on the caller's modifier and contentPadding goes only on Comment, so the
    // padded area is colored too.
    Box(modifier.background(backgroundColor)) {
        // onBackTranslateClick is passed on as the revert-translation action, and onMenuClick and
        // onReplyClick are empty lambdas.
        Comment(
            commentText = comment.text.toUiModel(),
            commentState = comment.translationData.state,
            user = comment.publisher.toUiModel(),
            timestamp = comment.timestamp,
            reactionsStats = comment.reactionsStats,
            onTextEntityClick = onTextEntityClick,
            onMenuClick = {},
            onReplyClick = {},
            onPublisherClick = { onPublisherClick(comment.publisher) },
            onReactionClick = onReactionClick,
            onTranslateClick = onTranslateClick,
            onRevertTranslationClick = onBackTranslateClick,
            modifier = Modifier.padding(contentPadding),
            emojiContainerBackground = bubbleColor,
            commentTextContainerColor = replyBubbleColor,
            onEmojiContainerBackground = replyBubbleTextColor,
            isEdited = comment.edited,
            showMenuButton = showMenuButton,
            showReplyButton = false,
        )
    }
}
