/*
 * Adapts a per-item key function to an index lookup, and an index outside items throws.
 */
package com.tordero.android.messenger.presentation.contacts

private class ItemKeySelector(
    private val key: (ChatUserPickerItem) -> Any?,
    private val items: List<ChatUserPickerItem>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
