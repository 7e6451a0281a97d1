/*
 * Supplies a helper that marks one cell as checked and a RecyclerView adapter delegate that
 * renders CellItemUiModel rows. The delegate forwards clicks with the bound item, shows the
 * checked state only for RADIOBUTTON behaviour, sets the title, and sets or clears the image.
 */
package com.tordero.android.other.presentation.option_picker.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiSelectableCellCardBinding

//Returns a copy of the list with the cell at [checked] marked as checked.
fun List<CellItemUiModel>.check(checked: Int): List<CellItemUiModel> {
    // Other cells keep their flags: [false, true, false].check(0) gives [true, true, false]. An
    // out-of-range index throws IndexOutOfBoundsException.
    return toMutableList().also {
        it[checked] = get(checked).copy(check = true)
    }
}

fun cellsDelegate(
    behaviour: Screens.OptionPicker.Behaviour,
    onCellClickListener: ((item: CellItemUiModel) -> Unit)? = null
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<CellItemUiModel, BaseItemUiModel, UiSelectableCellCardBinding>(
        viewBinding = { inflater, parent -> UiSelectableCellCardBinding.inflate(inflater, parent, false) }
    ) {
        // Set once per view holder, it reads item at click time, so it reports the row currently
        // bound; with no listener, clicks do nothing.
        binding.root.setOnClickListener {
            onCellClickListener?.invoke(item)
        }

        // In SELECTOR behaviour a checked item is still drawn unchecked.
        bind {
            //Update check.
            binding.root.setChecked(item.check && behaviour == Screens.OptionPicker.Behaviour.RADIOBUTTON)
            //Set title.
            binding.titleSelectableCellText.setText(item.title)
            //Set image if the cell has one.

            if (item.image != CellItemUiModel.EMPTY_IMAGE) {

                binding.imageSelectableCellImage.setImageDrawable(
                    getDrawable(
                        item.image
                    )
                )
            } else {
                // Clearing is needed because views are reused, otherwise a previous cell's image
                // would remain.
                binding.imageSelectableCellImage.setImageDrawable(null)
            }

        }
    }
