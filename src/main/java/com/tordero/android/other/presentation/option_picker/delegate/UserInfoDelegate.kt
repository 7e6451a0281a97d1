/*
 * Builds a RecyclerView adapter delegate that shows a user's avatar and full name, plus helpers
 * that replace the UserModel inside a UserInfoUiModel. The view is filled only inside bind, so
 * each recycled holder always shows the current item.
 */
package com.tordero.android.other.presentation.option_picker.delegate

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.UiItemUserInfoBinding
import com.tordero.android.user.domain.model.UserModel

internal fun userInfoDelegate(): AdapterDelegate<List<BaseItemUiModel>> {
    return adapterDelegateViewBinding<UserInfoUiModel, BaseItemUiModel, UiItemUserInfoBinding>(
        { layoutInflater, parent -> UiItemUserInfoBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is UserInfoUiModel },
        block = {
            val binding = binding

            bind {
                val model = item.model

                binding.apply {
                    ImageLoader.load(avatarItemUserInfoImage, model.avatar)
                    fullNameItemUserInfoText.text = model.fullName
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    )
}

/**
 * The callback receives the current model, and its result becomes the new model. Callers can
 * derive a change from the existing user without reading it first.
 */
internal fun UserInfoUiModel.updateModelWith(callback: (newModel: UserModel) -> UserModel): UserInfoUiModel =
    updateModel(callback(model))

/**
 * Returns a new instance through copy, so the receiver keeps its old model.
 */
internal fun UserInfoUiModel.updateModel(newUser: UserModel): UserInfoUiModel {
    return copy(model = newUser)
}
