/*
 * Renders one feed publication as a vertical column of a header, a body, an optional repost block,
 * reaction stats and an actions bar wrapped in a reactions popup. The top-level composable binds
 * the publication, and for translation an isRepost flag, into per-child lambdas, so the shared
 * pieces only report an index or nothing. A repost is branched by type: the privacy-hidden marker
 * gets a placeholder surface, and a PublicationModel gets its own header and reuses the same body
 * renderer. One remembered popup state is shared by the react button, which shows it, and the
 * reaction handler, which dismisses it.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.reactions.ReactionsPopup
import com.tordero.android.core.presentation.design_system.reactions.ReactionsPopupState
import com.tordero.android.core.presentation.design_system.reactions.ReactionsStatsList
import com.tordero.android.core.presentation.reactions.ReactionUiData
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.core.presentation.util.text.toUiModel
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.HiddenByPrivacyRepostedPublicationModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel
import kotlinx.collections.immutable.toImmutableList

/**
 * Fixed height for the media strip, applied to every publication's media so rows keep a steady
 * size however many items there are.
 */
private val FeedMediaHeight = 220.dp

/**
 * Two defaults are derived from the publication. The translate button shows only when content is
 * non-empty. The comment button shows when comments are enabled or some already exist, so a post
 * with comments disabled but 3 existing comments still shows it.
 */
