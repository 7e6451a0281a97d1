/*
 * Maps each chat list entry to its own key, for list item identity.
 */
package com.tordero.android.messenger.presentation.messenger

private object ChatListItemKey : (ChatListUiItem) -> Any? {
    override fun invoke(item: ChatListUiItem) = item.key
}
