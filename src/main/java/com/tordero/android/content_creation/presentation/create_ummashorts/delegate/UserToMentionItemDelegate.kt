/*
 * Builds an adapter delegate that renders UserGeneralItemUiModel entries inside a list of
 * BaseItemUiModel items, using a UiItemUserToMentionBinding row. The click listener is attached
 * once per view holder, while bind refills avatar, name and username every time the holder
 * receives an item.
 */
package com.tordero.android.content_creation.presentation.create_ummashorts.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.UiItemUserToMentionBinding

fun userToMentionItemDelegate(
    onUserClickListener: ((UserGeneralItemUiModel) -> Unit)? = null,
) =
    adapterDelegateViewBinding<UserGeneralItemUiModel, BaseItemUiModel, UiItemUserToMentionBinding>(
        { layoutInflater, root -> UiItemUserToMentionBinding.inflate(layoutInflater, root, false) },
    ) {
        // Reading item at click time reports whichever item is currently bound, even after
        // recycling; a null listener leaves clicks doing nothing.
        binding.root.setOnClickListener {
            onUserClickListener?.invoke(this.item)
        }

        bind {
            val userGeneral = item.model
            ImageLoader.load(
                binding.avatarItemUserToMentionImage,
                userGeneral.avatar,
            )
            binding.nameItemUserToMentionText.text = userGeneral.name
            // The username is formatted through the dog string resource rather than shown raw.
            binding.usernameItemUserToMentionText.text = getString(R.string.dog, userGeneral.username)
        }
    }
