/*
 * Renders the pages whose media type is IMAGE. On each bind it loads the item's preview into the
 * image view, and a tap on the image calls an optional callback.
 */
package com.tordero.android.feed.presentation.media_viewer.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.ItemMediaImageBinding
import com.tordero.android.feed.domain.model.AppMedia

fun mediaImageDelegate(
    onItemClickListener: (() -> Unit)? = null,
) = adapterDelegateViewBinding<MediaUiModel, BaseItemUiModel, ItemMediaImageBinding>(
    { layoutInflater, root -> ItemMediaImageBinding.inflate(layoutInflater, root, false) },
    on = { item, _, _ -> item is MediaUiModel && item.model.type == AppMedia.Type.IMAGE },
) {
    // Set once when the view is created rather than on each bind. With a null callback, taps do
    // nothing.
    binding.itemMediaImage.setOnClickListener {
        onItemClickListener?.invoke()
    }

    bind {
        ImageLoader.load(binding.itemMediaImage, item.model.preview)
    }
}
