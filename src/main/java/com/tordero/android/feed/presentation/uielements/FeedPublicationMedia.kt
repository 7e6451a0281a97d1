/*
 * Lays out a publication's media as a grid of up to four tappable previews, plus a "+N" overlay
 * when there are more. FeedPublicationMedia emits each preview and the optional overlay as
 * children of a custom Layout, whose measure policy is remembered per spacing value. Each preview
 * loads its image through Coil and adds a play button for videos. A tap reports the item's index
 * in the caller's list. The preview composable at the end renders lists of one to six items.
 */
package com.tordero.android.feed.presentation.uielements

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.core.presentation.design_system.buttons.PlayButton
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.feed.domain.model.AppMedia
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Cap on drawn previews; with 6 items, 4 previews are emitted and MoreMedia gets count 6 - 4 = 2,
 * showing "+2".
 */
private const val feedPublicationMediaMaxItems = 4

@Composable
fun FeedPublicationMedia(
  media: ImmutableList<AppMedia>,
  modifier: Modifier = Modifier,
  spacing: Dp = 5.dp,
  contentScale: ContentScale = ContentScale.Crop,
  onClick: (index: Int) -> Unit,
) {
  // Keyed on spacing, so the policy object is rebuilt only when spacing changes, not on every
  // recomposition.
  val measurePolicy = remember(spacing) { FeedPublicationMediaMeasuringPolicy(spacing) }
  // Children are emitted in a fixed order: previews first, then the overlay, which is the only
  // child carrying a layoutId. An empty list emits no children at all.
  Layout(
    measurePolicy = measurePolicy,
    modifier = modifier,
    content = {
      media
        .take(feedPublicationMediaMaxItems)
        .forEachIndexed { index, item ->
          FeedPublicationMediaPreview(item, contentScale = contentScale) { onClick(index) }
        }
      if (media.size > feedPublicationMediaMaxItems) {
        // Added only when the list exceeds the cap. The indexes passed to onClick come from take,
        // so they run 0..3 and match positions in the full list. Items beyond the fourth cannot be
        // tapped individually.
        MoreMedia(
          count = media.size - feedPublicationMediaMaxItems,
          modifier = Modifier
            .fillMaxSize()
            .layoutId("plus"),
        )
      }
    }
  )
}

@Composable
fun FeedPublicationMediaPreview(
  media: AppMedia,
  modifier: Modifier = Modifier,
  contentScale: ContentScale = ContentScale.Crop,
  shape: Shape = AppShapes.RoundedCornerShape10,
  backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant,
  onClick: () -> Unit,
) {
  // The request carries only the preview as data and is rebuilt on each recomposition. AsyncImage
  // loads it asynchronously.
  val context = LocalContext.current
  val model = ImageRequest.Builder(context)
    .data(media.preview)
    .build()

  // The caller's modifier comes first. Background and clip both use the shape. Placing clip before
  // clickable confines the image corners and the click ripple to that shape.
  Box(
    modifier = modifier
      .then(
        Modifier
          .background(backgroundColor, shape)
          .clip(shape)
          .clickable(onClick = onClick)
      ),
    contentAlignment = Alignment.Center,
  ) {
    // A null contentDescription marks the image as decorative for accessibility.
    AsyncImage(
      model = model,
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      contentScale = contentScale,
    )
    // Emitted after the image, so it draws on top. It is centred by the Box's contentAlignment,
    // and only VIDEO items get it.
    if (media.type == AppMedia.Type.VIDEO) {
      PlayButton(modifier = Modifier.size(40.dp))
    }
  }
}

/**
 * A translucent black box (alpha 0.65) with a white "+count" label. It has no click handler of its
 * own.
 */
@Composable
private fun MoreMedia(
  count: Int,
  modifier: Modifier = Modifier,
  contentColor: Color = Color.White,
  shape: Shape = AppShapes.RoundedCornerShape10,
  backgroundColor: Color = Color.Black.copy(alpha = 0.65f),
  textStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(
    fontWeight = FontWeight.SemiBold
  ),
) {
  Box(
    modifier = modifier.background(backgroundColor, shape),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = "+$count",
      color = contentColor,
      style = textStyle,
    )
  }
}

