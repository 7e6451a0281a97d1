/*
 * Builds the adapter delegate for a section title row with an action label, passing taps on that
 * label to an optional callback that takes no item
 */
package com.tordero.android.feed.presentation.search.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiItemTitleBinding

fun titleDelegate(
    onActionClickListener: (() -> Unit)? = null
): AdapterDelegate<List<BaseItemUiModel>> {
    return adapterDelegateViewBinding<TitleItemUiModel, BaseItemUiModel, UiItemTitleBinding>(
        { layoutInflater, parent -> UiItemTitleBinding.inflate(layoutInflater, parent, false) }
    ) {
        binding.actionTitleItemTitleText.setOnClickListener {
            onActionClickListener?.invoke()
        }

        bind {
            binding.titleItemTitleText.text = item.title

            binding.actionTitleItemTitleText.text = item.actionTitle

            // A null color keeps whatever color the view already has, which on a recycled view may
            // be one set for an earlier item
            item.actionTitleColor?.let {
                binding.actionTitleItemTitleText.setTextColor(getColor(it))
            }
        }
    }
}
