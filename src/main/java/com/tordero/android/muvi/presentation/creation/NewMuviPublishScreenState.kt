/*
 * Immutable publish-screen state: only videoUri is required, and every other field starts at a
 * default.
 */
package com.tordero.android.muvi.presentation.creation

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.muvi.domain.model.MuviCategoryModel

data class NewMuviPublishScreenState(
    val videoUri: Uri,
    val selectedCover: Uri? = null,
    val description: TextFieldValue = TextFieldValue(),
    val allowComments: Boolean = true,
    val privacyState: PrivacyState = PrivacyState.PUBLIC,
    val privacyUsers: List<Long> = emptyList(),
    val category: MuviCategoryModel? = null,
) {
    /**
     * Cover shown to the user: the picked cover when there is one, otherwise the video's own Uri.
     */
    val coverPreview: Uri
        get() = selectedCover ?: videoUri

    val isCoverSelected: Boolean
        get() = selectedCover != null

}
