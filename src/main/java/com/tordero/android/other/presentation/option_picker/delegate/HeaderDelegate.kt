/*
 * Adapter delegate that renders OptionHeaderItemUiModel entries of a BaseItemUiModel list into the
 * options header layout, showing the title with the item's gravity and an optional description.
 */
package com.tordero.android.other.presentation.option_picker.delegate

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiOptionsHeaderBinding

fun headerBlockDelegate(): AdapterDelegate<List<BaseItemUiModel>> = adapterDelegateViewBinding<OptionHeaderItemUiModel, BaseItemUiModel, UiOptionsHeaderBinding>(
    { layoutInflater, parent -> UiOptionsHeaderBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is OptionHeaderItemUiModel }
) {

    bind {
        with(binding) {
            titleOptionsHeaderText.text = item.title
            titleOptionsHeaderText.gravity = item.titleGravity
            // A null description hides its view. Visibility is reset on every bind, so a recycled
            // row never keeps the previous item's state.
            descriptionOptionsHeaderText.isVisible = item.description != null
            descriptionOptionsHeaderText.text = item.description
        }
    }

}
