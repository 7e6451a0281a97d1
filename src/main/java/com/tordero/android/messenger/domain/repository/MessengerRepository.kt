/*
 * Declares the messenger data contract that the use cases in this package call. It offers suspend
 * calls for one-shot reads and writes of chats, messages, contacts and attachments, and two plain
 * Flows of pushed chat events. It also offers a Flow of PagingData for a single chat's items, and
 * connect/disconnectListeners for the socket. Methods that are not suspend can be called outside a
 * coroutine, and the Flow-returning ones only hand back a stream.
 */
package com.tordero.android.messenger.domain.repository

import android.net.Uri
import androidx.paging.PagingData
import com.tordero.android.core.domain.model.PagingDirection
import com.tordero.android.fileupload.domain.model.MessengerFileUploadRequest
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.messenger.data.api.model.MessageNetModel
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.ws.NewOutboundMessageWsEventData
import com.tordero.android.messenger.domain.error.MessengerWsException
import com.tordero.android.messenger.domain.model.ChatItemModel
import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.domain.model.MessageModel
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.model.SimpleMessageModel
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.voicerecorder.VoiceRecorderResult
import kotlinx.coroutines.flow.Flow

interface MessengerRepository {

    suspend fun getChats(
        page: Int,
        searchQuery: String?,
    ): List<ChatModel>

    /**
     * Emits ChatUpdateAction values, so a collector learns which chat changed by its chatId and
     * which kind of change by the subclass.
     */
    val chatsUpdatesFlow: Flow<ChatUpdateAction>

    val chatNewMessagesFlow: Flow<ChatModel>

    /**
     * Returns network models of the same type that persistChatMessages accepts, so a fetched page
     * can be passed straight into it. A null anchorMessageId or direction is allowed by the
     * signature.
     */
    suspend fun getRemoteChatMessages(
        chatId: Long,
        chatType: ChatType,
        anchorMessageId: Long?,
        direction: PagingDirection?,
        limit: Int,
    ): List<MessageNetModel>

    suspend fun getChatMessagesCount(
        chatId: Long,
        chatType: ChatType
    ): Int

    fun getChatMessagesFlow(
        chatId: Long,
        chatType: ChatType
    ): Flow<PagingData<ChatItemModel>>

    fun resetUnreadMessagesCount(chat: SimpleChatInfo)

    suspend fun persistChatMessages(
        chatId: Long,
        chatType: ChatType,
        messages: List<MessageNetModel>,
        isRefresh: Boolean,
    )

    suspend fun updateMessageLocalAttachments(
        remoteSrc: String,
        type: MessageMediaType,
        chatId: Long,
        chatType: ChatType,
        messageLocalId: Long
    )

    suspend fun getUserContacts(
        lastUserId: Long?,
        query: String?,
    ): List<BasicUserModel>

    /**
     * Text, replyTo and attachments all default to null, so a caller names only the parts it has.
     * SendMessageUseCase relies on this to send text-only or attachment-only messages.
     */
    suspend fun sendMessage(
        chat: SimpleChatInfo,
        text: String? = null,
        replyTo: SimpleMessageModel? = null,
        attachments: List<Uri>? = null,
    )

    suspend fun sendVoiceMessage(
        chat: SimpleChatInfo,
        recorderResult: VoiceRecorderResult,
        replyTo: SimpleMessageModel?
    )

    suspend fun deleteMessageWithAttachments(
        messageLocalId: Long,
        chatId: Long,
        chatType: ChatType,
    )

    suspend fun deleteMessages(
        chatId: Long,
        chatType: ChatType,
        localIds: List<Long>,
        remoteIds: List<Long>,
        deleteForAll: Boolean
    )

    suspend fun cancelSendMediaMessage(
        chatId: Long,
        chatType: ChatType,
        messageLocalId: Long,
        uploadRequestId: UploadRequestId,
    )

    fun cleanUpCancelledMediaMessageSend(
        uploadRequest: MessengerFileUploadRequest
    )

    suspend fun getChatLocalAttachments(
        chatId: Long,
        chatType: ChatType,
        typeFilter: Array<MessageMediaType>,
    ): List<MessageMediaDataModel>

    suspend fun editMessage(
        chatInfo: SimpleChatInfo,
        messageRemoteId: Long,
        newMessageText: String?
    )

    suspend fun deleteChat(
        chatId: Long,
        chatType: ChatType,
    )

    @Throws(MessengerWsException::class)
    suspend fun clearChat(
        chatId: Long,
        chatType: ChatType,
    )

    fun sendNewMessageWsOutboundEvent(
        eventData: NewOutboundMessageWsEventData
    )

    fun connect()

    fun disconnectListeners()

    /**
     * Sealed, so a `when` over it covers exactly Clear, ResetUnreadMessagesCount and
     * UpdateLastMessage without an else branch. chatId lives in the base class, and only
     * UpdateLastMessage carries extra data.
     */
    sealed class ChatUpdateAction(val chatId: Long) {
        class Clear(chatId: Long) : ChatUpdateAction(chatId)
        class ResetUnreadMessagesCount(chatId: Long) : ChatUpdateAction(chatId)
        class UpdateLastMessage(
            chatId: Long,
            val message: MessageModel,
            val unreadMessagesCount: Int,
        ) : ChatUpdateAction(chatId)
    }

    companion object {
        /**
         * Compile-time constant, inlined at each use site, so changing it needs every user
         * recompiled.
         */
        const val UPLOAD_FILE_PART_NAME = "file"
    }
}
