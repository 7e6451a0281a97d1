/*
 * Holds the default cover photo height of 170 dp.
 */
package com.tordero.android.user.presentation.uielements

import androidx.compose.ui.unit.dp

object ProfileCoverPhotoDefaults {

    val Height = 170.dp
}
