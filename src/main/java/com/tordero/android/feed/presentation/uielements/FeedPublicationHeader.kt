/*
 * Draws the header rows for feed publication cards: a standard author header, a repost header, and
 * two fixed headers for reposted articles and hidden reposts. The public composables share three
 * private helpers for avatar, name and relative time. The avatar and name helpers pick their
 * branch in the same order: anonymous to anyone but the author, then group publications that carry
 * a group, then the publisher's own avatar and name. Only that last branch calls the publisher
 * click callback. The translation button reads its state from the publication's translation data
 * and forwards both callbacks without changes.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.R
import com.tordero.android.common.presentation.TranslationButton
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel
import org.joda.time.LocalDateTime

/**
 * Lays out the avatar, a column holding the name and the time or translate line, and an optional
 * menu button. The column takes weight 1f, so it fills the leftover width, the menu stays at the
 * end and long names are cut with an ellipsis.
 */
@Composable
fun FeedPublicationHeader(
    publication: PublicationModel,
    currentUserId: Long,
    showOptionsMenu: Boolean,
    showTranslateButton: Boolean,
    onPublisherClick: (UserModel) -> Unit,
    onMenuClick: () -> Unit,
    onTranslateClick: () -> Unit,
    onRevertTranslationClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One value, in dp, sets both the gap between the row's children and the spacer after the
    // time, so the two gaps stay equal at 10dp.
    val spacedBy = 10
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacedBy.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FeedPublicationUserAvatar(
            currentUserId = currentUserId,
            publication = publication,
            onClick = onPublisherClick
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp, alignment = Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            FeedPublicationUserName(
                currentUserId = currentUserId,
                publication = publication,
                onClick = onPublisherClick
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null creation date drops both the time and the spacer that follows it, so the
                // translate button then starts flush at the column's start.
                if (publication.dateOfCreate != null) {
                    FeedPublicationRelativeTime(time = publication.dateOfCreate)
                    // The spacer is added only together with the time, so no gap comes before the
                    // translate button when there is no date.
                    Spacer(modifier = Modifier.width(spacedBy.dp))
                }

                if (showTranslateButton) {
                    TranslationButton(
                        state = publication.translationData.state,
                        onTranslateClick = onTranslateClick,
                        onBackClick = onRevertTranslationClick
                    )
                }
            }
        }

        // When the menu is hidden, nothing takes its place and the weighted column spreads to the
        // row's end.
        if (showOptionsMenu) {
            // The fixed 24dp size makes the button as large as the icon inside it.
            IconButton(
                onClick = onMenuClick,
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = stringResource(R.string.action_show_more),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Repost variant: the avatar defaults to 32dp, a repost icon comes before the name, the name uses
 * titleSmall, and there is no options menu. The avatar and name follow the same anonymous, group
 * and user rules as the main header.
 */
@Composable
fun FeedPublicationRepostHeader(
    repostedPublication: PublicationModel,
    currentUserId: Long,
    showTranslateButton: Boolean,
    onPublisherClick: (UserModel) -> Unit,
    onTranslateClick: () -> Unit,
    onRevertTranslationClick: () -> Unit,
    modifier: Modifier = Modifier,
    avatarSize: Dp = 32.dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FeedPublicationUserAvatar(
            currentUserId = currentUserId,
            publication = repostedPublication,
            onClick = onPublisherClick,
            size = avatarSize
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp, alignment = Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.nic_repost),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )

                FeedPublicationUserName(
                    currentUserId = currentUserId,
                    publication = repostedPublication,
                    onClick = onPublisherClick,
                    style = MaterialTheme.typography.titleSmall
                )
            }

            // Here the 10dp gap comes from spacedBy rather than a spacer. spacedBy only adds space
            // between children that are present, so a missing date also leaves no leading gap
            // before the translate button.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (repostedPublication.dateOfCreate != null) {
                    FeedPublicationRelativeTime(time = repostedPublication.dateOfCreate)
                }

                if (showTranslateButton) {
                    TranslationButton(
                        state = repostedPublication.translationData.state,
                        onTranslateClick = onTranslateClick,
                        onBackClick = onRevertTranslationClick
                    )
                }
            }
        }
    }
}