@Composable
fun FeedPublication(
    publication: PublicationModel,
    currentUserId: Long,
    onPublisherClick: (UserModel) -> Unit,
    onMenuClick: () -> Unit,
    onPublicationClick: (PublicationModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onReadMoreClick: (PublicationModel) -> Unit,
    onMediaClick: (index: Int, media: List<AppMedia>) -> Unit,
    onReactionClick: (reactionId: Int) -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,
    onSaveClick: () -> Unit,
    onUrlClick: (String) -> Unit,
    onTranslateClick: (publication: PublicationModel, isRepost: Boolean) -> Unit,
    onRevertTranslationClick: (publication: PublicationModel, isRepost: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    showOptionsMenu: Boolean = true,
    showTranslateButton: Boolean = publication.content.isNotEmpty(),
    showCommentButton: Boolean = publication.isCommentsEnabled || publication.commentsCount > 0,
    isTextSelectable: Boolean = false,
    textMaxLines: Int = 12,
    contentHorizontalPadding: Dp = 16.dp
) {
    // Remembered so the same source survives recomposition; paired with indication = null below,
    // the whole card reacts to taps without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Held across recompositions because two separate lambdas act on it: the actions bar shows it
    // and the reaction handler dismisses it.
    val actionsReactionsPopupState = remember { ReactionsPopupState() }

    val repostedPublication = publication.innerPublication

    // Tapping any part of the card that has no click handler of its own opens the publication.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onPublicationClick(publication) },
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // zIndex 1f draws the header above the later siblings in this column. Its translate
        // callbacks pass isRepost = false so the receiver translates the outer publication's own
        // text.
        FeedPublicationHeader(
            publication = publication,
            currentUserId = currentUserId,
            showOptionsMenu = showOptionsMenu,
            showTranslateButton = showTranslateButton,
            onPublisherClick = onPublisherClick,
            onMenuClick = onMenuClick,
            onTranslateClick = {
                onTranslateClick(publication, false)
            },
            onRevertTranslationClick = {
                onRevertTranslationClick(publication, false)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = contentHorizontalPadding)
                .zIndex(1f),
        )

        // The media callback pairs the tapped index with this publication's full appMedia list, so
        // the receiver can open a viewer at that position.
        FeedPublicationContent(
            publication = publication,
            onPublisherClick = onPublisherClick,
            onContainerClick = { onPublicationClick(publication) },
            onTextEntityClick = onTextEntityClick,
            onReadMoreClick = { onReadMoreClick(publication) },
            onMediaClick = { onMediaClick(it, publication.appMedia) },
            onUrlClick = onUrlClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = contentHorizontalPadding),
            isTextSelectable = isTextSelectable,
            textMaxLines = textMaxLines,
        )

        // Only the hidden-by-privacy marker and PublicationModel are handled; an inner publication
        // of any other type renders nothing here.
        if (repostedPublication != null) {
            when (repostedPublication) {
                // Matched by equality rather than an is-check, so this branch fires only for that
                // single marker value.
                HiddenByPrivacyRepostedPublicationModel -> {
                    HiddenRepostedPublication(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = contentHorizontalPadding),
                    )
                }

                is PublicationModel -> {
                    // Most callbacks pass through unchanged, so they receive the reposted
                    // publication itself. The translate callbacks instead pass the outer
                    // publication with isRepost = true, so the receiver must use the flag to find
                    // the inner text.
                    RepostedPublicationContent(
                        repostedPublication = repostedPublication,
                        currentUserId = currentUserId,
                        onPublisherClick = onPublisherClick,
                        onPublicationClick = onPublicationClick,
                        onTextEntityClick = onTextEntityClick,
                        onReadMoreClick = onReadMoreClick,
                        onMediaClick = onMediaClick,
                        onUrlClick = onUrlClick,
                        onTranslateClick = { onTranslateClick(publication, true) },
                        onRevertTranslationClick = { onRevertTranslationClick(publication, true) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = contentHorizontalPadding),
                        isTextSelectable = isTextSelectable,
                        textMaxLines = textMaxLines,
                    )
                }
            }
        }

        // A total of zero turns the stats into null, so a publication without reactions shows no
        // stats row at all.
        val reactionStats = publication.reactionsStats
            .takeIf { it.totalCount > 0 }

        reactionStats?.let { reactionsStats ->
            ReactionsStatsList(
                reactionsStats = reactionsStats,
                onReactionClick = onReactionClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = contentHorizontalPadding),
                spacing = 4.dp,
            )
        }

        // Read here, outside remember, because MaterialTheme is only readable during composition.
        val reactionPopupBackgroundColor = MaterialTheme.colorScheme.surfaceVariant
        // Keyed on onReactionClick so a new callback rebuilds the lambda. Picking a reaction
        // reports only its id and then closes the popup, so each choice is a single action.
        val onReactionItemClicked = remember(onReactionClick) {
            { it: ReactionUiData ->
                onReactionClick(it.id)
                actionsReactionsPopupState.dismiss()
            }
        }
        // The actions bar is the popup's content.
        ReactionsPopup(
            onReactionClick = onReactionItemClicked,
            containerColor = reactionPopupBackgroundColor,
            state = actionsReactionsPopupState,
        ) {
            // The react button only opens the popup, and the chosen reaction comes back through
            // onReactionItemClicked. Its padding is 8 dp less than the content's, so with the
            // default 16 dp it gets 8 dp.
            FeedPublicationActionsBar(
                hasReaction = publication.reactionsStats.hasMyReaction,
                isSaved = publication.isFavorite,
                showCommentButton = showCommentButton,
                commentsCount = publication.commentsCount,
                sharesCount = publication.sharesCount,
                onReactClick = { actionsReactionsPopupState.show() },
                onCommentClick = onCommentClick,
                onShareClick = onShareClick,
                onSaveClick = onSaveClick,
                modifier = Modifier
                    .padding(horizontal = contentHorizontalPadding - 8.dp),
            )
        }
    }
}

/**
 * Article reposts get a dedicated header and an article card with no translate controls. Any other
 * repost gets a repost header with translate controls plus the shared body renderer.
 */
