/*
 * Holds the display data for one main menu entry: string and drawable resource ids, colors, an
 * in-development flag and an optional link.
 */
package com.tordero.android.menu.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

data class MainMenuItemDetails(
    val id : MainMenuItemId,
    @StringRes val title : Int,
    @DrawableRes val icon : Int,
    val color: Color,
    val inDevelopment : Boolean = false,
    val iconColor : Color = Color.White,
    val url : String? = null
)
