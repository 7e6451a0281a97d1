/*
 * Defines the app's single font family, mapping each of the nine standard FontWeight values to a
 * bundled font resource so that Compose text gets a file for any weight it requests.
 */
package com.tordero.android.core.presentation.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.tordero.android.R

/**
 * Medium and SemiBold both load helvetica_neue_cyr_medium, so SemiBold text renders the same as
 * Medium.
 */
val HelveticaNeueuCyrFamily = FontFamily(
    Font(R.font.helvetica_neue_cyr_thin, FontWeight.Thin),
    Font(R.font.helvetica_neue_cyr_ultralight, FontWeight.ExtraLight),
    Font(R.font.helvetica_neue_cyr_light, FontWeight.Light),
    Font(R.font.helvetica_neue_cyr_roman, FontWeight.Normal),
    Font(R.font.helvetica_neue_cyr_medium, FontWeight.Medium),
    Font(R.font.helvetica_neue_cyr_medium, FontWeight.SemiBold),
    Font(R.font.helvetica_neue_cyr_bold, FontWeight.Bold),
    Font(R.font.helvetica_neue_cyr_heavy, FontWeight.ExtraBold),
    Font(R.font.helvetica_neue_cyr_black, FontWeight.Black)
)
