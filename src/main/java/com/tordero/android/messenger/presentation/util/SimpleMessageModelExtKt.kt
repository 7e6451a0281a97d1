/*
 * Produces a one-line textual description of a message for display, reading resource strings
 * through the given Context.
 */
package com.tordero.android.messenger.presentation.util

import android.content.Context
import com.tordero.android.R
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.domain.model.SimpleMessageModel

fun SimpleMessageModel.getTextualDescription(isOwner: Boolean, context: Context): String {
    // Call data takes precedence over the message type, so a call message is described by its call
    // title.
    callData?.let {
        return context.getString(it.titleRes(isOwner))
    }

    return when (type) {
        MessageType.Text -> text.orEmpty()
        MessageType.Image -> context.getString(R.string.chat_message_preview_label_image)
        MessageType.Video -> context.getString(R.string.chat_message_preview_label_video)
        MessageType.Audio -> context.getString(R.string.chat_message_preview_label_voice)
        MessageType.File -> context.getString(R.string.chat_message_preview_label_file)
        // Pending messages have no description and give an empty string.
        MessageType.Pending -> ""
    }
}
