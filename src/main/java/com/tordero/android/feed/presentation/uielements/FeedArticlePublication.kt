/*
 * Renders an article as a feed card: a cropped thumbnail with overlay badges, a title, an optional
 * content preview and a footer with the publisher and date. Two public entry points exist. One
 * takes a whole publication and the other takes an article plus its publisher. Both format the
 * creation date and hand layout to a shared private card builder. The builder draws a
 * caller-supplied overlay inside the thumbnail box, so overlays can use BoxScope alignment. The
 * publication variant overlays a save toggle and a view count, while the plain article variant
 * shows only views.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.card.AdaptiveThemeCard
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel

/**
 * Fixed height of the thumbnail box; the image is cropped to fill exactly this height at full card
 * width.
 */
private val FeedArticlePreviewHeight = 180.dp
private val FeedArticlePreviewElementContentColor = Color.White
/**
 * Top byte of the ARGB value is alpha, so this dark backing is partly transparent; the views badge
 * and the save button share it so their white content stays readable over any thumbnail.
 */
private val FeedArticlePreviewElementBackgroundColor = Color(0x991F1F1F)

@Composable
fun FeedArticlePublication(
    publication: PublicationModel,
    onClick: () -> Unit,
    onSaveClick: () -> Unit,
    onClickPublisher: (UserModel) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = AppShapes.RoundedCornerShape12
) {
    // Throws IllegalArgumentException when the publication carries no article, so callers must
    // pass only article publications here.
    val article = requireNotNull(publication.article)
    // Keyed on createdAt so the date is formatted again only when that value changes, not on every
    // recomposition.
    val formattedArticleDate = remember(article.createdAt) {
        DateHelper.formatFullDate(article.createdAt)
    }

    // The overlay lambda runs in the thumbnail Box's scope, which is why align() can pin the save
    // button to the top end and the views badge to the bottom end.
    BasicFeedArticlePublication(
        modifier = modifier,
        shape = shape,
        article = article,
        onClick = onClick,
        footer = {
            ArticlePublisherAndDate(
                modifier = Modifier.padding(12.dp),
                publisher = publication.publisher,
                formattedArticleDate = formattedArticleDate,
                onClickPublisher = onClickPublisher
            )
        },
        backdropOverlay = {
            ArticleSaveButton(
                modifier = Modifier
                    .padding(8.dp)
                    .size(28.dp)
                    .align(Alignment.TopEnd),
                onClick = onSaveClick,
                isSaved = publication.isFavorite
            )

            ArticleViews(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.BottomEnd),
                views = article.viewCount
            )
        }
    )
}

/**
 * Variant for callers that already hold the article and its publisher separately; it has no save
 * toggle, so it needs no favorite state or save callback.
 */
@Composable
fun FeedArticle(
    article: PublicationModel.ArticleModel,
    publisher: UserModel,
    onClick: () -> Unit,
    onClickPublisher: (UserModel) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = AppShapes.RoundedCornerShape12
) {
    // Same memoization as the publication variant: formatting repeats only when createdAt changes.
    val formattedArticleDate = remember(article.createdAt) {
        DateHelper.formatFullDate(article.createdAt)
    }

    BasicFeedArticlePublication(
        modifier = modifier,
        shape = shape,
        article = article,
        onClick = onClick,
        footer = {
            ArticlePublisherAndDate(
                modifier = Modifier.padding(12.dp),
                publisher = publisher,
                formattedArticleDate = formattedArticleDate,
                onClickPublisher = onClickPublisher
            )
        },
        backdropOverlay = {
            ArticleViews(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.BottomEnd),
                views = article.viewCount
            )
        }
    )
}

