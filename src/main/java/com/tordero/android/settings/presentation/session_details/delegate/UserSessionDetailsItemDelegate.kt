/*
 * Renders a UserSessionDetailsItemUiModel, picked by its type out of a list of BaseItemUiModel, as
 * a row that shows the item's title and subTitle in two text views of an inflated view binding.
 */
package com.tordero.android.settings.presentation.session_details.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ItemUserSessionDetailsBinding

fun userSessionDetailsItemDelegate(): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<UserSessionDetailsItemUiModel, BaseItemUiModel, ItemUserSessionDetailsBinding>(
        { layoutInflater, parent -> ItemUserSessionDetailsBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Runs on each bind, so a reused row always shows the texts of its current item.
        bind {
            binding.userSessionDetailsTitle.setText(item.title)
            binding.userSessionDetailsValue.setText(item.subTitle)
        }
    }
