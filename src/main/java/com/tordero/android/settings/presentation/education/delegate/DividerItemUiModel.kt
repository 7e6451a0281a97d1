/*
 * Describes one divider row: an id, a color resource and four pixel margins, defaulting to the
 * soft divider color and no spacing, and tagged with a private identifier type.
 */
package com.tordero.android.settings.presentation.education.delegate

import androidx.annotation.ColorRes
import androidx.annotation.Px
import com.tordero.android.R
import com.tordero.android.core.domain.util.Identification
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

data class DividerItemUiModel(
    val id: Long,

    @ColorRes
    val color: Int = R.color.divider_soft,
    @Px
    val marginTop: Int = 0,
    @Px
    val marginEnd: Int = 0,
    @Px
    val marginBottom: Int = 0,
    @Px
    val marginStart: Int = 0
) : BaseItemUiModel(identifier = id, identifierType = DividerIdentifier) {

    /**
     * Compares appearance only, not id, so dividers 1 and 2 with equal color and margins match;
     * any other item type gives false.
     */
    override fun same(other: BaseItemUiModel): Boolean {
        return if (other is DividerItemUiModel) {
            return color == other.color &&
                marginTop == other.marginTop &&
                marginEnd == other.marginEnd &&
                marginBottom == other.marginBottom &&
                marginStart == other.marginStart
        } else {
            false
        }
    }

    private companion object {
        private object DividerIdentifier : Identification.Type
    }
}
