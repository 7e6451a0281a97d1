/*
 * Builds a list adapter delegate that inflates the text placeholder layout and shows the
 * TextPlaceholderUiModel's text in it.
 */
package com.tordero.android.content_creation.presentation.user_picker.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiTextPlaceholderBinding

internal fun selectedUsersPlaceholderDelegate() =
    adapterDelegateViewBinding<TextPlaceholderUiModel, BaseItemUiModel, UiTextPlaceholderBinding>(
        { layoutInflater, parent -> UiTextPlaceholderBinding.inflate(layoutInflater, parent, false) },
    ) {
        bind {
            // The layout's root is itself a text view, so the text goes straight onto it.
            binding.root.text = item.text
        }
    }
