/*
 * Draws a fixed-height clickable banner with a horizontal teal gradient, a faint square backdrop
 * bitmap painted behind the content, and the token icon tinted white. The caller supplies the
 * click action, the outer modifier and the clip shape. The shape is clipped first, so the
 * gradient, the ripple and the overflowing backdrop are all cut to it.
 */
package com.tordero.android.core.presentation.design_system.ummatoken

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

private val BannerBgGradientColors = listOf(Color(0xFF00A7CC), Color(0xFF006F8A))
private val BannerBgBrush = Brush.horizontalGradient(BannerBgGradientColors)

/**
 * Caps the backdrop's side length, so a very wide banner does not enlarge the image without limit.
 */
private val BannerBackdropImageMaxDimension = 500.dp
private const val BannerBackdropImageAlpha = 0.05f

private val BannerHeight = 75.dp
private val BannerIconSize = 35.dp

private val BannerContentColor = Color.White

@Composable
fun UmmaTokenInvestBanner(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
) {
    // Loaded as an ImageBitmap because drawImage inside drawBehind takes a bitmap and an explicit
    // destination size.
    val backdropImage = ImageBitmap.imageResource(R.drawable.logo_umma_token_bg)
    Box(
        modifier = modifier
            .clip(shape)
            .requiredHeight(BannerHeight)
            .background(BannerBgBrush)
            .clickable(onClick = onClick)
            .drawBehind {
                // Square backdrop, capped by the banner width, vertically centered
                val maxImageSize = minOf(size.width.toInt(), BannerBackdropImageMaxDimension.roundToPx())
                // Centers the square on the banner's height. For example, at density 1 with a
                // 360px-wide, 75px-high banner, the side is 360 and the offset is (-360+75)/2 =
                // -142.5, truncated to -142. The image then overhangs both edges and is clipped by
                // the shape.
                val imageYOffset = (-maxImageSize + size.height) / 2f

                drawImage(
                    image = backdropImage,
                    dstSize = IntSize(maxImageSize, maxImageSize),
                    dstOffset = IntOffset(0, imageYOffset.toInt()),
                    alpha = BannerBackdropImageAlpha,
                )
            },
    ) {
        // Icon's default tint reads LocalContentColor, so providing white here tints the icon
        // without passing a tint.
        CompositionLocalProvider(
            LocalContentColor provides BannerContentColor,
        ) {
            // The Box uses its default alignment, so the icon sits at the top-start corner.
            UmmaTokenInvestBannerIcon()
        }
    }
}

@Composable
private fun UmmaTokenInvestBannerIcon(modifier: Modifier = Modifier) {
    Icon(
        modifier = modifier.size(BannerIconSize),
        painter = painterResource(R.drawable.nic_logo_umma_token),
        contentDescription = null
    )
}

@PreviewLightDark
@Composable
private fun UmmaTokenInvestBannerPreview() {
    PreviewTordeRoTheme {
        UmmaTokenInvestBanner(
            onClick = {},
        )
    }
}
