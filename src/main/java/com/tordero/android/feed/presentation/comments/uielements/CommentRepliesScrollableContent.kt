/*
 * Renders a comment's reply thread as one lazy column: the main comment first, then one row per
 * reply, then an optional error footer and an optional loading footer. Paging is driven from
 * outside. Scrolling near the end, and the error footer's retry, both call
 * onRequestLoadNextRepliesPage. The caller then supplies updated replies, pageLoading and
 * pageError. Every click callback is wrapped so the caller receives the exact comment or reply
 * that was acted on, and no list state is changed here.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.core.presentation.design_system.PageError
import com.tordero.android.core.presentation.design_system.PageLoading
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier
import com.tordero.android.core.presentation.model.ErrorUiModel
import com.tordero.android.core.presentation.model.BasicUserUiModel
import com.tordero.android.core.presentation.model.BasicUserUiModel.Companion.toUiModel
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.KeyType
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.core.presentation.util.isLight
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.toUiModel
import com.tordero.android.feed.domain.model.BaseCommentModel
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesData
import com.tordero.android.user.domain.model.UserModel

/**
 * Fixed key for the single main-comment item. It also serves as that item's content type, so the
 * lazy list never tries to reuse the header's composition for a reply row.
 */
private val commentDetailsItemKey = ValueKey("commentDetails")
/**
 * One content type shared by every reply row, so reply compositions can be recycled between each
 * other while scrolling.
 */
private val replyItemKeyType = KeyType("commentReply")

@Composable
fun CommentRepliesScrollableContent(
    mainComment: CommentModel,
    replies: CommentRepliesData?,
    pageLoading: Boolean,
    pageError: ErrorUiModel?,
    onPublisherClick: (UserModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onCommentReactionClick: (reaction: Int, comment: CommentModel) -> Unit,
    onReplyMenuClick: (CommentReplyModel) -> Unit,
    onReplyToReplyClick: (CommentReplyModel) -> Unit,
    onReplyReactionClick: (reaction: Int, reply: CommentReplyModel) -> Unit,
    onRequestLoadNextRepliesPage: () -> Unit,
    onTranslateClick: (Translatable<BaseCommentModel>) -> Unit,
    onBackTranslateClick: (Translatable<BaseCommentModel>) -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp = 16.dp,
    lazyListState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(
        bottom = 16.dp,
    ),
) {
    // Chooses the emoji chip colours once per composition. On a light surface the chips use the
    // surface/onSurface pair, otherwise the tertiaryContainer pair. The same pair is passed to
    // every reply row.
    val (emojiContainerBackground, onEmojiContainerBackground) = if (MaterialTheme.colorScheme.surface.isLight()) {
        MaterialTheme.colorScheme.surface to MaterialTheme.colorScheme.onSurface
    } else {
        MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
    }

    // Ties the list's scroll position to the next-page request. Nothing here checks pageLoading
    // before requesting, so repeated requests while a page is loading are left to the caller to
    // ignore.
    LaunchPrefetchDistanceNotifier(
        lazyListState = lazyListState,
        onRequestNextPage = {
            onRequestLoadNextRepliesPage()
        },
    )

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(
            space = spacing,
        ),
    ) {

        // The main comment is always item zero, even when replies is null. Its reaction, translate
        // and back-translate callbacks are bound to mainComment here.
        item(
            key = commentDetailsItemKey,
            contentType = commentDetailsItemKey,
        ) {

            RepliesMainCommentDetails(
                comment = mainComment,
                onPublisherClick = onPublisherClick,
                onTextEntityClick = onTextEntityClick,
                onReactionClick = { emoji -> onCommentReactionClick(emoji, mainComment) },
                onTranslateClick = { onTranslateClick(mainComment) },
                onBackTranslateClick = { onBackTranslateClick(mainComment) },
            )
        }


        // A null replies value renders no rows rather than failing. Each row is keyed by its own
        // key, so LazyColumn requires those keys to be unique; a duplicate makes it throw.
        items(
            items = replies ?: emptyList(),
            key = { it.key },
            contentType = { replyItemKeyType },
        ) { item ->
            val reply = item.reply

            // The avatar config is rebuilt only when the reply's publisher changes, not on every
            // recomposition of the row.
            val config = remember(reply.publisher) {
                UserAvatarConfig.fromUser(
                    reply.publisher.toUiModel(),
                    size = CommentDefaults.CommentReplyUserAvatarSize,
                    badgeSize = CommentDefaults.CommentReplyUserAvatarBadgeSize,
                )
            }

            // The start inset lines replies up past the main comment's avatar: 16.dp + 8.dp +
            // CommentUserAvatarSize. With a 40.dp avatar, for example, reply text starts 64.dp in.
            // animateItemPlacement animates rows that move when items are inserted or removed.
            val modifierReply = Modifier
                .padding(start = 16.dp + 8.dp + CommentDefaults.CommentUserAvatarSize, end = 16.dp)
                .animateItemPlacement()

            // Each handler captures this row's reply, and onRevertTranslationClick maps to
            // onBackTranslateClick. The chip colours come from the theme check above.
            Comment(
                commentText = reply.text.toUiModel(),
                commentState = reply.translationData.state,
                user = reply.publisher.toUiModel(),
                timestamp = reply.timestamp,
                reactionsStats = reply.reactionsStats,
                onTextEntityClick = onTextEntityClick,
                onMenuClick = { onReplyMenuClick(reply) },
                onReplyClick = { onReplyToReplyClick(reply) },
                onPublisherClick = { onPublisherClick(reply.publisher) },
                onReactionClick = { emoji -> onReplyReactionClick(emoji, reply) },
                onTranslateClick = { onTranslateClick(reply) },
                onRevertTranslationClick = { onBackTranslateClick(reply) },
                modifier = modifierReply,
                emojiContainerBackground = emojiContainerBackground,
                onEmojiContainerBackground = onEmojiContainerBackground,
                userAvatarConfig = config,
            )
        }


        // The error footer's retry calls the same page-request callback used for scroll-triggered
        // loading.
        if (pageError != null) {
            item(
                key = KeyGenerator.generateTypedKey(pageErrorComposableKeyType.type),
            ) {
                PageError(
                    onRetryClicked = onRequestLoadNextRepliesPage,
                )
            }
        }

        // Checked independently of pageError, so both footers can show at once, with the error
        // above the loading indicator.
        if (pageLoading) {
            item(
                key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type),
            ) {
                PageLoading()
            }
        }
    }
}
