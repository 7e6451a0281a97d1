/*
 * Wraps a list of item models as a single list item, carrying an optional Parcelable state through
 * copies and comparing two wrappers element by element.
 */
package com.tordero.android.core.presentation.recyclerview

import android.os.Parcelable

class ListUiItem<T : BaseItemUiModel>(
    override val identifier: Long,
    val list: List<T>,
    var listState: Parcelable? = null,
) : BaseItemUiModel() {

    fun copy(newList: List<T>) = ListUiItem(identifier, newList, listState)
    fun copyWith(callback: (List<T>) -> List<T>) = copy(callback(list))

    /**
     * True only when other is a ListUiItem of equal size whose elements are pairwise same in
     * order; identifier and listState are not compared.
     */
    override fun same(other: BaseItemUiModel): Boolean {
        if (other !is ListUiItem<*>) return false
        if (list.size != other.list.size) return false

        for (i in list.indices) {
            if (!list[i].same(other.list[i])) return false
        }

        return true
    }

}
