/*
 * Builds an adapter delegate that inflates a country row for each CountryUiModel in a
 * BaseItemUiModel list and shows its name.
 */
package com.tordero.android.settings.presentation.countries.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiItemCountryBinding

fun countriesDelegate(
    onCountryClickListener: ((CountryUiModel) -> Unit)? = null
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<CountryUiModel, BaseItemUiModel, UiItemCountryBinding>(
        { layoutInflater, parent ->
            UiItemCountryBinding.inflate(layoutInflater, parent, false)
        },
        { item, _, _ -> item is CountryUiModel }
    ) {
        // Set once per view holder but reads the item bound at click time; a null listener makes
        // clicks do nothing.
        binding.root.setOnClickListener { onCountryClickListener?.invoke(item) }
        bind {
            binding.nameCountryPickerText.setText(item.countryName)
        }
    }
