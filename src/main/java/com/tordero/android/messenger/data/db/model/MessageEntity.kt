/*
 * Room row for one chat message in the "messages" table, keyed by localId, with remoteId left
 * nullable. Author, call data and URL data are flattened into this same row through @Embedded. The
 * replied-to message is embedded with an "r_" prefix so its columns do not clash with this
 * message's own columns.
 */
package com.tordero.android.messenger.data.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.messenger.data.api.model.MessageCallDataNetModel
import com.tordero.android.messenger.data.api.model.MessageUrlDataNetModel
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.model.MessageSubtype
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.user.data.model.SimpleUserNetModel

@Entity(
    tableName = MessageEntity.TABLE_NAME
)
data class MessageEntity(
    @PrimaryKey
    val localId: Long,
    val chatId: Long,
    val chatType: ChatType,
    val remoteId: Long?,
    val text: String?,
    val type: MessageType,
    val subtype: MessageSubtype?,
    val timestamp: Long,
    val isSeen: Boolean,
    val isOwner: Boolean,
    val isEdited: Boolean,
    @Embedded
    val author: MessageAuthorEntity,
    @Embedded
    val callData: MessageCallDataNetModel?,
    @Embedded
    val urlData: MessageUrlDataNetModel?,
    val mentionedUsers: List<SimpleUserNetModel>?,
    @Embedded(prefix = "r_")
    val replyTo: SimpleMessageEntity?,
    val isPending: Boolean,
    val uploadRequestId: UploadRequestId?
) {
    companion object {
        const val TABLE_NAME = "messages"
    }
}
