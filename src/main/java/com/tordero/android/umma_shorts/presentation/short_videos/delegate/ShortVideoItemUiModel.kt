/*
 * Wraps a short video model, with its focus, playback and loading flags, as a recycler view item
 * keyed by the video id. Equality and the same check compare only the three flags and the model.
 */
package com.tordero.android.umma_shorts.presentation.short_videos.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.BaseUserModel

data class ShortVideoItemUiModel(
    override val model: ShortVideoModel,
    val haveFocus: Boolean = false,
    val isPlaying: Boolean = false,
    val isProgress: Boolean = false,
    val isMyPublication: Boolean,
    val genderViewer: BaseUserModel.Gender
) : BaseItemUiModel(identifier = model.id) {

    /**
     * Items with the same model id hash alike whatever their flags, so equal items always share a
     * hash.
     */
    override fun hashCode(): Int {
        return model.id.toInt()
    }

    /**
     * isMyPublication and genderViewer are ignored, so items differing only in those count as
     * equal.
     */
    override fun equals(other: Any?) =
        when {
            other !is ShortVideoItemUiModel -> false
            (
                other.haveFocus == haveFocus &&
                    other.isPlaying == isPlaying &&
                    other.isProgress == isProgress &&
                    other.model == model
                ) -> true
            else -> false
        }

    /**
     * Uses the same test as equals.
     */
    override fun same(other: BaseItemUiModel): Boolean = when {
        other !is ShortVideoItemUiModel -> false
        (
            other.haveFocus == haveFocus &&
                other.isPlaying == isPlaying &&
                other.isProgress == isProgress &&
                other.model == model
            ) -> true
        else -> false
    }
}