/**
 * A static header with no author data and no callbacks: just the repost icon and a fixed one-line
 * title.
 */
@Composable
fun FeedArticlePublicationRepostHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.nic_repost),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 4.dp)
                .size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Text(
            text = stringResource(R.string.reposted_article_header_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

/**
 * Uses no publication data. A blank circle at the avatar size stands in for the avatar, followed
 * by the repost icon and a generic user label.
 */
@Composable
fun FeedHiddenPublicationRepostHeader(
    modifier: Modifier = Modifier,
    avatarSize: Dp = 32.dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier.size(avatarSize),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.surfaceVariant
        ) {}

        // The row uses Start arrangement with no spacing, so the icon's own start and end padding
        // sets the 8dp and 4dp gaps on either side.
        Icon(
            painter = painterResource(id = R.drawable.nic_repost),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp, end = 4.dp)
                .size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Text(
            text = stringResource(R.string.umma_life_user),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

/**
 * Chooses between the anonymous image, the group avatar and the clickable user avatar. Neither of
 * the first two branches takes a click handler.
 */
@Composable
private fun FeedPublicationUserAvatar(
    currentUserId: Long,
    publication: PublicationModel,
    onClick: (UserModel) -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
) {
    val author = publication.publisher

    // Anonymous publications are only shown with their real author to that author
    if (publication.privacyState == PrivacyState.ANONYMOUS && author.id != currentUserId) {
        // The anonymous check runs first, so an anonymous publication posted in a group still
        // shows the anonymous image to everyone except its author.
        Image(
            painter = painterResource(id = R.drawable.anonymous),
            contentDescription = stringResource(R.string.default_publication_anonymous),
            modifier = modifier.size(size)
        )
    } else if (publication.fromGroup && publication.group != null) {
        // Both fromGroup and a non-null group are needed here. If fromGroup is true but group is
        // null, the publisher's avatar is used instead.
        Surface(
            modifier = modifier.size(size),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.surfaceVariant
        ) {
            // Coil loads the group's avatar from its data value. fillMaxSize stretches the image
            // across the circular Surface, and the circle shape crops it.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(publication.group.avatar)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    } else {
        // The config is rebuilt only when the publisher value changes between recompositions.
        // Otherwise the cached one is reused.
        val config = remember(publication.publisher) {
            UserAvatarConfig.fromUserModel(user = publication.publisher, size = size)
        }
        UserAvatar(
            config = config,
            onClick = { onClick(publication.publisher) }
        )
    }
}

@Composable
private fun FeedPublicationUserName(
    currentUserId: Long,
    publication: PublicationModel,
    onClick: (UserModel) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.titleMedium
) {
    val author = publication.publisher

    // A non-null title means a plain, non-clickable label. For example, if the author's id is 7
    // and currentUserId is 7, an anonymous post skips the first case. It then shows the group
    // title if it has a group, or else falls to the clickable display name.
    val title: String? = when {
        publication.privacyState == PrivacyState.ANONYMOUS && author.id != currentUserId ->
            stringResource(R.string.default_publication_anonymous)

        publication.fromGroup && publication.group != null ->
            publication.group.title

        else -> null
    }

    // The anonymous label and group titles are drawn as plain Text with no click handling. Only
    // the author's name, with its verified badge, reacts to clicks.
    if (title != null) {
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style,
            modifier = modifier
        )
    } else {
        UserDisplayNameWithBadges(
            name = author.fullName,
            isVerified = author.isVerified,
            style = style,
            onClick = { onClick(author) },
            modifier = modifier
        )
    }
}

/**
 * DateHelper.getRelativeTime builds the text from the given time. The default style is bodySmall
 * recolored to onSurfaceVariant, resolved from the theme when the function is called, and the text
 * is cut to one line with an ellipsis.
 */
@Composable
private fun FeedPublicationRelativeTime(
    time: LocalDateTime,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodySmall.copy(
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
) {
    Text(
        text = DateHelper.getRelativeTime(time),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
        modifier = modifier
    )
}
