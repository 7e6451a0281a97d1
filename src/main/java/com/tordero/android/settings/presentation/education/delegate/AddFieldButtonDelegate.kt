/*
 * Builds a RecyclerView adapter delegate that shows AddFieldButtonItemUiModel items as a clickable
 * view labelled from the item's string resource. Clicks are passed, with the bound item, to an
 * optional listener.
 */
package com.tordero.android.settings.presentation.education.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiAddFieldButtonBinding

fun addFieldButtonItemDelegate(
    onAddFieldClickListener: ((AddFieldButtonItemUiModel) -> Unit)? = null
): AdapterDelegate<List<BaseItemUiModel>> = adapterDelegateViewBinding<AddFieldButtonItemUiModel, BaseItemUiModel, UiAddFieldButtonBinding>(
    { layoutInflater: LayoutInflater, parent: ViewGroup ->
        UiAddFieldButtonBinding.inflate(layoutInflater, parent, false)
    },
    { item, _, _ -> item is AddFieldButtonItemUiModel },
    block = {
        binding.apply {
            // The listener is set once, when the view holder is created. It reads item at click
            // time, so it reports whichever item is bound then. If no listener was passed, a click
            // does nothing.
            root.setOnClickListener {
                onAddFieldClickListener?.invoke(item)
            }
        }

        bind {
            // model is passed to getString, so it must be a valid string resource id or getString
            // throws.
            binding.root.text = getString(item.model)
        }
    },
    layoutInflater = { LayoutInflater.from(it.context) },
)
