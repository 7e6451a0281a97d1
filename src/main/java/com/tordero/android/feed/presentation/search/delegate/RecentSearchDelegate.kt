/*
 * Builds the adapter delegate for a recent search row: it shows the query text and passes taps on
 * the row or its delete icon to optional callbacks
 */
package com.tordero.android.feed.presentation.search.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ItemRecentSearchBinding

fun recentSearchDelegate(
    onItemClickListener: ((RecentSearchUiModel) -> Unit)? = null,
    onDeleteClickListener: ((RecentSearchUiModel) -> Unit)? = null
): AdapterDelegate<List<BaseItemUiModel>> {
    return adapterDelegateViewBinding<RecentSearchUiModel, BaseItemUiModel, ItemRecentSearchBinding>(
        { layoutInflater, parent -> ItemRecentSearchBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Set once per view holder; item is read at click time, so the callback gets the entry
        // bound then
        binding.root.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
        binding.deleteItemRecentSearchImage.setOnClickListener {
            onDeleteClickListener?.invoke(item)
        }

        bind {
            binding.queryRecentSearchText.text = item.model.text
        }
    }
}
