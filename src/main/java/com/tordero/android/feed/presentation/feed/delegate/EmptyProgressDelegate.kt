/*
 * Builds an adapter delegate that inflates the empty-progress block for EmptyProgressItemUiModel
 * items.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.BlockEmptyProgressBinding

fun emptyProgressDelegate(): AdapterDelegate<List<BaseItemUiModel>> {
    // The builder block is empty because the item carries no data, so the inflated layout is shown
    // as is and there is nothing to bind.
    return adapterDelegateViewBinding<EmptyProgressItemUiModel, BaseItemUiModel, BlockEmptyProgressBinding>(
        viewBinding = { layoutInflater, parent -> BlockEmptyProgressBinding.inflate(layoutInflater, parent, false) },
        on = { item, _, _ -> item is EmptyProgressItemUiModel }) {
    }
}
