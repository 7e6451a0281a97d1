/*
 * Builds an adapter delegate that renders each TabItemUiModel as a page with its own RecyclerView
 * of user items. Caller-supplied factories create the list adapter and the end-near scroll
 * listener for the bound tab. The spacing decoration is added once per view holder, but the
 * listener and adapter are replaced on every bind.
 */
package com.tordero.android.user.presentation.followings.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.EndNearScrollListener
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.databinding.ItemFollowingsViewPagerBinding

fun tabItemDelegate(
    provideUserAdapter: (TabItemUiModel) -> BaseListDelegationAdapter<BaseItemUiModel>,
    provideEndNearScrollListener: (TabItemUiModel) -> EndNearScrollListener,
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<TabItemUiModel, BaseItemUiModel, ItemFollowingsViewPagerBinding>(
    viewBinding = { layoutInflater, root ->
        ItemFollowingsViewPagerBinding.inflate(
            layoutInflater,
            root,
            false
        )
    },
    block = {
        binding.itemFollowingsList.addItemDecoration(
            SpaceItemDecoration(8.toDpInt())
        )

        var scrollListener: EndNearScrollListener? = null

        bind {
            // A holder can be rebound to another tab, so the listener from the previous bind is
            // removed first; otherwise listeners would pile up and all fire.
            scrollListener?.let { binding.itemFollowingsList.removeOnScrollListener(it) }
            scrollListener = provideEndNearScrollListener(item)
                .also { binding.itemFollowingsList.addOnScrollListener(it) }
            // Assigning a new adapter swaps the list content to the bound tab's users.
            binding.itemFollowingsList.adapter = provideUserAdapter(item)
        }
    },
)
