/*
 * Treats a color as light only when its luminance is above 0.5, so exactly 0.5 counts as dark.
 */
package com.tordero.android.core.presentation.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

private const val lightColorLuminanceThreshold = 0.5f

fun Color.isLight(): Boolean {
    return luminance() > lightColorLuminanceThreshold
}
