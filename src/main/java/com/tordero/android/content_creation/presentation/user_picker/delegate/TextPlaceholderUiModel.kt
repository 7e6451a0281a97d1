/*
 * List item model for a placeholder row holding only its display text.
 */
package com.tordero.android.content_creation.presentation.user_picker.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

internal data class TextPlaceholderUiModel(
    val text: String,
) : BaseItemUiModel()
