/*
 * Binds a SubCategoryItemUiModel into a header row that shows the subcategory title. On the user's
 * own profile it also shows an underlined change link that passes the item to the supplied
 * callback.
 */
package com.tordero.android.user.presentation.profile_details.delegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.underline
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ProfileDetailsSubCategoryBinding

/**
 * onEditClickListener receives the bound item each time the change text is tapped.
 */
internal fun profileDetailsSubCategoryDelegate(onEditClickListener: (SubCategoryItemUiModel) -> Unit) =
    adapterDelegateViewBinding<SubCategoryItemUiModel, BaseItemUiModel, ProfileDetailsSubCategoryBinding>(
        { layoutInflater, parent -> ProfileDetailsSubCategoryBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is SubCategoryItemUiModel }
    ) {
        bind {
            // The listener is set again on every bind, so a recycled view reports its current
            // item.
            binding.editSubCategoryText.setOnClickListener { onEditClickListener.invoke(item) }

            val subCategory = item.model
            val isMyProfile = item.isMyProfile
            binding.labelSubCategoryText.setText(subCategory.titleRes)
            // GONE takes the link out of the layout entirely when isMyProfile is false.
            binding.editSubCategoryText.visibility = if (isMyProfile) View.VISIBLE else View.GONE
            // The text and underline are applied only in the visible case, which means only when
            // isMyProfile is true.
            if (binding.editSubCategoryText.visibility == View.VISIBLE) {
                binding.editSubCategoryText.text = getString(R.string.profile_details_to_change)
                binding.editSubCategoryText.underline()
            }
        }
    }
