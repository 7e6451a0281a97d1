/*
 * Models each row of a chat list as an immutable sealed hierarchy: five message variants that
 * share the IMessage contract, plus a date separator. Every variant fixes a key and a content-type
 * string in its body. Message keys wrap localId, and date keys come from KeyGenerator.
 * IMediaMessage adds an upload request link for messages that carry media. Default getters on
 * IMessage let callers read the author name, text and call data without first checking the
 * concrete type.
 */
package com.tordero.android.messenger.presentation.chat

import androidx.compose.runtime.Immutable
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.KeyType
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.core.presentation.util.text.TextWithEntitiesUiModel
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.messenger.data.model.MessageSubtype
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.domain.model.MessageAuthorModel
import com.tordero.android.messenger.domain.model.MessageCallDataModel
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageUrlDataModel
import com.tordero.android.messenger.domain.model.SimpleMessageModel
import com.tordero.android.user.domain.model.SimpleUserModel
import kotlin.jvm.JvmInline

@Immutable
sealed interface ChatUiItem {
    /**
     * Each message variant builds this from localId, so two messages with equal localId get equal
     * keys.
     */
    val key: Key
    /**
     * Rows of the same class and ownership share a value. For example, every own text message gets
     * "TextMessage_0".
     */
    val listContentType: ListContentType

    @Immutable
    sealed interface IMessage : ChatUiItem {
        /**
         * The source of the key in every message variant. remoteId may be absent, and every
         * variant defaults it to null.
         */
        val localId: Long
        val remoteId: Long?
        val isOwner: Boolean
        val isSeen: Boolean
        val timestamp: Long
        val formattedTime: String
        val type: MessageType
        val author: MessageAuthorModel

        val authorName: String
            get() = author.name

        /**
         * Null here. Only TextMessage overrides it, returning textWithEntities.text.
         */
        val text: String?
            get() = null

        /**
         * Null here. Only CallMessage overrides it, with a non-null value.
         */
        val callData: MessageCallDataModel?
            get() = null

        /**
         * True only for TextMessage instances, checked by runtime type.
         */
        val isTextMessage: Boolean
            get() = this is TextMessage

        /**
         * True only for MediaMessage. VoiceMessage is also an IMediaMessage but yields false here.
         */
        val isMediaMessage: Boolean
            get() = this is MediaMessage
    }

    @Immutable
    sealed interface IMediaMessage : IMessage {
        /**
         * Nullable, so a media message can exist without any linked upload request.
         */
        val uploadRequestId: UploadRequestId?
    }

    /**
     * Wraps the raw content-type string, so equality between content types follows rawValue.
     */
    @Immutable
    @JvmInline
    value class ListContentType(val rawValue: String) {

        companion object {
            /**
             * All date separators share this single content type, regardless of formattedDate.
             */
            val dateContentType = ListContentType("Date")

            // Content type is the class name suffixed with 0 for own messages and 1 for others
            @Suppress("NOTHING_TO_INLINE")
            inline fun <reified T: IMessage> forMessageType(isMine: Boolean): ListContentType {
                // The reified T supplies the simple class name at the call site. For example,
                // forMessageType<VoiceMessage>(false) yields "VoiceMessage_1".
                return ListContentType("${T::class.simpleName}_${if (isMine) 0 else 1}")
            }
        }
    }

    @Immutable
    data class TextMessage(
        override val localId: Long,
        override val remoteId: Long? = null,
        override val isOwner: Boolean,
        override val isSeen: Boolean,
        override val timestamp: Long,
        override val formattedTime: String,
        override val type: MessageType,
        override val author: MessageAuthorModel,
        val textWithEntities: TextWithEntitiesUiModel,
        val subType: MessageSubtype?,
        val isEdited: Boolean,
        val isPending: Boolean,
        val urlData: MessageUrlDataModel?,
        val mentionedUsers: List<SimpleUserModel>?,
        val replyRelatedMessage: SimpleMessageModel?
    ) : IMessage {

        /**
         * Narrows the nullable text from IMessage to non-null by reading it straight from the
         * entity model.
         */
        override val text: String
            get() = textWithEntities.text

        /**
         * Declared in the class body, key and listContentType are left out of equals, hashCode,
         * toString and copy parameters. copy still recomputes them, because it runs the
         * constructor again.
         */
        override val key: Key = ValueKey(localId)
        /**
         * Computed once at construction. A copy with a different isOwner gets the matching suffix.
         */
        override val listContentType = ListContentType.forMessageType<TextMessage>(isOwner)
    }

    @Immutable
    data class FileMessage(
        override val localId: Long,
        override val remoteId: Long? = null,
        override val isOwner: Boolean,
        override val isSeen: Boolean,
        override val timestamp: Long,
        override val formattedTime: String,
        override val type: MessageType,
        override val author: MessageAuthorModel,
        val attachment: MessageMediaDataModel,
    ) : IMessage {

        override val key: Key = ValueKey(localId)
        override val listContentType = ListContentType.forMessageType<FileMessage>(isOwner)
    }

    @Immutable
    data class MediaMessage(
        override val localId: Long,
        override val remoteId: Long? = null,
        override val isOwner: Boolean,
        override val isSeen: Boolean,
        override val timestamp: Long,
        override val formattedTime: String,
        override val type: MessageType,
        override val author: MessageAuthorModel,
        override val uploadRequestId: UploadRequestId?,
        val isEdited: Boolean,
        val isPending: Boolean,
        val attachments: List<MessageMediaDataModel>
    ) : IMediaMessage {

        override val key: Key = ValueKey(localId)
        override val listContentType = ListContentType.forMessageType<MediaMessage>(isOwner)
    }

    @Immutable
    data class VoiceMessage(
        override val localId: Long,
        override val remoteId: Long? = null,
        override val isOwner: Boolean,
        override val isSeen: Boolean,
        override val timestamp: Long,
        override val formattedTime: String,
        override val type: MessageType,
        override val author: MessageAuthorModel,
        override val uploadRequestId: UploadRequestId?,
        val isPending: Boolean,
        val audioData: MessageMediaDataModel,
        val replyRelatedMessage: SimpleMessageModel?
    ) : IMediaMessage {

        override val key: Key = ValueKey(localId)
        override val listContentType = ListContentType.forMessageType<VoiceMessage>(isOwner)
    }

    @Immutable
    data class CallMessage(
        override val localId: Long,
        override val remoteId: Long? = null,
        override val isOwner: Boolean,
        override val isSeen: Boolean,
        override val timestamp: Long,
        override val formattedTime: String,
        override val type: MessageType,
        override val author: MessageAuthorModel,
        override val callData: MessageCallDataModel,
        val formattedDuration: String,
    ) : IMessage {

        /**
         * Shortcut into callData, which stays the single source for call type and status.
         */
        val callType: MessageCallDataModel.Type
            get() = callData.type

        val status: MessageCallDataModel.Status
            get() = callData.status

        override val key: Key = ValueKey(localId)
        override val listContentType = ListContentType.forMessageType<CallMessage>(isOwner)
    }

    @Immutable
    data class Date(
        val formattedDate: String,
    ) : ChatUiItem {

        /**
         * The key comes from KeyGenerator with the date key type, not from formattedDate. Because
         * key lives outside equals, two Date items with equal formattedDate still compare equal.
         */
        override val key: Key = KeyGenerator.generateTypedKey(KEY_DATE_TYPE.type)
        override val listContentType = ListContentType.dateContentType
    }

    companion object {
        /**
         * Private to the companion, yet reachable from the nested Date class, which uses it to
         * type its generated key.
         */
        private val KEY_DATE_TYPE = KeyType("Date")
    }
}
