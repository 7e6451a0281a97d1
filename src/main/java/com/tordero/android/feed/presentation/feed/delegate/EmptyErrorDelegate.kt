/*
 * Builds a RecyclerView adapter delegate that takes only EmptyErrorItemUiModel items from a
 * BaseItemUiModel list. It inflates the empty-error block, shows the item's image and text, and
 * passes taps on the refresh text to an optional callback.
 */
package com.tordero.android.feed.presentation.feed.delegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.BlockEmptyErrorBinding

fun emptyErrorDelegate(
    onRepeatClickListener: (() -> Unit)? = null,
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<EmptyErrorItemUiModel, BaseItemUiModel, BlockEmptyErrorBinding>(
        viewBinding = { layoutInflater, parent -> BlockEmptyErrorBinding.inflate(layoutInflater, parent, false) },
        on = { item, _, _ -> item is EmptyErrorItemUiModel },
    ) {

        // The builder body runs once per created view holder, so the listener is set once and is
        // not tied to whichever item gets bound later.
        binding.refreshEmptyErrorText.setOnClickListener(
            View.OnClickListener {
                // With the default null callback, a tap does nothing.
                onRepeatClickListener?.invoke()
            },
        )

        // Runs on every bind, so a recycled holder always shows the current item's image and text.
        bind {
            binding.imageEmptyErrorImage.setImageResource(item.image)
            binding.descriptionEmptyErrorText.text = item.text
        }
    }
