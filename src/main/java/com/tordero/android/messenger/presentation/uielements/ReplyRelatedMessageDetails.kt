/*
 * Draws a compact preview of the message being replied to: a rounded accent line along the start
 * edge, then either a 32dp thumbnail or an 8dp gap, then the author and body, each cut to one
 * line. The accent color comes from ChatTheme and depends on isMyReply. The row's height is its
 * content's maximum intrinsic height, and the draw block reads that height to size the line.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

@Composable
public fun ReplyRelatedMessageDetails(
    authorName: String,
    body: String,
    thumbnail: String?,
    isMyReply: Boolean,
    modifier: Modifier = Modifier,
) {
    // Read once per composition and captured by the drawWithCache lambda below, so the line
    // follows isMyReply.
    val accentColor = ChatTheme.colorScheme.accentColor(isMyReply)

    // IntrinsicSize.Max makes the row exactly as tall as its tallest child, so size.height in the
    // draw block matches the content and the line spans the full height.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .height(IntrinsicSize.Max)
            // Vertical accent line drawn along the start edge
            .drawWithCache {
                // Ends are inset by half the stroke because round caps reach half the width past
                // each end. At a density of 2, the stroke is 4px, so the line runs from y=2 to
                // height-2 at x=2, and the caps stay inside the bounds.
                val strokeWidth = 2.dp.toPx()
                val startY = strokeWidth / 2
                val startX = strokeWidth / 2
                val start = Offset(startX, startY)
                val endY = size.height - strokeWidth / 2
                val end = Offset(startX, endY)
                // Drawing goes behind the children, but the thumbnail's 8dp start padding or the
                // 8dp spacer keeps the content clear of the line.
                onDrawBehind {
                    drawLine(
                        color = accentColor,
                        start = start,
                        end = end,
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round,
                    )
                }
            },
    ) {
        // With a thumbnail, the text starts 48dp from the edge (8 + 32 + 8); without one, it
        // starts at 8dp.
        if (thumbnail != null) {
            // Clip comes before background, so both the fill and the image take the rounded shape.
            Box(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clip(AppShapes.RoundedCornerShape8)
                    .size(ThumbnailSize)
                    .background(color = ChatTheme.colorScheme.messageMediaBackgroundColor),
                contentAlignment = Alignment.TopStart,
            ) {
                // Crop fills the square and trims the overflow; the null description leaves the
                // image out of accessibility.
                AsyncImage(
                    model = thumbnail,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        } else {
            Spacer(modifier = Modifier.width(8.dp))
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The author name and body each take one line with an ellipsis, which keeps the row at
            // two text lines.
            Text(
                text = authorName,
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = body,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

private val ThumbnailSize = 32.dp

@Preview
@Composable
private fun ReplyRelatedMessageDetailsPreview() {
    // Covers each pairing of a null or non-null thumbnail with isMyReply.
    PreviewTordeRoTheme {
        Column {
            ReplyRelatedMessageDetails(
                authorName = "sample_author",
                body = "Lorem Ipsum is simply dummy text",
                thumbnail = null,
                isMyReply = false,
            )
            ReplyRelatedMessageDetails(
                authorName = "sample_author",
                body = "Lorem Ipsum is simply dummy text",
                thumbnail = "",
                isMyReply = false,
            )
            ReplyRelatedMessageDetails(
                authorName = "sample_author",
                body = "Lorem Ipsum is simply dummy text",
                thumbnail = null,
                isMyReply = true,
            )
            ReplyRelatedMessageDetails(
                authorName = "sample_author",
                body = "Lorem Ipsum is simply dummy text",
                thumbnail = "",
                isMyReply = true,
            )
        }
    }
}
