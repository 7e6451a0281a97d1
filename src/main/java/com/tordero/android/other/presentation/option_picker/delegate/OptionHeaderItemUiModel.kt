/*
 * Serializable header entry for the option list: a required title, aligned to the start by
 * default, and an optional description.
 */
package com.tordero.android.other.presentation.option_picker.delegate

import android.view.Gravity
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import java.io.Serializable

data class OptionHeaderItemUiModel(
    val title: String,
    val titleGravity: Int = Gravity.START,
    val description: String? = null
) : BaseItemUiModel(), Serializable
