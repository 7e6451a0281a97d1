/*
 * Builds the thumbnail and short preview text shown for a chat message. getPreviewText dispatches
 * on the message kind. Media and file messages defer to the attachment-level overload, which
 * labels by media type and shows the title only for plain files.
 */
package com.tordero.android.messenger.presentation.util

import com.tordero.android.R
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.presentation.chat.ChatUiItem

/**
 * Files use their single attachment and media messages use only their first one. A missing
 * attachment or any other kind of message gives null.
 */
fun ChatUiItem.IMessage.getThumbnailIfExists(): String? {
    return when (this) {
        is ChatUiItem.FileMessage -> attachment.previewForType
        is ChatUiItem.MediaMessage -> attachments.firstOrNull()?.previewForType
        else -> null
    }
}

fun ChatUiItem.IMessage.getPreviewText(resourceManager: ResourceManager): String {
    return when (this) {
        is ChatUiItem.TextMessage -> text
        is ChatUiItem.CallMessage -> resourceManager.getString(titleRes())
        is ChatUiItem.MediaMessage -> attachments.first().getPreviewText(resourceManager)
        is ChatUiItem.FileMessage -> attachment.getPreviewText(resourceManager)
        is ChatUiItem.VoiceMessage -> resourceManager.getString(R.string.chat_message_preview_label_voice)
    }
}

fun MessageMediaDataModel.getPreviewText(resourceManager: ResourceManager): String {
    return when (type) {
        // A file shows its own title as-is rather than a generic label.
        MessageMediaType.File -> title
        MessageMediaType.Image -> resourceManager.getString(R.string.chat_message_preview_label_image)
        MessageMediaType.Video -> resourceManager.getString(R.string.chat_message_preview_label_video)
        MessageMediaType.Audio -> resourceManager.getString(R.string.chat_message_preview_label_voice)
    }
}
