package com.tordero.android.core.presentation.recyclerview

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same item when their identifiers are equal, and unchanged when [BaseItemUiModel.same]
 * says so.
 */
open class BaseDiffUtil<T : BaseItemUiModel> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.identifierType == newItem.identifierType && oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.same(newItem)
}
