/*
 * Holds one chat message with its media, call, link, mention and reply data, and derives a
 * date-time and plain text from it. The media checks look only at the first attachment, so a mixed
 * list is classified by its head.
 */
package com.tordero.android.messenger.domain.model

import com.tordero.android.core.domain.util.text.TextWithEntities
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.messenger.data.model.MessageSubtype
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.user.domain.model.SimpleUserModel
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

data class MessageModel(
    val localId: Long,
    val chatId: Long,
    val remoteId: Long?,
    val textWithEntities: TextWithEntities?,
    val type: MessageType,
    val subtype: MessageSubtype?,
    val timestamp: Long,
    val isSeen: Boolean,
    val isOwner: Boolean,
    val isEdited: Boolean,
    val isPending: Boolean,
    val author: MessageAuthorModel,
    val media: List<MessageMediaDataModel>?,
    val callData: MessageCallDataModel?,
    val urlData: MessageUrlDataModel?,
    val mentionedUsers: List<SimpleUserModel>?,
    val replyMessage: SimpleMessageModel?,
    val uploadRequestId: UploadRequestId?
) : ChatItemModel, Serializable {
    /**
     * Epoch milliseconds are read in UTC and then stripped of the zone, so this shows UTC
     * wall-clock time, not device time.
     */
    val dateTime: LocalDateTime = DateTime(timestamp, DateTimeZone.UTC).toLocalDateTime()
    val text = textWithEntities?.text

    val hasImageOrVideo: Boolean
        get() {
            // Null or empty media returns false before first() is reached, since first() throws on
            // an empty list.
            if (media.isNullOrEmpty()) return false
            return when (media.first().type) {
                MessageMediaType.Image,
                MessageMediaType.Video -> true
                else -> false
            }
        }

    fun isVoiceMessage(): Boolean {
        if (media.isNullOrEmpty()) return false
        // Both the message type and the first attachment's type must be Audio. An audio file under
        // another message type does not count.
        return type == MessageType.Audio && media.first().type == MessageMediaType.Audio
    }
}
