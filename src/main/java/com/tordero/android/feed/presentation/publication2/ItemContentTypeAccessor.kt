/*
 * Looks up the item at an index and returns contentType applied to it, so an index outside items
 * throws.
 */
package com.tordero.android.feed.presentation.publication2

class ItemContentTypeAccessor(
    private val contentType: Any.() -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = contentType(items[index])
}
