/*
 * Holds the cover picker's state and derives whether save and delete are allowed and which image
 * to preview.
 */
package com.tordero.android.user.presentation.myprofile.coverpicker

import android.net.Uri

data class CoverPickerScreenState(
    val currentCoverUrl: String,
    val newCoverUri: Uri? = null,
    val loading: Boolean = false,
) {
    val isSaveEnabled: Boolean
        get() = !loading && newCoverUri != null

    val isDeleteEnabled: Boolean
        get() = !loading

    /**
     * Typed Any because it returns the picked Uri when one exists, otherwise the current cover URL
     * string.
     */
    val coverPreview: Any
        get() = newCoverUri ?: currentCoverUrl
}
