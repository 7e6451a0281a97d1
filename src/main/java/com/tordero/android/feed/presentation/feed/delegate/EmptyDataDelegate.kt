/*
 * Builds a RecyclerView adapter delegate that shows EmptyDataItemUiModel entries from a
 * BaseItemUiModel list, using BlockEmptyDataBinding for the image and title.
 */
package com.tordero.android.feed.presentation.feed.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.BlockEmptyDataBinding

/**
 * Each call returns a new delegate instance.
 */
fun emptyDataDelegate(): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<EmptyDataItemUiModel, BaseItemUiModel, BlockEmptyDataBinding>(
        { layoutInflater, root -> BlockEmptyDataBinding.inflate(layoutInflater, root, false) },
    ) {
        // Runs on every bind and resets both image and text, so a recycled view never keeps the
        // previous item's content.
        bind {
            binding.imageEmptyDataImage.apply {
                setImageDrawable(getDrawable(item.image))
                binding.titleEmptyDataText.text = item.text
            }
        }
    }
