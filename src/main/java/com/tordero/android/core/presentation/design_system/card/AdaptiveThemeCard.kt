/*
 * Draws a surface-colored card whose shadow and tint change with how light the surface color is.
 * AdaptiveThemeCard reads the theme's surface and onSurface colors and passes them to
 * adaptiveThemeShadowAndElevation. That modifier chooses the light or dark shadow settings and,
 * for dark surfaces, tints the background through compositeWithTonalElevation.
 */
package com.tordero.android.core.presentation.design_system.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.theme.AppColors
import com.tordero.android.core.presentation.util.isLight
import kotlin.math.ln

@Composable
fun AdaptiveThemeCard(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    darkThemeShadowElevation: Dp = 0.dp,
    lightThemeShadowElevation: Dp = 0.dp,
    content: @Composable BoxScope.() -> Unit
) {
    val colorScheme = MaterialTheme.colorScheme
    // Fixed tint strength for dark surfaces: at 0.7 dp the alpha is (2 + ln(1.7) × 4.5) / 100,
    // about 0.044.
    val absoluteTonalElevation = 0.7.dp
    // Provided through LocalContentColor so that text and icons inside content default to a color
    // matched to the surface.
    val contentColor = contentColorFor(backgroundColor = colorScheme.surface)
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
    ) {
        Box(
            modifier = modifier.adaptiveThemeShadowAndElevation(
                shape = shape,
                backgroundColor = colorScheme.surface,
                darkThemeTonalElevation = absoluteTonalElevation,
                darkThemeShadowElevation = darkThemeShadowElevation,
                lightThemeShadowElevation = lightThemeShadowElevation,
                darkThemeTonalElevationTintColor = colorScheme.onSurface
            ),
            content = content,
        )
    }
}

fun Modifier.adaptiveThemeShadowAndElevation(
    shape: Shape,
    backgroundColor: Color,
    darkThemeTonalElevation: Dp,
    darkThemeShadowElevation: Dp,
    lightThemeShadowElevation: Dp,
    darkThemeTonalElevationTintColor: Color,
    DarkThemeShadowColor: Color = AppColors.DarkThemeShadowColor,
    LightThemeShadowColor: Color = AppColors.LightThemeShadowColor
) = inspectable(
    inspectorInfo = debugInspectorInfo {
        name = "adaptiveThemeShadowAndElevation"
        properties["shape"] = shape
        properties["backgroundColor"] = backgroundColor
        properties["darkThemeTonalElevation"] = darkThemeTonalElevation
        properties["darkThemeShadowElevation"] = darkThemeShadowElevation
        properties["lightThemeShadowElevation"] = lightThemeShadowElevation
        properties["darkThemeTonalElevationTintColor"] = darkThemeTonalElevationTintColor
    }
) {
    // Light versus dark is decided by isLight on the background color, not by any theme flag, so a
    // light surface inside a dark theme still takes the light branch.
    val surfaceTonalColor = if (backgroundColor.isLight()) {
        backgroundColor //In Light theme, surfaces do not have tonal elevations
    } else {
        backgroundColor.compositeWithTonalElevation(
            darkThemeTonalElevationTintColor,
            darkThemeTonalElevation
        )
    }
    val shadowModifier = if (backgroundColor.isLight()) {
        // Clipping is off, so the shadow draws outside the shape; the same color is used for both
        // the ambient and the spot shadow.
        Modifier.shadow(
            lightThemeShadowElevation,
            shape,
            false,
            LightThemeShadowColor,
            LightThemeShadowColor
        )
    } else {
        //In Dark theme, surfaces may have drop shadows
        Modifier.shadow(
            darkThemeShadowElevation,
            shape,
            false,
            DarkThemeShadowColor,
            DarkThemeShadowColor
        )
    }

    // Order matters: the shadow draws first, the background fills the shape, and the clip then
    // confines child content to the shape.
    then(
        shadowModifier
            .background(surfaceTonalColor, shape)
            .clip(shape)
    )
}

fun Color.compositeWithTonalElevation(
    tint: Color,
    elevation: Dp
): Color {
    // Without this early return, zero elevation would still add a 2% tint, because ln(1) is 0 and
    // the formula leaves 2 / 100.
    if (elevation == 0.dp) {
        return this
    }

    // Tint alpha grows logarithmically with the absolute elevation in dp
    val alpha = (2 + ln(1 + elevation.value) * 4.5f ) / 100
    // The tint with that alpha is blended over the receiver color, giving an opaque result when
    // the receiver is opaque.
    return tint.copy(alpha).compositeOver(this)
}
