package com.tordero.android.muvi.presentation.creation

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue

data class NewMuviPublishScreenState(
    val videoUri: Uri,
    val selectedCover: Uri? = null,
    val description: TextFieldValue = TextFieldValue(),
    val allowComments: Boolean = true
) {
    /**
     * Falls back to the video itself when no cover has been picked.
     */
    val coverPreview: Uri
        get() = selectedCover ?: videoUri

    val isCoverSelected: Boolean
        get() = selectedCover != null

}
