/*
 * Draws one comment as an avatar next to a column with three parts: a header with name, relative
 * time and an optional menu button; a rounded text bubble with reaction counts; and an optional
 * footer with reply, translate and replies-count actions. Comment passes its callbacks down
 * without changing them. The only local state is the reactions popup state in CommentContent, and
 * the last text layout plus a saveable collapsed flag in CommentText. Long-pressing the text opens
 * the reactions popup, and choosing a reaction reports its id and then closes the popup. Tapping a
 * coloured entity span turns the annotation under the finger back into a TextEntity.
 */
package com.tordero.android.feed.presentation.comments.uielements

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Reply
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.pluralStringResource

import com.tordero.android.R
import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.common.presentation.TranslationButton
import com.tordero.android.core.presentation.design_system.reactions.ReactionsPopup
import com.tordero.android.core.presentation.design_system.reactions.ReactionsPopupState
import com.tordero.android.core.presentation.design_system.reactions.ReactionsStatsList
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.model.BasicUserUiModel
import com.tordero.android.core.presentation.reactions.ReactionUiData
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.TextWithEntitiesUiModel
import com.tordero.android.core.presentation.util.text.addTextEntityAnnotation
import com.tordero.android.feed.domain.model.ReactionsStats
import com.tordero.android.feed.presentation.uielements.FeedPublicationActionButton

/**
 * Line limit for a collapsed comment. CommentContent and CommentText both default to it, so
 * changing it affects both unless a caller passes its own value.
 */
private const val DefaultCollapsedCommentMaxLines = 7

