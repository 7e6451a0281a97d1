/*
 * Declares an abstract, serializable base for list items that carry an id, a title and a checked
 * flag.
 */
package com.tordero.android.other.presentation.option_picker.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import java.io.Serializable

abstract class SelectableItemUiModel(
    open val id: Long,
    open val title: String,
    open val check: Boolean
) : BaseItemUiModel(), Serializable
