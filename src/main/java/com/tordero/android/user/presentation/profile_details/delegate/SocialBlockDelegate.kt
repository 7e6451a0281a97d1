/*
 * Shows a block of social links as a nested list inside one row of the profile details list. Each
 * view holder owns an inner adapter backed by socialItemDelegate, every bind hands it the block's
 * links, and clicks go straight to the caller's listener.
 */
package com.tordero.android.user.presentation.profile_details.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.databinding.ProfileDetailsSocialBlockBinding

fun socialBlockDelegate(
    itemClickedListener: (SocialItemUiModel) -> Unit
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<SocialBlockItemUiModel, BaseItemUiModel, ProfileDetailsSocialBlockBinding>(
        { layoutInflater, parent -> ProfileDetailsSocialBlockBinding.inflate(layoutInflater, parent, false) }
    ) {
        // One inner adapter per view holder, reused across every later bind.
        val adapter = BaseListDelegationAdapter<BaseItemUiModel>(
            socialItemDelegate(itemClickedListener)
        )

        // Set up once per view holder so rebinding does not stack decorations
        binding.profileDetailsSocialBlockList.adapter = adapter
        binding.profileDetailsSocialBlockList.addItemDecoration(
            SpaceItemDecoration(
                24.toDpInt(),
                SpaceItemDecoration.Orientation.VERTICAL,
                true
            )
        )

        bind {
            // Replaces the inner list's items with the currently bound block's links, so an empty
            // list leaves the block showing nothing.
            adapter.setItems(item.model)
        }
    }
