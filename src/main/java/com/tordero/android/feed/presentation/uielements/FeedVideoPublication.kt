/*
 * Renders one video publication as a feed card: a fixed-height preview with a centred play button
 * and an optional duration badge, above a row holding the title, the publisher and a menu button.
 * FeedVideoPublication works out the preview source, title and subtitle from the PublicationModel,
 * then hands the text and publisher to VideoDetails and the duration to VideoDuration. Clicks
 * leave through three callbacks: the whole card surface, the publisher avatar and the overflow
 * menu icon. The only retained value is the avatar config, remembered per publisher.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.buttons.PlayButton
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.design_system.user.UserDisplayNameWithBadges
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel

import org.joda.time.LocalTime

private val FeedVideoPublicationHeight = 200.dp
/**
 * A partly transparent dark background behind the duration text, so the text stays readable over
 * any preview image.
 */
private val FeedVideoPublicationDurationBackgroundColor = Color(0xA61F1F1F)

@Composable
fun FeedVideoPublication(
    publication: PublicationModel,
    onClick: () -> Unit,
    onClickMenu: () -> Unit,
    onClickPublisher: (UserModel) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 14.dp, vertical = 6.dp),
) {
    val context = LocalContext.current
    // Prefers publishPreview and falls back to generatedPreview, skipping blank strings as well as
    // nulls. For example, publishPreview = "" with generatedPreview set loads the generated image.
    // When neither is usable the data is null, so nothing is drawn and the surfaceVariant
    // placeholder stays visible.
    val previewImageRequest = ImageRequest.Builder(context)
        .data(
            when {
                !publication.publishPreview.isNullOrBlank() -> publication.publishPreview
                !publication.generatedPreview.isNullOrBlank() -> publication.generatedPreview
                else -> null
            }
        )
        .build()

    // Fallback chain: the title, then the content, then the formatted creation date. If all three
    // are missing, the blank title is used. For example, title "" with content "Hello" shows
    // "Hello".
    val title = when {
        publication.title.isNotBlank() -> publication.title
        publication.content.isNotBlank() -> publication.content
        // The !! relies on the null check in this same branch's condition.
        publication.dateOfCreate != null -> DateHelper.formatFullDate(publication.dateOfCreate!!)
        else -> publication.title
    }
    // The plural form is chosen from the exact viewsCount, while the number shown in the text
    // comes from LocalizationHelper.formatCompactNumber.
    val viewsCountText = pluralStringResource(
        R.plurals.views_count,
        publication.viewsCount,
        LocalizationHelper.formatCompactNumber(publication.viewsCount.toLong())
    )
    // With a creation date the subtitle reads "<relative time> • <views>", joined by a bullet
    // character. Without a date it is only the views text.
    val subtitle = if (publication.dateOfCreate != null) {
        "${DateHelper.getRelativeTime(time = publication.dateOfCreate!!)} \u2022 $viewsCountText"
    } else {
        viewsCountText
    }

    Surface(
        onClick = onClick,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The background draws the rounded placeholder. The clip then trims the image, play
            // button and badge to the same 12-corner shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(FeedVideoPublicationHeight)
                    .background(MaterialTheme.colorScheme.surfaceVariant, shape = AppShapes.RoundedCornerShape12)
                    .clip(AppShapes.RoundedCornerShape12),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = previewImageRequest,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth
                )
                PlayButton(
                    modifier = Modifier.size(40.dp)
                )
                // The badge is shown only when a duration exists, and it is pinned to the
                // bottom-end corner of the preview.
                publication.duration?.let {
                    VideoDuration(
                        time = it,
                        modifier = Modifier.align(Alignment.BottomEnd)
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                VideoDetails(
                    title = title,
                    subtitle = subtitle,
                    publisher = publication.publisher,
                    onClickPublisher = onClickPublisher,
                    modifier = Modifier.weight(1f)
                )
                IconButton(
                    onClick = onClickMenu,
                    modifier = Modifier.size(24.dp),
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_dots_vertical),
                        contentDescription = null,
                        modifier = Modifier.height(18.dp)
                    )
                }
            }
        }
    }
}

@Composable
private fun VideoDetails(
    title: String,
    subtitle: String,
    publisher: UserModel,
    onClickPublisher: (UserModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Long titles are cut to two lines and end with an ellipsis.
        Text(
            text = title,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            lineHeight = 16.sp,
            maxLines = 2
        )

        Row(
            modifier = Modifier.padding(top = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyed on publisher, so the avatar config is rebuilt only when a different publisher
            // is passed in, not on every recomposition.
            val userAvatarConfig = remember(publisher) {
                UserAvatarConfig.fromUserModel(
                    user = publisher,
                    size = 30.dp
                )
            }
            UserAvatar(
                config = userAvatarConfig,
                onClick = {
                    onClickPublisher(publisher)
                }
            )

            Spacer(Modifier.width(8.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                UserDisplayNameWithBadges(
                    name = publisher.fullName,
                    isVerified = publisher.isVerified,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Formats a LocalTime as a video length through DateHelper.formatDuration and shows it as a small
 * white badge.
 */
@Composable
private fun VideoDuration(
    time: LocalTime,
    modifier: Modifier = Modifier
) {
    val text = DateHelper.formatDuration(time)
    // Modifier order matters here. The outer 10.dp padding insets the badge from the preview's
    // corner, the background is drawn inside that inset, and the inner padding spaces the text
    // within the rounded background.
    Text(
        text = text,
        modifier = modifier
            .padding(10.dp)
            .background(FeedVideoPublicationDurationBackgroundColor, AppShapes.RoundedCornerShape4)
            .padding(horizontal = 6.dp, vertical = 4.dp),
        style = MaterialTheme.typography.labelSmall,
        color = Color.White
    )
}
