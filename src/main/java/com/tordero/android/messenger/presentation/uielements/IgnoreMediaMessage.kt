/*
 * Media-message handler that does nothing with the message it is given.
 */
package com.tordero.android.messenger.presentation.uielements

import com.tordero.android.messenger.presentation.chat.ChatUiItem

object IgnoreMediaMessage : (ChatUiItem.IMediaMessage) -> Unit {
    override fun invoke(it: ChatUiItem.IMediaMessage) = Unit
}
