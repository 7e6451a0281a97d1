/*
 * Turns a per-item content type function into a lookup by index over a fixed list.
 */
package com.tordero.android.messenger.presentation.messenger

private class ItemContentTypeAt(
    private val contentType: (ChatListUiItem) -> Any?,
    private val items: List<ChatListUiItem>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
