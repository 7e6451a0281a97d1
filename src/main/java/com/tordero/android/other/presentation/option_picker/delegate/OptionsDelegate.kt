/*
 * Builds a RecyclerView adapter delegate that draws OptionItemUiModel rows whose look depends on
 * the picker behaviour, plus a helper that marks one option as checked. Click handling and the
 * visibility of the action image are set once per view holder, because they depend only on the
 * behaviour. Each bind then sets the card's checked state, the title's icon and colour, the
 * description and the action icon from the item's check flag and the behaviour. Callers can use
 * check to get a new list with one option flagged before handing it to the adapter.
 */
package com.tordero.android.other.presentation.option_picker.delegate

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.addStartDrawable
import com.tordero.android.core.presentation.navigation.Screens.OptionPicker
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiItemOptionBinding

internal fun optionsDelegate(
    behaviour: OptionPicker.Behaviour,
    onOptionClickListener: ((option: OptionItemUiModel) -> Unit)? = null
): AdapterDelegate<List<BaseItemUiModel>> {
    return adapterDelegateViewBinding<OptionItemUiModel, BaseItemUiModel, UiItemOptionBinding>(
        { layoutInflater, parent -> UiItemOptionBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is OptionItemUiModel },
        block = { ->
            val binding = binding
            binding.root.setOnClickListener {
                // The item is read when the click happens, so the listener reports whichever item
                // is bound at that moment, not the one bound when the holder was created.
                onOptionClickListener?.invoke(item)
            }
            binding.actionItemOptionImage.isVisible = listOf(
                OptionPicker.Behaviour.SELECTOR,
                OptionPicker.Behaviour.RADIOBUTTON
            ).contains(behaviour)

            bind {
                binding.apply {
                    // Only SELECTOR highlights the card; in RADIOBUTTON mode the checked state
                    // shows only through the radio icon.
                    itemOptionCard.isChecked = item.check && behaviour == OptionPicker.Behaviour.SELECTOR

                    titleItemOptionText.apply {
                        // -1 marks an option without an icon
                        if (item.image != -1) {
                            addStartDrawable(item.image, item.valueColorRes)
                        } else {
                            // Views are recycled, so the drawable is cleared explicitly; otherwise
                            // an icon from an earlier item would stay on a row that has none.
                            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        }
                        text = item.title
                        setTextColor(
                            when (item.check && behaviour == OptionPicker.Behaviour.SELECTOR) {
                                true -> getColor(R.color.text_primary)
                                else -> getColor(item.textColor)
                            }
                        )
                    }

                    // A null, empty or whitespace-only description hides the view.
                    descriptionItemOptionText.isVisible = item.description?.isNotBlank() ?: false

                    descriptionItemOptionText.apply {
                        // Text is only set when visible, so a hidden view may keep a recycled
                        // row's text, which is harmless while it stays hidden.
                        if (isVisible) {
                            text = item.description
                        }
                    }

                    actionItemOptionImage.apply {
                        // Any other behaviour matches no branch, but the image is already hidden
                        // for it, so its drawable does not matter.
                        when {
                            behaviour == OptionPicker.Behaviour.RADIOBUTTON && item.check -> {
                                setImageDrawable(getDrawable(R.drawable.ic_radio_button_checked))
                            }
                            behaviour == OptionPicker.Behaviour.RADIOBUTTON && item.check.not() -> {
                                setImageDrawable(getDrawable(R.drawable.ic_radio_button_unchecked))
                            }

                            behaviour == OptionPicker.Behaviour.SELECTOR && item.check -> {
                                setImageDrawable(getDrawable(R.drawable.ic_check))
                            }
                            behaviour == OptionPicker.Behaviour.SELECTOR && item.check.not() -> {
                                setImageDrawable(null)
                            }
                        }
                    }
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    )
}

/**
 * The index must be between 0 and size minus 1, or an IndexOutOfBoundsException is thrown. Other
 * items keep their flags, so [a, b checked, c].check(2) leaves both b and c checked. The source
 * list itself is not modified.
 */
internal fun List<OptionItemUiModel>.check(checked: Int): List<OptionItemUiModel> {
    return toMutableList().apply {
        this[checked] = this[checked].copy(check = true)
    }
}