@Composable
fun RepostedPublicationContent(
    repostedPublication: PublicationModel,
    currentUserId: Long,
    onPublisherClick: (UserModel) -> Unit,
    onPublicationClick: (PublicationModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onReadMoreClick: (PublicationModel) -> Unit,
    onMediaClick: (index: Int, media: List<AppMedia>) -> Unit,
    onUrlClick: (String) -> Unit,
    onTranslateClick: () -> Unit,
    onRevertTranslationClick: () -> Unit,
    modifier: Modifier = Modifier,
    isTextSelectable: Boolean = false,
    textMaxLines: Int = 12,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        when {
            // show article repost alternative design
            repostedPublication.article != null -> {
                // Header used only for reposted articles; it takes no publication data.
                FeedArticlePublicationRepostHeader(
                    modifier = Modifier.fillMaxWidth(),
                )

                // Tapping the card opens the reposted publication, not the outer one.
                FeedArticle(
                    article = repostedPublication.article,
                    publisher = repostedPublication.publisher,
                    onClick = { onPublicationClick(repostedPublication) },
                    onClickPublisher = onPublisherClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            else -> {
                // Derived from the reposted publication's own content, independent of the outer
                // card's translate setting.
                val showTranslateButton = repostedPublication.content.isNotEmpty()

                // Raised with zIndex like the main header so it draws above the body below it.
                FeedPublicationRepostHeader(
                    repostedPublication = repostedPublication,
                    currentUserId = currentUserId,
                    showTranslateButton = showTranslateButton,
                    onPublisherClick = onPublisherClick,
                    onTranslateClick = onTranslateClick,
                    onRevertTranslationClick = onRevertTranslationClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(1f),
                )

                // Same renderer as the outer body, but every callback is bound to the reposted
                // publication, including its own appMedia list for media taps.
                FeedPublicationContent(
                    publication = repostedPublication,
                    onPublisherClick = onPublisherClick,
                    onContainerClick = { onPublicationClick(repostedPublication) },
                    onTextEntityClick = onTextEntityClick,
                    onReadMoreClick = { onReadMoreClick(repostedPublication) },
                    onMediaClick = { onMediaClick(it, repostedPublication.appMedia) },
                    onUrlClick = onUrlClick,
                    modifier = Modifier.fillMaxWidth(),
                    isTextSelectable = isTextSelectable,
                    textMaxLines = textMaxLines,
                )
            }
        }
    }
}

/**
 * Placeholder for a repost whose source cannot be shown: a fixed header above a fixed message,
 * with no publication data and no callbacks.
 */
@Composable
fun HiddenRepostedPublication(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        FeedHiddenPublicationRepostHeader(
            modifier = Modifier.fillMaxWidth(),
        )

        FeedHiddenPublicationContent(
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Renders each present part in a fixed order: text, article, audio, then media. Each part is
 * optional, so a publication with none of them yields an empty, still clickable column.
 */
@Composable
private fun FeedPublicationContent(
    publication: PublicationModel,
    onPublisherClick: (UserModel) -> Unit,
    onContainerClick: () -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onReadMoreClick: () -> Unit,
    onMediaClick: (Int) -> Unit,
    onUrlClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    isTextSelectable: Boolean = false,
    textMaxLines: Int = 12,
) {
    // Its own interaction source, so body taps also run without a ripple and separately from the
    // outer card's.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onContainerClick,
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both "read more" and a tap on the text itself call onReadMoreClick, so either opens the
        // full text.
        publication.contentText?.let { content ->
            FeedPublicationText(
                publicationText = content.toUiModel(),
                onReadMoreClick = onReadMoreClick,
                onTextEntityClick = onTextEntityClick,
                onTextClick = onReadMoreClick,
                modifier = Modifier.fillMaxWidth(),
                isSelectable = isTextSelectable,
                maxLines = textMaxLines,
            )
        }

        // Tapping the article behaves the same as tapping the body container.
        publication.article?.let { article ->
            FeedArticle(
                article = article,
                publisher = publication.publisher,
                onClick = onContainerClick,
                onClickPublisher = onPublisherClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // takeIf { it } turns the Boolean into null when there is no audio, which skips the
        // player. Play hands over the publication's url, not an individual audio entry.
        publication.audio.isNotEmpty().takeIf { it }?.let {
            FeedAudioPublication(
                onPlayClick = { onUrlClick(publication.url) },
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Converted to an immutable list for the media composable's parameter, then clipped to
        // FeedMediaHeight; taps forward only the index, and the caller adds the list.
        publication.appMedia.takeIf { it.isNotEmpty() }?.let { media ->
            FeedPublicationMedia(
                media = media.toImmutableList(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(FeedMediaHeight),
                onClick = onMediaClick,
            )
        }
    }
}

@Composable
private fun FeedHiddenPublicationContent(
    modifier: Modifier = Modifier,
) {
    // Rounded surface in the surfaceVariant color, the same color used for the reactions popup
    // background.
    Surface(
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Message text comes from a string resource, so it follows the device locale.
            Text(
                text = stringResource(id = R.string.publication_by_private_profile),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
