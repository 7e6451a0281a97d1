/*
 * Supplies each picker item's own key as its lazy-list key.
 */
package com.tordero.android.messenger.presentation.contacts

private object ChatUserKeySelector : (ChatUserPickerItem) -> Any? {
    override fun invoke(item: ChatUserPickerItem): Any? {
        return item.key
    }
}
