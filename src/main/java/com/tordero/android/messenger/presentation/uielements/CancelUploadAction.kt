/*
 * Binds a message to an upload-cancel callback as a no-argument action; invoke casts the message
 * to IMediaMessage, so it must be one.
 */
package com.tordero.android.messenger.presentation.uielements

import com.tordero.android.messenger.presentation.chat.ChatUiItem

class CancelUploadAction(
    private val onCancelUploadClick: (ChatUiItem.IMediaMessage) -> Unit,
    private val message: ChatUiItem.IMessage
) : Function0<Unit> {
    override fun invoke() = onCancelUploadClick(message as ChatUiItem.IMediaMessage)
}
