/*
 * Builds the list delegate that inflates a divider view for each DividerItemUiModel in a mixed
 * BaseItemUiModel list, then sets its color and pixel margins from that item every time the row is
 * bound.
 */
package com.tordero.android.settings.presentation.education.delegate

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.UiDividerBinding

fun dividerItemDelegate(): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<DividerItemUiModel, BaseItemUiModel, UiDividerBinding>(
        { layoutInflater, root -> UiDividerBinding.inflate(layoutInflater, root, false) }
    ) {
        with(binding) {
            // Bind runs on each rebind, so a recycled view always takes its color and margins from
            // the current item.
            bind {
                // item.color holds a resource id, so it is resolved to an actual color first.
                divider.setDividerColor(getColor(item.color))
                (divider.layoutParams as RecyclerView.LayoutParams)
                    .setMargins(
                        item.marginStart,
                        item.marginTop,
                        item.marginEnd,
                        item.marginBottom
                    )
            }
        }
    }
