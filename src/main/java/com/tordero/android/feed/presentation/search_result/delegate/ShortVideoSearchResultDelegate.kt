/*
 * Builds a RecyclerView adapter delegate that shows a ShortVideoUiModel search result in an
 * inflated ItemSearchShortVideoBinding and reports taps through two caller-supplied callbacks. The
 * outer block runs once per view holder, while the bind block runs again each time the holder gets
 * a new item.
 */
package com.tordero.android.feed.presentation.search_result.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.extension.compact
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.ItemSearchShortVideoBinding
import com.tordero.android.feed.presentation.home.delegate.ShortVideoUiModel
import com.tordero.android.user.domain.model.BaseUserModel

fun shortVideoSearchResultDelegate(
    onItemClickListener: (item: ShortVideoUiModel) -> Unit,
    onUserClickListener: (user: BaseUserModel) -> Unit
) = adapterDelegateViewBinding<ShortVideoUiModel, BaseItemUiModel, ItemSearchShortVideoBinding>(
    viewBinding = { layoutInflater, root ->
        ItemSearchShortVideoBinding.inflate(layoutInflater, root, false)
    }
) {
    // Listeners are attached only once, when the holder is created, but item is read at tap time,
    // so a recycled holder reports the model it currently shows.
    binding.root.setOnClickListener {
        onItemClickListener(item)
    }
    // Taps on the publisher container pass on just the publisher, apart from the row tap.
    binding.publisherItemSearchShortVideoContainer.setOnClickListener {
        onUserClickListener(item.model.publisher)
    }
    bind {
        val model = item.model
        ImageLoader.load(binding.previewItemSearchShortVideoImage, model.preview)
        binding.descriptionItemSearchShortVideoText.text = model.description
        binding.likesItemSearchShortVideoText.text = model.countReactions.compact()
        ImageLoader.load(
            binding.publisherAvatarItemSearchShortVideoImage,
            model.publisher.avatar
        )
        binding.publisherNameItemSearchShortVideoText.text = model.publisher.displayName
    }
}
