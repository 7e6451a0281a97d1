package com.tordero.android.other.presentation.option_picker.delegate

import androidx.annotation.DrawableRes
import java.io.Serializable

data class CellItemUiModel(
    override val id: Long,
    override val title: String,
    override val check: Boolean = false,
    @DrawableRes
    val image : Int = EMPTY_IMAGE,
    override val identifier: Long = id
) : SelectableItemUiModel(id, title, check), Serializable {

    companion object {
        /**
         * Marks a cell with no image, so the delegate clears the image.
         */
        const val EMPTY_IMAGE = -1
    }
}
