package com.tordero.android.repost.presentation.send_repost_to_user.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.UiItemSendRepostBinding
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel

/**
 * Handles only UserInfoUiModel entries in a BaseItemUiModel list.
 */
fun sendRepostToUserItemDelegate(
    sendRepostClickListener: ((UserInfoUiModel) -> Unit)? = null,
) =
    adapterDelegateViewBinding<UserInfoUiModel, BaseItemUiModel, UiItemSendRepostBinding>(
        viewBinding = { layoutInflater, parent ->
            UiItemSendRepostBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // Set once when the view holder is created, not on each bind; item is read at tap time,
        // so the listener gets the row's current user. With a null listener the button does
        // nothing.
        binding.shareSendRepostButton.setOnClickListener {
            sendRepostClickListener?.invoke(item)
        }
        bind {
            val model = item.model
            ImageLoader.load(binding.avatarItemSendRepostImage, model.avatar)
            binding.fullNameItemSendRepostText.text = model.fullName
        }
    }