@Composable
private fun BasicFeedArticlePublication(
    article: PublicationModel.ArticleModel,
    backdropOverlay: @Composable BoxScope.() -> Unit,
    footer: @Composable (() -> Unit)?,
    onClick: () -> Unit,
    shape: Shape,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Rebuilt only when the thumbnail value changes; the context is read from the current
    // composition but is not part of the key.
    val request = remember(article.thumbnail) {
        ImageRequest.Builder(context)
            .data(article.thumbnail)
            .build()
    }

    // clickable wraps the caller's modifier, so the whole card surface triggers onClick, including
    // the thumbnail and text areas.
    AdaptiveThemeCard(
        modifier = modifier.clickable(
            onClick = onClick
        ),
        shape = shape,
        darkThemeShadowElevation = 10.dp,
        lightThemeShadowElevation = 20.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The background uses the same shape as the card, so surfaceVariant shows through as a
            // placeholder while the image loads or if it never does; clip keeps the cropped image
            // inside the rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(FeedArticlePreviewHeight)
                    .background(
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        shape = shape
                    )
                    .clip(shape = shape),
                contentAlignment = Alignment.TopStart
            ) {
                // Crop scaling fills the fixed-height box and trims overflow, so thumbnails with
                // any aspect ratio keep the card height constant.
                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = request,
                    contentScale = ContentScale.Crop,
                    contentDescription = article.title
                )
                // Drawn after the image, so the overlay stacks on top of it.
                backdropOverlay()
            }

            // Capped at two lines with an ellipsis, so long titles cannot push the footer's
            // position around beyond that limit.
            Text(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .padding(horizontal = 12.dp),
                text = article.title,
                style = MaterialTheme.typography.titleSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // Content is shown only when it is non-null and not blank; for example, content made
            // only of spaces is skipped, which avoids an empty 8dp gap and a blank text line.
            article.content?.takeIf { it.isNotBlank() }?.let {
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 12.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    text = it,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // A null footer ends the card after the text; both public callers pass one.
            footer?.invoke()
        }
    }
}

@Composable
private fun ArticleViews(
    views: Int,
    modifier: Modifier = Modifier
) {
    // Padding is applied after background, so the dark backing covers the padded area around the
    // icon and count.
    Row(
        modifier = modifier
            .background(
                color = FeedArticlePreviewElementBackgroundColor,
                shape = AppShapes.RoundedCornerShape4
            )
            .padding(horizontal = 8.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Sets white as the content color so the Icon, which takes its tint from LocalContentColor
        // by default, draws in white.
        CompositionLocalProvider(
            LocalContentColor provides FeedArticlePreviewElementContentColor
        ) {
            Icon(
                painter = painterResource(R.drawable.nic_eye),
                contentDescription = stringResource(R.string.feed_publication_article_views),
                modifier = Modifier.size(12.dp)
            )

            // The count is widened to Long for the compact formatter; the text color is also set
            // explicitly, so it does not depend on the provided local.
            Text(
                text = LocalizationHelper.formatCompactNumber(views.toLong()),
                color = Color.White,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

@Composable
private fun ArticleSaveButton(
    isSaved: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The container and content colors come from the same constants as the views badge, so both
    // overlay elements share one look.
    FilledIconButton(
        modifier = modifier,
        onClick = onClick,
        shape = AppShapes.RoundedCornerShape6,
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = FeedArticlePreviewElementBackgroundColor,
            contentColor = FeedArticlePreviewElementContentColor
        )
    ) {
        // When isSaved flips, the new icon scales up from zero and fades in while the old one
        // scales down to zero and fades out at the same time.
        AnimatedContent(
            targetState = isSaved,
            transitionSpec = {
                (scaleIn(initialScale = 0f) + fadeIn(initialAlpha = 0f)) togetherWith
                        (scaleOut(targetScale = 0f) + fadeOut(targetAlpha = 0f))
            },
            label = "ArticleSaveButton"
        ) {
            // `it` is the state belonging to this animated slot, so the outgoing icon keeps its
            // old drawable until its exit transition finishes.
            Icon(
                painter = painterResource(
                    if (it) R.drawable.ic_publication_saved
                    else R.drawable.ic_publication_not_saved
                ),
                contentDescription = stringResource(R.string.action_save),
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
private fun ArticlePublisherAndDate(
    publisher: UserModel,
    formattedArticleDate: String,
    onClickPublisher: (UserModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // The avatar config is rebuilt only when the publisher value changes, which keeps the same
    // config object across recompositions.
    val publisherAvatarConfig = remember(publisher) {
        UserAvatarConfig.fromUserModel(
            publisher,
            size = 24.dp,
            badgeSize = 10.dp
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar's own click reports the publisher, separate from the card-wide onClick.
        UserAvatar(
            config = publisherAvatarConfig,
            onClick = { onClickPublisher(publisher) }
        )

        Text(
            text = buildString {
                append(publisher.fullName)
                append(" | ")
                append(formattedArticleDate)
            },
            style = MaterialTheme.typography.labelMedium
        )
    }
}
