/*
 * Shows a profile's short videos as a horizontally scrolling row of preview tiles inside a themed
 * card, followed by a divider and a centered button for the full list. ProfileShorts reads
 * ProfileShortsData by index and turns each entry into a ProfileShortVideo tile. Tile taps and the
 * button tap go back to the caller through the two callbacks, and no state is kept here.
 */
package com.tordero.android.user.presentation.uielements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.card.AdaptiveThemeCard
import com.tordero.android.core.presentation.theme.AppColors
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.presentation.common.ProfileShortsData

/**
 * Fixed height of the scrolling row; tiles only get a width of 120dp, so the preview image fills
 * whatever height the row allows.
 */
private val ShortsDefaultHeight = 212.dp

@Composable
fun ProfileShorts(
    shorts: ProfileShortsData,
    onShortVideoClick: (ShortVideoModel) -> Unit,
    onWatchAllClick: () -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp = 5.dp,
    contentPadding: PaddingValues = PaddingValues(16.dp)
) {
    AdaptiveThemeCard(
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape20,
        darkThemeShadowElevation = 12.dp,
        lightThemeShadowElevation = 12.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ShortsDefaultHeight),
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(spacing)
            ) {
                // Items are driven by the data's size, so an empty list still draws a full-height
                // row with no tiles. Keys come from each entry's key and must be unique within the
                // list, since a lazy list rejects duplicate keys.
                items(
                    count = shorts.size,
                    key = { index -> shorts[index].key }
                ) { index ->
                    val item = shorts[index]
                    // The tap hands back the same model the tile displays, so the caller learns
                    // which short was chosen without needing an index.
                    ProfileShortVideo(
                        short = item.model,
                        onClicked = {
                            onShortVideoClick(item.model)
                        },
                        modifier = Modifier.width(120.dp)
                    )
                }
            }
            HorizontalDivider(Modifier.padding(horizontal = 16.dp))
            // Opening the full list is left to the caller; the label fills the button's width so
            // it stays centered in the card.
            TextButton(
                onClick = onWatchAllClick,
                modifier = Modifier.padding(vertical = 2.dp),
                content = {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = MaterialTheme.typography.titleMedium,
                        text = stringResource(R.string.profile_shorts_watch_all),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            )
        }
    }
}

@Composable
internal fun ProfileShortVideo(
    short: ShortVideoModel,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The view count is widened to Long for the compact formatter, which turns a raw count into a
    // short label; this runs on every recomposition of the tile.
    val formattedViews = LocalizationHelper.formatCompactNumber(short.viewsCount.toLong())

    // Surface's onClick overload makes the whole rounded tile, image and overlay together, a
    // single click target.
    Surface(
        onClick = onClicked,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Box {
            // Crop fills the tile, so a preview whose aspect ratio differs from the tile loses its
            // edges rather than leaving empty bands; crossfade fades it in once loaded.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .crossfade(true)
                    .data(short.preview)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Declared after the image so it draws on top; the End arrangement keeps the icon and
            // count at the right edge although the row spans the full width.
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomEnd),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    space = 4.dp,
                    alignment = Alignment.End
                ),
            ) {
                Icon(
                    modifier = Modifier.size(14.dp),
                    painter = painterResource(R.drawable.nic_eye_views),
                    contentDescription = stringResource(R.string.profile_shorts_watch_all),
                    tint = AppColors.White
                )
                // Held to one unwrapped line, so a long formatted count is cut with an ellipsis
                // instead of growing the overlay.
                Text(
                    text = formattedViews,
                    color = AppColors.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