@Composable
fun Comment(
    commentText: TextWithEntitiesUiModel,
    commentState: Translatable.State,
    user: BasicUserUiModel,
    timestamp: Long,
    reactionsStats: ReactionsStats,
    onTextEntityClick: (entity: TextEntity) -> Unit,
    onMenuClick: () -> Unit,
    onReplyClick: () -> Unit,
    onPublisherClick: () -> Unit,
    onReactionClick: (reactionId: Int) -> Unit,
    onTranslateClick: () -> Unit,
    onRevertTranslationClick: () -> Unit,
    modifier: Modifier = Modifier,
    commentTextContainerColor: Color = MaterialTheme.colorScheme.secondaryContainer,
    emojiContainerBackground: Color = MaterialTheme.colorScheme.tertiaryContainer,
    onEmojiContainerBackground: Color = MaterialTheme.colorScheme.onTertiaryContainer,
    isEdited: Boolean = false,
    isPinned: Boolean = false,
    showMenuButton: Boolean = true,
    showReplyButton: Boolean = true,
    showTranslateButton: Boolean = true,
    repliesCount: Int = 0,
    onRepliesClick: (() -> Unit)? = null,
    userAvatarConfig: UserAvatarConfig = remember(user) {
        // The avatar config is remembered with user as key, so it is rebuilt only when a user that
        // is not equal to the previous one arrives. Its size also sets the header's minimum height
        // below.
        UserAvatarConfig.fromUser(
            user = user,
            size = CommentDefaults.CommentUserAvatarSize,
            badgeSize = CommentDefaults.CommentUserAvatarBadgeSize
        )
    },
) {
    Column(modifier = modifier) {
        // The pinned label sits above the avatar row, so it spans the full width instead of only
        // the text column.
        if (isPinned) {
            PinnedCommentLabel(modifier = Modifier.padding(bottom = 8.dp))
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Tapping the avatar goes to the same publisher callback the caller supplied; the name
            // in the header has no click handler of its own.
            UserAvatar(config = userAvatarConfig, onClick = onPublisherClick)

            // weight(1f) gives this column all width left after the avatar and the 8dp spacing, so
            // long text wraps instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                // The minimum height equals the avatar size, and the header centres its content.
                // The name and time therefore line up with the middle of the avatar even though
                // they are shorter.
                CommentHeader(
                    user = user,
                    timestamp = timestamp,
                    onClickMenu = onMenuClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = userAvatarConfig.size)
                        .padding(bottom = 5.dp),
                    showMenuButton = showMenuButton,
                )
                CommentContent(
                    commentText = commentText,
                    isEdited = isEdited,
                    reactionsStats = reactionsStats,
                    onTextEntityClick = onTextEntityClick,
                    onReactionClick = onReactionClick,
                    commentTextContainerColor = commentTextContainerColor,
                    emojiContainerBackground = emojiContainerBackground,
                    onEmojiContainerBackground = onEmojiContainerBackground,
                )
                // The spacer and footer appear only if at least one footer part would render. For
                // example, with no reply button, no translate button and repliesCount = 0, both
                // are skipped, so the bubble ends the comment with no 5dp gap.
                if (showReplyButton || repliesCount > 0 || showTranslateButton) {
                    Spacer(modifier = Modifier.height(5.dp))
                    CommentFooter(
                        commentState = commentState,
                        showReplyButton = showReplyButton,
                        showTranslateButton = showTranslateButton,
                        repliesCount = repliesCount,
                        onReplyClick = onReplyClick,
                        onTranslateClick = onTranslateClick,
                        onBackTranslateClick = onRevertTranslationClick,
                        onRepliesClick = onRepliesClick,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

@Composable
private fun CommentHeader(
    user: BasicUserUiModel,
    timestamp: Long,
    onClickMenu: () -> Unit,
    modifier: Modifier = Modifier,
    showMenuButton: Boolean = true,
) {
    // Not remembered, so the relative text is recomputed on each recomposition but only changes on
    // screen when something recomposes this header.
    val formattedTime = DateHelper.getRelativeTime(timestamp)

    // A Box is used so the menu button can overlay the right end of the name/time row instead of
    // taking part in its layout.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The 32dp end padding keeps the name and time clear of the 24dp menu button. It is
        // applied even when showMenuButton is false, so the row's width does not depend on that
        // flag.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 32.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the name take only the space the time leaves, so a long name shrinks
            // first and the time keeps its full width.
            UserDisplayNameWithBadges(
                name = user.displayName,
                isVerified = user.isVerified,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelLarge,
            )

            Spacer(modifier = Modifier.width(6.dp))

            // Show relative date
            Text(
                text = formattedTime,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }

        // Show menu button
        if (showMenuButton) {
            // The button is fixed at 24dp and pinned to the centre-right of the Box, inside the
            // 32dp the row leaves free.
            IconButton(
                onClick = onClickMenu,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterEnd),
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            ) {
                Icon(
                    imageVector = Icons.Filled.MoreHoriz,
                    contentDescription = "",
                )
            }
        }
    }
}

/**
 * Public footer used by Comment. It holds a row of reply and translate buttons and, under it, a
 * replies link that depends on the count.
 */
@Composable
fun CommentFooter(
    repliesCount: Int,
    showReplyButton: Boolean,
    showTranslateButton: Boolean,
    commentState: Translatable.State,
    onReplyClick: () -> Unit,
    onTranslateClick: () -> Unit,
    onBackTranslateClick: () -> Unit,
    onRepliesClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (showReplyButton) {
                FeedPublicationActionButton(
                    icon = { Image(Icons.Default.Reply, contentDescription = "") },
                    text = { Text(stringResource(com.tordero.android.R.string.comments_reply_action)) },
                    onClick = onReplyClick,
                )
                // The spacer belongs only to the reply button, so when that button is hidden the
                // translate button starts at the left edge.
                Spacer(modifier = Modifier.width(20.dp))
            }

            // TranslationButton gets the current Translatable.State and both callbacks, so the
            // button itself decides between translating and reverting.
            if (showTranslateButton) {
                TranslationButton(
                    state = commentState,
                    onTranslateClick = onTranslateClick,
                    onBackClick = onBackTranslateClick,
                )
            }
        }

        // Counts of zero or below hide the replies link completely.
        if (repliesCount > 0) {
            // Created inside the if, so the interaction source exists only while the link is
            // shown. It is passed to clickable with no indication, which gives the link no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // The raw count chooses the plural form, while this locale-formatted string fills the
            // placeholder in the chosen text.
            val formattedRepliesCount = LocalizationHelper.numberFormat.format(repliesCount)

            Text(
                text = pluralStringResource(
                    id = R.plurals.comment_replies_count_see_additional,
                    count = repliesCount,
                    formattedRepliesCount
                ),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .then(
                        if (onRepliesClick != null) {
                            // Only attached when a callback exists. With onRepliesClick null, the
                            // link is plain text and taps do nothing.
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onRepliesClick,
                            )
                        } else Modifier
                    ),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun CommentContent(
    commentText: TextWithEntitiesUiModel,
    isEdited: Boolean,
    reactionsStats: ReactionsStats,
    onTextEntityClick: (entity: TextEntity) -> Unit,
    onReactionClick: (reactionId: Int) -> Unit,
    modifier: Modifier = Modifier,
    collapsedTextMaxLines: Int = DefaultCollapsedCommentMaxLines,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    textOverflow: TextOverflow = TextOverflow.Ellipsis,
    commentTextContainerColor: Color = MaterialTheme.colorScheme.secondaryContainer,
    emojiContainerBackground: Color = MaterialTheme.colorScheme.tertiaryContainer,
    onEmojiContainerBackground: Color = MaterialTheme.colorScheme.onTertiaryContainer,
) {
    // One popup state per CommentContent, kept across recompositions. The long-press lambda and
    // the reaction callback below both use this same instance.
    val reactionsPopupState = remember { ReactionsPopupState() }

    // The popup wraps the whole bubble, and the caller's modifier is applied to the popup, not to
    // the inner Column.
    ReactionsPopup(
        state = reactionsPopupState,
        containerColor = MaterialTheme.colorScheme.surfaceVariant,
        onReactionClick = remember(onReactionClick) {
            { reaction: ReactionUiData ->
                onReactionClick(reaction.id)
                // Reporting the id comes before dismissing, so the caller sees the choice even if
                // dismissing changes the popup.
                reactionsPopupState.dismiss()
            }
        },
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(commentTextContainerColor, AppShapes.RoundedCornerShape10)
                .padding(12.dp)
        ) {
            // Remembered with no keys: it only uses reactionsPopupState, which is remembered for
            // the same lifetime, so a key is not needed.
            val onContentLongClick = remember {
                {
                    reactionsPopupState.show()
                }
            }

            CommentText(
                commentText = commentText,
                style = textStyle,
                overflow = textOverflow,
                onLongClick = onContentLongClick,
                onTextEntityClick = onTextEntityClick,
                collapsedCommentMaxLines = collapsedTextMaxLines,
            )

            // The 6dp gap is added only when there are reactions, so a comment with no reactions
            // has no empty space under its text.
            if (reactionsStats.totalCount > 0) {
                Spacer(modifier = Modifier.height(6.dp))
            }

            // Always composed. Chips in this list call onReactionClick directly, without going
            // through the popup or dismissing it.
            ReactionsStatsList(
                reactionsStats = reactionsStats,
                onReactionClick = onReactionClick,
                emojiContainerBackground = emojiContainerBackground,
                onEmojiContainerBackground = onEmojiContainerBackground,
                modifier = Modifier.fillMaxWidth(),
            )

            // The edited mark is aligned to the end of the bubble, under the reactions.
            if (isEdited) {
                Text(
                    text = stringResource(R.string.comments_deleted_comment_edited_mark),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .align(Alignment.End),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

@Composable
fun CommentText(
    commentText: TextWithEntitiesUiModel,
    style: TextStyle,
    overflow: TextOverflow,
    onLongClick: () -> Unit,
    onTextEntityClick: (textEntity: TextEntity) -> Unit,
    modifier: Modifier = Modifier,
    collapsedCommentMaxLines: Int = DefaultCollapsedCommentMaxLines,
    textEntitySpanColor: Color = MaterialTheme.colorScheme.tertiary,
) {
    // Written by onTextLayout and read by both the tap handler and the overflow check. It is null
    // before the first layout, so at first no link is shown and taps are ignored. Writing the
    // first result causes a recomposition, which can then show the link.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // rememberSaveable keeps the expanded or collapsed choice across configuration changes. Each
    // comment starts collapsed.
    var isTextCollapsed by rememberSaveable { mutableStateOf(true) }
    // Rebuilt only when the text or the span colour changes. Each entity adds a lookup annotation
    // and a colour span over the same start..end character range of commentText.text.
    val annotatedText = remember(commentText, textEntitySpanColor) {
        AnnotatedString.Builder().apply {
            append(commentText.text)

            // Entities are handled in list order. If ranges overlap, both spans stay, and the tap
            // handler takes the first annotation getStringAnnotations returns.
            commentText.entities.forEach { textEntity ->
                addTextEntityAnnotation(textEntity)

                addStyle(
                    style = SpanStyle(color = textEntitySpanColor),
                    start = textEntity.start,
                    end = textEntity.end
                )
            }
        }.toAnnotatedString()
    }

    Column(
        modifier = modifier
            .pointerInput(onTextEntityClick, onLongClick, annotatedText) {
                // The gesture detector restarts whenever a key changes, including annotatedText,
                // so taps never look up annotations in stale text. A long press anywhere in the
                // column opens the reactions popup. On a tap, the pixel offset becomes a character
                // position using the last layout. Annotations covering that position are found,
                // and the first one becomes a TextEntity: item is its value, and the tag goes
                // through valueOf, which needs the tag to equal an Entity.Type constant name
                // exactly.
                detectTapGestures(
                    onLongPress = { onLongClick() },
                    onTap = { offset ->
                        layoutResult.value
                            ?.getOffsetForPosition(offset)
                            ?.let { position ->
                                annotatedText
                                    .getStringAnnotations(
                                        start = position,
                                        end = position,
                                    )
                                    .firstOrNull()
                                    ?.let { annotation ->
                                        TextEntity(annotation.item, TextExtractor.Entity.Type.valueOf(annotation.tag))
                                    }
                                    ?.let(onTextEntityClick)
                            }
                    },
                )
            }
    ) {
        // Remembered so Text always gets the same callback instance. Its only job is to store each
        // new layout for the tap and overflow logic.
        val onTextLayout = remember {
            { result: TextLayoutResult ->
                layoutResult.value = result
            }
        }
        // Collapsed text uses the line limit; expanded text uses Int.MAX_VALUE, so it never
        // overflows.
        Text(
            text = annotatedText,
            modifier = Modifier.fillMaxWidth(),
            overflow = overflow,
            maxLines = if (isTextCollapsed) collapsedCommentMaxLines else Int.MAX_VALUE,
            onTextLayout = onTextLayout,
            style = style,
        )
        // The link appears when the collapsed layout overflowed, or whenever the text is expanded
        // so it can be collapsed again. For example, with the limit at 7, a 10-line comment
        // overflows and shows "expand". After a tap, maxLines becomes Int.MAX_VALUE and nothing
        // overflows, but !isTextCollapsed keeps the "collapse" link. A 5-line comment that is
        // collapsed never shows a link.
        if (layoutResult.value?.hasVisualOverflow == true || !isTextCollapsed) {
            Text(
                text = stringResource(
                    id = if (isTextCollapsed) R.string.comments_expand_text else R.string.comments_collapse_text
                ),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .clickable(
                        onClick = {
                            isTextCollapsed = !isTextCollapsed
                        }
                    ),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
