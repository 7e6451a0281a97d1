/*
 * Wraps a short-video domain model in a list item model and renders it in a RecyclerView through
 * an adapter delegate. The update helpers replace only the wrapped model through copy, so the
 * item's other properties carry over. The delegate inflates the item layout, sets two click
 * handlers once per view holder, and fills the texts and preview on each bind.
 */
package com.tordero.android.feed.presentation.home.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.ItemHomeShortsBinding
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

fun ShortVideoModel.toUi(): ShortVideoUiModel {
    return ShortVideoUiModel(this)
}

fun ShortVideoUiModel.updateModel(newPublication: ShortVideoModel): ShortVideoUiModel {
    return this.copy(
        model = newPublication,
    )
}

/**
 * Passes the current model through callback and stores the returned value.
 */
fun ShortVideoUiModel.updateModelWith(callback: (ShortVideoModel) -> ShortVideoModel): ShortVideoUiModel {
    return updateModel(callback(model))
}

fun shortVideoDelegate(
    onOptionsClickListener: (ShortVideoUiModel) -> Unit,
    shortClickListener: (ShortVideoModel) -> Unit
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<ShortVideoUiModel, BaseItemUiModel, ItemHomeShortsBinding>(
        { layoutInflater, parent ->
            ItemHomeShortsBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        }
    ) {
        // Set once per holder but reads item at click time, so it acts on the last bound item.
        binding.shortsMenuItemImage.setOnClickListener {
            onOptionsClickListener(item)
        }

        binding.root.setOnClickListener {
            shortClickListener(item.model)
        }

        bind {
            binding.apply {
                shortsPublisherNameItemText.text = item.model.username
                shortsAmountViewsVideoItemText.text = item.localeCountViews

                // Runs on every bind, so a recycled view loads the new preview.
                ImageLoader.load(shortsPreviewItemImage, item.model.preview)
            }
        }
    }
