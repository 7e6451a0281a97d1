/*
 * Returns key applied to the item at the given index in items.
 */
package com.tordero.android.feed.presentation.publication2

class ItemKeyAccessor(
    private val key: Any.() -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
