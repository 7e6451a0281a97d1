/*
 * Draws a play icon, with no click handling, on a translucent circle filled with the theme's
 * primary color. A private preview renders it inside the preview theme.
 */
package com.tordero.android.core.presentation.design_system.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

@Composable
fun PlayButton(
    modifier: Modifier = Modifier,
    backgroundColorAlpha: Float = 0.6f,
    iconPadding: PaddingValues = PaddingValues(12.dp),
) {
    // Background comes before padding, so the circle also spans the padding. With the default
    // 12.dp on every side, the circle is 24.dp wider and taller than the icon. The default alpha
    // of 0.6 keeps primary 60% opaque.
    Icon(
        modifier = modifier
            .background(
                MaterialTheme.colorScheme.primary.copy(alpha = backgroundColorAlpha),
                CircleShape,
            )
            .padding(iconPadding),
        painter = painterResource(id = R.drawable.nic_play_arrow_outline),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

@Composable
@Preview
private fun VideoPreviewPlayButtonPreview() {
    PreviewTordeRoTheme {
        PlayButton()
    }
}
