/*
 * Pairs a call icon drawable resource with its icon and background colors.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

internal data class CallIconInfo(
    @DrawableRes val iconRes: Int,
    val iconColor: Color,
    val iconBGColor: Color
)
