/*
 * Binds one social link to an image view inside the nested social list. The click listener is
 * attached once per view holder and reads the bound item only when tapped, so a recycled holder
 * reports the link it currently shows.
 */
package com.tordero.android.user.presentation.profile_details.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ProfileDetailsSocialItemBinding

fun socialItemDelegate(
    itemClickedListener: (SocialItemUiModel) -> Unit
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<SocialItemUiModel, BaseItemUiModel, ProfileDetailsSocialItemBinding>(
        { layoutInflater, parent -> ProfileDetailsSocialItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        binding.profileDetailsSocialItemImage.setOnClickListener {
            itemClickedListener.invoke(item)
        }

        bind {
            val link = item.model
            val resId = link.first
            val url = link.second

            // Only a non-blank URL sets the icon, and in that case the resource id in first must
            // not be null.
            if (!url.isNullOrBlank()) {
                binding.profileDetailsSocialItemImage.setImageResource(resId!!)
            }
        }
    }
