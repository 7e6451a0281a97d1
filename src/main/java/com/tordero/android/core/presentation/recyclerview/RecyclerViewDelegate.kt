/*
 * Shows each ListUiItem in a parent list as a nested RecyclerView. On every bind the caller's
 * factory sets up the inner list, and then its scroll state is restored from the item. When the
 * view leaves the window, that state is saved back into the item. When the given lifecycle reaches
 * ON_DESTROY, the caller's destroy callback runs for the holder's current item.
 */
package com.tordero.android.core.presentation.recyclerview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.databinding.RecyclerviewBinding

fun recyclerViewDelegate(
    lifecycle: Lifecycle,
    recyclerFactory: (RecyclerView, ListUiItem<*>) -> Unit,
    recyclerDestroy: (RecyclerView, ListUiItem<*>) -> Unit
): AdapterDelegate<List<BaseItemUiModel>> = adapterDelegateViewBinding<
        ListUiItem<*>,
        BaseItemUiModel,
        RecyclerviewBinding>(
    { layoutInflater, root -> RecyclerviewBinding.inflate(layoutInflater, root, false) },
    on = { item, _, _ -> item is ListUiItem<*> },
) {
    // One observer is added for each created view holder, and it reads the item bound at destroy
    // time.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            try {
                recyclerDestroy.invoke(binding.recyclerView, item)
            } catch (e: Exception) {
                // Failures while tearing down the list are ignored
            }
        }
    })
    bind {
        recyclerFactory.invoke(binding.recyclerView, item)
        // This runs after the factory, so the state reaches any layout manager the factory
        // installed.
        binding.recyclerView.layoutManager?.onRestoreInstanceState(item.listState)
    }
    onViewDetachedFromWindow {
        val item = item
        // When there is no layout manager or it returns no state, the item keeps its previous
        // listState.
        binding.recyclerView.layoutManager?.onSaveInstanceState()?.let { item.listState = it }
    }
}
