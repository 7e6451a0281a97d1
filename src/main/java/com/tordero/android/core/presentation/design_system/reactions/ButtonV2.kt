/*
 * Maps a style enum to Material3 button colours and a size enum to a fixed height, then draws a
 * rounded button with a single text label. Each enum holds one entry, so every ButtonV2 is a 40.dp
 * primary-coloured button.
 */
package com.tordero.android.core.presentation.design_system.reactions

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.theme.AppShapes

/** Colour roles of [ButtonV2]. */
@Suppress("EnumEntryName")
internal enum class ButtonV2Style { regularPrimary }

/** Heights of [ButtonV2]. */
@Suppress("EnumEntryName")
internal enum class ButtonV2Size(val height: Dp) { summary(40.dp) }

/** A text button of the preview kit, in the given style and size. */
@Composable
internal fun ButtonV2(
    text: String,
    style: ButtonV2Style,
    size: ButtonV2Size,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A when expression over an enum must be exhaustive, so adding a style entry fails to compile
    // until its colours are mapped here.
    val colors = when (style) {
        ButtonV2Style.regularPrimary -> ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
        )
    }
    // The corner radius is fixed by AppShapes.RoundedCornerShape10, and the height comes from the
    // chosen size's Dp.
    Button(onClick = onClick, modifier = modifier.height(size.height), colors = colors, shape = AppShapes.RoundedCornerShape10) {
        Text(text = text, style = MaterialTheme.typography.labelLarge)
    }
}
