/*
 * Builds an adapter delegate for UserInfoUiModel chips in a BaseItemUiModel list, showing avatar
 * and full name with a delete icon. Views are inflated and the listener is attached once per
 * holder, while bind rewrites the avatar and name on every rebind.
 */
package com.tordero.android.content_creation.presentation.user_picker.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.BlockSelectedUserBinding
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel

internal fun selectedUserPrivacyItemDelegate(
    onDeleteClickListener: ((UserInfoUiModel) -> Unit)? = null,
): AdapterDelegate<List<BaseItemUiModel>> = adapterDelegateViewBinding<UserInfoUiModel, BaseItemUiModel, BlockSelectedUserBinding>(
    viewBinding = { layoutInflater, parent ->
        BlockSelectedUserBinding.inflate(layoutInflater, parent, false)
    },
    block = {
        val binding = this.binding

        binding.deleteBlockSelectedUserImage.setOnClickListener {
            // Only the delete icon is clickable here, not the whole row; it passes the item bound
            // at click time, and a null listener ignores the tap.
            onDeleteClickListener?.invoke(item)
        }
        bind {
            with(item.model) {
                binding.avatarBlockSelectedUserImage.apply {
                    ImageLoader.load(this, avatar)
                }
                binding.fullNameBlockSelectedUserText.apply {
                    text = fullName
                }
            }
        }
    }
)
