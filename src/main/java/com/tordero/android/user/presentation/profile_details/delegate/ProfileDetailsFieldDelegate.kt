/*
 * Binds a FieldItemUiModel into a single text view. A row with a key shows key-value text with a
 * leading icon, and a row without one shows plain value text.
 */
package com.tordero.android.user.presentation.profile_details.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.extension.addStartDrawable
import com.tordero.android.core.presentation.extension.setKeyValueText
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ProfileDetailsFieldBinding

internal fun profileDetailFieldDelegate() = adapterDelegateViewBinding<FieldItemUiModel, BaseItemUiModel, ProfileDetailsFieldBinding>(
    {layoutInflater, parent -> ProfileDetailsFieldBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is FieldItemUiModel }
) {
    bind {
        val (iconRes, key, value) = item.model
        // A non-blank key requires both a non-null value and a non-null icon resource, since the
        // !! throws otherwise.
        if (!key.isNullOrBlank()) {
            binding.profileDetailsFieldText.setKeyValueText(key, value!!)
            binding.profileDetailsFieldText.addStartDrawable(iconRes!!)
        } else {
            // A null or blank key shows only the value, and a null value leaves the text empty.
            binding.profileDetailsFieldText.text = value
        }
    }
}
