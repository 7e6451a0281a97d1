/*
 * Builds the one Material 3 Typography that BasicTordeRoTheme hands to MaterialTheme. All fifteen
 * roles are set explicitly, so none keeps Material's default typeface. Each role has its own
 * weight, size and line height. Roles that look alike are told apart only by weight or not at all.
 * Changing a size here changes it everywhere MaterialTheme.typography is read.
 */
package com.tordero.android.core.presentation.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Every role uses HelveticaNeueuCyrFamily, so replacing that family changes all text styles at
 * once.
 */
val Typography: Typography = run {
    // Line height shrinks relative to size as text grows: displayLarge 57/64 is about 1.12, while
    // bodySmall 12/16 is about 1.33. titleMedium and bodyLarge share 16/22 and differ only by
    // Medium versus Normal weight. titleSmall and labelLarge are identical at 14/20 Medium, and
    // bodyMedium is the same except for Normal weight. labelSmall drops to 11sp but keeps
    // labelMedium's 16sp line height. displayMedium is the only display or headline role set to
    // Medium.
    Typography(
        displayLarge = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 57.sp,
            lineHeight = 64.sp
        ),
        displayMedium = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 45.sp,
            lineHeight = 52.sp
        ),
        displaySmall = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 36.sp,
            lineHeight = 44.sp
        ),
        headlineLarge = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 32.sp,
            lineHeight = 40.sp
        ),
        headlineMedium = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 28.sp,
            lineHeight = 34.sp
        ),
        headlineSmall = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 24.sp,
            lineHeight = 28.sp
        ),
        titleLarge = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 22.sp,
            lineHeight = 26.sp
        ),
        titleMedium = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            lineHeight = 22.sp
        ),
        titleSmall = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            lineHeight = 20.sp
        ),
        bodyLarge = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 22.sp
        ),
        bodyMedium = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp
        ),
        bodySmall = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp
        ),
        labelLarge = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            lineHeight = 20.sp
        ),
        labelMedium = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            lineHeight = 16.sp
        ),
        labelSmall = TextStyle(
            fontFamily = HelveticaNeueuCyrFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 11.sp,
            lineHeight = 16.sp
        ),
    )
}
