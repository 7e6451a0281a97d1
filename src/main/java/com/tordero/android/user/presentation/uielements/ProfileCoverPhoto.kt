/*
 * Shows a profile cover image loaded from a URL, cropped to fill its container, or an empty
 * container when there is no URL.
 */
package com.tordero.android.user.presentation.uielements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.R

@Composable
fun ProfileCoverPhoto(
    url: String?,
    modifier: Modifier = Modifier
) {
    // The Box gets its size only from the caller's modifier, so with a null url it still takes
    // that space but draws nothing.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        if (url != null) {
            val context = LocalContext.current
            // Crop together with fillMaxSize scales the image to cover the whole box, keeping its
            // aspect ratio and trimming what overflows; crossfade fades it in once loaded.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(url)
                    .crossfade(true)
                    .build(),
                contentDescription = stringResource(id = R.string.profile_cover_content_description),
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