/**
 * Stacks each list length at 250dp height and full width, with a toast showing the tapped index.
 * The 16dp value here is used for Column padding and spacers only. FeedPublicationMedia keeps its
 * default 5dp spacing.
 */
@Composable
@Preview(showBackground = true)
private fun FeedPublicationMediaPreview() {
  val context = LocalContext.current
  val onClick = { index: Int ->
    Toast.makeText(context, "$index", Toast.LENGTH_SHORT).show()
  }
  val spacing = 16.dp
  val height = 250.dp

  // Remote images that Coil fetches when the preview renders.
  val media1 = "https://images.unsplash.com/photo-1682685794761-c8e7b2347702?w=700&q=80"
  val media2 = "https://images.unsplash.com/photo-1689249876759-10ff4bc9f189?w=700&q=80"
  val media3 = "https://images.unsplash.com/photo-1689718107045-513b35f1a356?w=700&q=80"
  val media4 = "https://images.unsplash.com/photo-1689731948898-061acd516845?w=700&q=80"

  PreviewTordeRoTheme {
    Column(
      modifier = Modifier
        .verticalScroll(rememberScrollState())
        .background(MaterialTheme.colorScheme.surface)
        .padding(spacing)
    ) {
      // List length 1
      Text(
        text = "1",
        style = MaterialTheme.typography.titleMedium,
      )
      // One item, so one preview and no overlay.
      FeedPublicationMedia(
        media = persistentListOf(
          AppMedia("", media1, AppMedia.Type.IMAGE),
        ),
        modifier = Modifier
          .height(height)
          .fillMaxWidth(),
        onClick = onClick,
      )
      // List length 2
      Spacer(modifier = Modifier.height(spacing))
      Text(
        text = "2",
        style = MaterialTheme.typography.titleMedium,
      )
      // Two items, both images, no overlay.
      FeedPublicationMedia(
        media = persistentListOf(
          AppMedia("", media1, AppMedia.Type.IMAGE),
          AppMedia("", media2, AppMedia.Type.IMAGE),
        ),
        modifier = Modifier
          .height(height)
          .fillMaxWidth(),
        onClick = onClick,
      )
      // List length 3
      Spacer(modifier = Modifier.height(spacing))
      Text(
        text = "3",
        style = MaterialTheme.typography.titleMedium,
      )
      // Three items; the third is a VIDEO, so it shows a play button.
      FeedPublicationMedia(
        media = persistentListOf(
          AppMedia("", media1, AppMedia.Type.IMAGE),
          AppMedia("", media2, AppMedia.Type.IMAGE),
          AppMedia("", media3, AppMedia.Type.VIDEO),
        ),
        modifier = Modifier
          .height(height)
          .fillMaxWidth(),
        onClick = onClick,
      )
      // List length 4
      Spacer(modifier = Modifier.height(spacing))
      Text(
        text = "4",
        style = MaterialTheme.typography.titleMedium,
      )
      // Exactly at the cap: four previews and still no overlay, because the check is strictly
      // greater than four.
      FeedPublicationMedia(
        media = persistentListOf(
          AppMedia("", media1, AppMedia.Type.IMAGE),
          AppMedia("", media2, AppMedia.Type.IMAGE),
          AppMedia("", media3, AppMedia.Type.VIDEO),
          AppMedia("", media4, AppMedia.Type.IMAGE),
        ),
        modifier = Modifier
          .height(height)
          .fillMaxWidth(),
        onClick = onClick,
      )
      // List length >= 5
      Spacer(modifier = Modifier.height(spacing))
      Text(
        text = "5+",
        style = MaterialTheme.typography.titleMedium,
      )
      // Six items: four previews, two of them with play buttons, plus an overlay reading "+2". The
      // fifth and sixth items are not drawn.
      FeedPublicationMedia(
        media = persistentListOf(
          AppMedia("", media1, AppMedia.Type.IMAGE),
          AppMedia("", media2, AppMedia.Type.IMAGE),
          AppMedia("", media3, AppMedia.Type.VIDEO),
          AppMedia("", media4, AppMedia.Type.VIDEO),
          AppMedia("", media1, AppMedia.Type.IMAGE),
          AppMedia("", media2, AppMedia.Type.IMAGE),
        ),
        modifier = Modifier
          .height(height)
          .fillMaxWidth(),
        onClick = onClick,
      )
    }
  }
}
