/*
 * Holds the app's fixed ARGB theme colors. The color schemes take their accent, error and white
 * roles from here.
 */
package com.tordero.android.core.presentation.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val White = Color(0xFFFFFFFF)
    val AccentGreen = Color(0xFF49A399)
    val AccentBlue = Color(0xFF00819D)

    val Red = Color(0xFFD94B4B)
    val Purple = Color(0xFF5352C0)
    val Blue = Color(0xFF2765D0)
    val Orange = Color(0xFFD84F1F)
    val Yellow = Color(0xFFE1891A)

    /**
     * Unlike the opaque colors above, both shadow colors have an alpha byte below FF.
     */
    val DarkThemeShadowColor = Color(0x73060606)
    val LightThemeShadowColor = Color(0x806C6C6C)
}
