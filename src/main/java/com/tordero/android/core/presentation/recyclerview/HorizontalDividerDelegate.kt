/*
 * An adapter delegate that draws HorizontalDividerUiModel items from a BaseItemUiModel list, using
 * the horizontal divider layout through view binding.
 */
package com.tordero.android.core.presentation.recyclerview

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.databinding.ItemDividerHorizontalBinding

/**
 * Inflation passes false, so the RecyclerView attaches the view itself.
 */
fun horizontalDividerDelegate(): AdapterDelegate<List<BaseItemUiModel>> = adapterDelegateViewBinding<HorizontalDividerUiModel, BaseItemUiModel, ItemDividerHorizontalBinding>(
    { inflater, container -> ItemDividerHorizontalBinding.inflate(inflater, container, false) },
) {

}
