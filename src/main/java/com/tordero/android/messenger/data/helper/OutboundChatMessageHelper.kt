/*
 * Builds the local database records and the websocket payload for a message the current user is
 * sending. createOutboundMessageAttachmentEntity turns a file path into an attachment row.
 * createOutboundMessageEntity wraps text, reply and attachments into a pending message row owned
 * by the current user, and createOutboundMessageEventData turns the same content into the socket
 * event, adding the stored access token. All three read the current user through getCurrentUser.
 * The caller-supplied messageLocalId is what links attachment, message row and event, since no
 * remote id exists yet.
 */
package com.tordero.android.messenger.data.helper

import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.files.FilePath
import com.tordero.android.fileupload.data.resolver.UploadFileResolver
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.messenger.data.api.model.MessageUrlDataNetModel
import com.tordero.android.messenger.data.db.model.MessageAttachmentEntity
import com.tordero.android.messenger.data.db.model.MessageAuthorEntity
import com.tordero.android.messenger.data.db.model.MessageEntity
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.data.db.model.toEntity
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.data.utils.MessageMediaTypeHelper
import com.tordero.android.messenger.data.ws.NewOutboundMessageWsEventData
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.model.SimpleMessageModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository
import com.tordero.android.util.toServerDurationString
import kotlin.time.Duration

class OutboundChatMessageHelper(
    private val localAuthRepository: LocalAuthRepository,
    private val userRepository: UserRepository,
) {

    /**
     * The row starts as unsent: remoteId, subtype, urlData and mentionedUsers are null, isPending
     * is true and isSeen is false. type defaults to Pending unless the caller passes another
     * value.
     */
    suspend fun createOutboundMessageEntity(
        chat: SimpleChatInfo,
        text: String?,
        messageLocalId: Long,
        replyTo: SimpleMessageModel?,
        attachments: List<MessageAttachmentEntity>?,
        uploadRequestId: UploadRequestId?,
        type: MessageType = MessageType.Pending,
    ): MessageEntityWithAttachments {
        // Author id, name and avatar are copied into the row at creation time, so later profile
        // changes do not alter this message's stored author.
        val currentUser = getCurrentUser()
        // The timestamp comes from the device clock at the moment of the call, not from the
        // server.
        return MessageEntityWithAttachments(
            MessageEntity(
                localId = messageLocalId,
                chatId = chat.id,
                chatType = chat.type,
                remoteId = null,
                text = text,
                type = type,
                subtype = null,
                timestamp = System.currentTimeMillis(),
                isSeen = false,
                isOwner = true,
                isEdited = false,
                author = MessageAuthorEntity(
                    id = currentUser.id,
                    name = currentUser.fullName,
                    image = currentUser.avatar,
                ),
                callData = null,
                urlData = null,
                mentionedUsers = null,
                replyTo = replyTo?.toEntity(),
                isPending = true,
                uploadRequestId = uploadRequestId,
            ),
            attachments = attachments,
        )
    }

    /**
     * Takes a single attachment, while the message entity holds a list, so a caller with several
     * attachments must choose which one goes into the event.
     */
    suspend fun createOutboundMessageEventData(
        chat: SimpleChatInfo,
        text: String?,
        messageLocalId: Long,
        replyId: Long?,
        attachment: MessageAttachmentEntity?,
    ): NewOutboundMessageWsEventData {
        // The access token is sent inside the payload as authorToken alongside the author's
        // profile fields.
        val accessToken = localAuthRepository.requireAccessToken()
        val currentUser = getCurrentUser()

        // A null attachment becomes Attachment.empty rather than null, so the event always carries
        // an attachment object.
        val wsAttachment = attachment.toWsModel()
        // Absent values get fixed defaults: null text is sent as an empty string, and a null
        // replyId is sent as NO_REPLY_MESSAGE_ID (0). urlData is always the empty model.
        return NewOutboundMessageWsEventData(
            chatId = chat.id,
            chatType = with(ChatType) { chat.type.typeString() },
            chatName = chat.name,
            chatImage = chat.image,
            message = text.orEmpty(),
            authorName = currentUser.fullName,
            authorToken = accessToken,
            authorImage = currentUser.avatar,
            authorIsVerified = currentUser.isVerified,
            authorIsPremium = currentUser.isPremium,
            authorIsPolice = currentUser.isPolice,
            authorPrivacy = with(UserModel.MessagePrivacyState) {
                currentUser.messagePrivacyState.privacyStringValue()
            },
            urlData = MessageUrlDataNetModel.empty,
            replyId = replyId ?: NO_REPLY_MESSAGE_ID,
            messageLocalId = messageLocalId,
            attachment = wsAttachment,
        )
    }

    /**
     * The file name comes from the resolver chosen for the path. A caller-supplied mediaType skips
     * detection; otherwise MessageMediaTypeHelper infers it from the resolver.
     */
    suspend fun createOutboundMessageAttachmentEntity(
        filePath: FilePath,
        chat: SimpleChatInfo,
        messageLocalId: Long,
        duration: Duration? = null,
        mediaType: MessageMediaType? = null,
        preview: String? = null,
        audioWaveform: List<Float>? = null,
    ): MessageAttachmentEntity {
        val currentUser = getCurrentUser()
        val resolver = UploadFileResolver.getResolverFor(filePath)
        val filename = resolver.name()
        val mediaTypeFinal = mediaType ?: MessageMediaTypeHelper.getMessageMediaType(resolver)

        // remoteSrc stays null and localSrc points at the local file until upload. A duration of
        // 2.7 seconds is stored as 2700 milliseconds, and any sub-millisecond part is dropped.
        val attachmentEntity = MessageAttachmentEntity(
            chatId = chat.id,
            chatType = chat.type,
            messageLocalId = messageLocalId,
            messageRemoteId = null,
            timestamp = System.currentTimeMillis(),
            author = MessageAuthorEntity(
                id = currentUser.id,
                name = currentUser.fullName,
                image = currentUser.avatar,
            ),
            isOwner = true,
            title = filename,
            type = mediaTypeFinal,
            remoteSrc = null,
            localSrc = filePath.pathString,
            preview = preview,
            durationMillis = duration?.inWholeMilliseconds,
            waveform = audioWaveform,
        )

        return attachmentEntity
    }

    /**
     * src is left null because the file has no remote location yet. The stored duration in
     * milliseconds is converted to the server's duration string format.
     */
    private fun MessageAttachmentEntity?.toWsModel(): NewOutboundMessageWsEventData.Attachment {
        if (this == null) {
            return NewOutboundMessageWsEventData.Attachment.empty
        }
        return NewOutboundMessageWsEventData.Attachment(
            title = title,
            src = null,
            type = with(MessageMediaTypeHelper) { type.toTypeString() },
            preview = preview,
            duration = durationMillis?.toServerDurationString(),
            waveform = waveform,
        )
    }

    /**
     * The repository's getUser is reached only when the cached user is null.
     */
    private suspend fun getCurrentUser(): UserModel {
        return userRepository.getCurrentUserFromCache() ?: userRepository.getUser()
    }

    companion object {
        /**
         * A reply id of 0 means the message answers no other message.
         */
        const val NO_REPLY_MESSAGE_ID = 0L
    }
}
