/*
 * Adapts a per-item content-type function to the index-based form a lazy list expects.
 */
package com.tordero.android.messenger.presentation.contacts

private class ItemContentTypeSelector(
    private val contentType: (ChatUserPickerItem) -> Any?,
    private val items: List<ChatUserPickerItem>,
) : (Int) -> Any?{
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
