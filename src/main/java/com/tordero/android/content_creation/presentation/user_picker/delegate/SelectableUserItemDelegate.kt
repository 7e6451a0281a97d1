/*
 * Builds an adapter delegate for UserInfoUiModel rows in a BaseItemUiModel list, showing avatar,
 * full name and a checkbox image. Inflation and the click listener are set once per view holder;
 * the bind block refills the views each time a recycled holder gets a new item.
 */
package com.tordero.android.content_creation.presentation.user_picker.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.UiItemSelectableUserBinding
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel

internal fun selectableUserPrivacyItemDelegate(
    onUserClickListener: ((UserInfoUiModel) -> Unit)? = null,
): AdapterDelegate<List<BaseItemUiModel>> = adapterDelegateViewBinding<UserInfoUiModel, BaseItemUiModel, UiItemSelectableUserBinding>(
    viewBinding = { layoutInflater, parent ->
        UiItemSelectableUserBinding.inflate(layoutInflater, parent, false)
    },
    block = {
        val binding = this.binding

        binding.root.setOnClickListener {
            // The current item is read when the click happens, so the callback gets the model
            // bound at that moment; a null listener makes the click a no-op.
            onUserClickListener?.invoke(item)
        }

        bind {
            with(item.model) {
                binding.avatarItemSelectableUserImage.apply {
                    ImageLoader.load(this, avatar)
                }
                binding.fullNameItemSelectableUserText.apply {
                    text = fullName
                }
                binding.checkboxItemSelectableUserCheckbox.apply {
                    // Comparing with true makes a null flag show as unchecked; both branches set
                    // an image so a reused row never keeps the previous item's state.
                    if (isSelectedForPrivacyPost == true) {
                        setImageDrawable(getDrawable(R.drawable.ic_checkbox_checked))
                    } else {
                        setImageDrawable(getDrawable(R.drawable.ic_checkbox_unchecked))
                    }
                }
            }
        }
    }
)
