/*
 * Fixed sizes for the chat bottom bar and its buttons.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

internal object ChatBottomBarDefaults {
    val Height = 46.dp
    val ButtonBoxWidth = 44.dp
    val IconButtonSize= 24.dp
    val SendButtonBoxWidth = 56.dp
    val SendButtonSize= 30.dp

    const val TextInputMaxLines  = 7

    /**
     * Insets the text input by the button box width on the left (44dp) and the send box width on
     * the right (56dp).
     */
    val TextInputPadding = PaddingValues.Absolute(
        left = ButtonBoxWidth,
        right = SendButtonBoxWidth,
    )
}
