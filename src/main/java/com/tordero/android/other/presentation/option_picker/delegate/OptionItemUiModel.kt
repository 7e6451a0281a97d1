/*
 * Serializable selectable option row with an optional description and image, plus colour resources
 * for its text and value.
 */
package com.tordero.android.other.presentation.option_picker.delegate

import com.tordero.android.R
import java.io.Serializable

data class OptionItemUiModel(
    override val id: Long,
    override val title: String,
    val description: String? = null,
    override val check: Boolean = false,
    val image: Int = EMPTY_IMAGE,
    val textColor: Int = R.color.text_normal,
    val valueColorRes: Int = R.color.ic_image_soft,
    override val identifier: Long = id
) : SelectableItemUiModel(id, title, check), Serializable {
    companion object {
        /**
         * Default for image when the option has no picture.
         */
        const val EMPTY_IMAGE = -1
    }
}
