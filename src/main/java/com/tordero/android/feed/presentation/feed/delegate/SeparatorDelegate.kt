/*
 * Supplies an adapter delegate that shows the FeedSeparatorUiModel entries of a BaseItemUiModel
 * list as inflated separator views.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ItemFeedSeparatorBinding

/**
 * Inflation passes false for attachToRoot because the RecyclerView attaches item views itself, and
 * the empty trailing block binds no data to the view.
 */
fun feedSeparatorDelegate(): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<FeedSeparatorUiModel, BaseItemUiModel, ItemFeedSeparatorBinding>(
        { layoutInflater, root -> ItemFeedSeparatorBinding.inflate(layoutInflater, root, false) }
    ) {}
