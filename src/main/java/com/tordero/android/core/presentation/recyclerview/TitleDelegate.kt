/*
 * Builds an adapter delegate that inflates ItemTitleBinding for TitleUiModel entries in a
 * BaseItemUiModel list and, on each bind, sets the title text and applies whichever optional
 * color, size and paddings the item carries.
 */
package com.tordero.android.core.presentation.recyclerview

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.extension.setPaddingEnd
import com.tordero.android.core.presentation.extension.setPaddingStart
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.extension.toSp
import com.tordero.android.databinding.ItemTitleBinding

fun titleDelegate(): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<TitleUiModel, BaseItemUiModel, ItemTitleBinding>(
        { layoutInflater, root -> ItemTitleBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            binding.title.run {
                text = item.text
                // Null styling fields are skipped, so the view keeps its current value; size goes
                // through toSp and paddings through toDpInt before being set.
                item.color?.let { this.setTextColor(getColor(it)) }
                item.size?.let { this.textSize = it.toSp() }
                item.paddingStart?.let { setPaddingStart(it.toDpInt()) }
                item.paddingEnd?.let { setPaddingEnd(it.toDpInt()) }
            }
        }
    }
