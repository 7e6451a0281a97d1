/*
 * Builds a RecyclerView adapter delegate that inflates the vertical progress-page layout for
 * ProgressPageItemUiModel items and, on each bind, tints its indeterminate spinner with the item's
 * color resource when one is set.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.content.res.ColorStateList
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ItemProgressPageVerticalBinding

fun progressPageDelegate(): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<ProgressPageItemUiModel, BaseItemUiModel, ItemProgressPageVerticalBinding>(
        { layoutInflater, parent -> ItemProgressPageVerticalBinding.inflate(layoutInflater, parent, false) }
    ) {
        with(binding) {
            bind {
                // A null color skips tinting and leaves the spinner's current tint unchanged.
                item.color?.let { color ->
                    progressPageVertical.indeterminateTintList = ColorStateList.valueOf(getColor(color))
                }
            }
        }
    }
