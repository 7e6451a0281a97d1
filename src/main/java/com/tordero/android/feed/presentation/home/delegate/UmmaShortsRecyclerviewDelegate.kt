/*
 * Builds an adapter delegate that shows a block of short videos as a nested list with a view-all
 * link. Each bind hands the nested list to recyclerFactory. On detach, the nested list's scroll
 * state is saved into the item, and the next bind restores it. recyclerDestroy runs once the view
 * lifecycle is destroyed.
 */
package com.tordero.android.feed.presentation.home.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.ListUiItem
import com.tordero.android.databinding.BlockHomeShortsBinding

fun ummaShortsRecyclerviewDelegate(
    viewLifecycle: Lifecycle,
    recyclerFactory: (RecyclerView, ListUiItem<*>) -> Unit,
    recyclerDestroy: (RecyclerView, ListUiItem<*>) -> Unit,
    viewAllClickListener: () -> Unit
): AdapterDelegate<List<BaseItemUiModel>> {
    return adapterDelegateViewBinding<ListUiItem<ShortVideoUiModel>, BaseItemUiModel, BlockHomeShortsBinding>(
        { layoutInflater, parent ->
            BlockHomeShortsBinding.inflate(layoutInflater, parent, false)
        },
        on = { input, _, _ -> input is ListUiItem<*> && input.list.isNotEmpty() && input.list[0] is ShortVideoUiModel }
    ) {
        binding.viewBlockHomeShortsVideoText.setOnClickListener {
            viewAllClickListener()
        }
        // One observer is added per view holder, and `item` is read when the event fires, so it
        // gets the item last bound to this holder.
        viewLifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                try {
                    recyclerDestroy(binding.blockHomeShortsVideoList, item)
                } catch (e: Exception) {
                    // Failures while releasing the list on destroy are ignored
                }
            }
        })
        bind {
            recyclerFactory(binding.blockHomeShortsVideoList, item)
            // Restoring runs after recyclerFactory, so it applies to whatever layout manager the
            // factory left on the list. With no layout manager, nothing is restored.
            binding.blockHomeShortsVideoList.layoutManager?.onRestoreInstanceState(item.listState)
        }
        onViewDetachedFromWindow {
            val currentItem = item
            // If saving returns null, the item keeps its previous state.
            binding.blockHomeShortsVideoList.layoutManager?.onSaveInstanceState()?.let {
                currentItem.listState = it
            }
        }
    }

}
