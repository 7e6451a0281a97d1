/*
 * Messenger data layer that joins a REST API, a Room database and a WebSocket manager. Chat lists
 * and contacts are fetched straight from the API, while chat messages are paged from Room through
 * a Pager whose mediator and paging-source factory both receive this repository to call back into
 * it. Inbound socket events reach lazily built handler objects, registered in connect(), which
 * call the internal handle methods; these write to the DAO inside coroutineScope and then publish
 * on the two shared flows. Outbound text messages are stored locally before being emitted over the
 * socket, while media messages are queued with the file upload repository together with their
 * prepared socket event data.
 */
package com.tordero.android.messenger.data.repository

import android.net.Uri
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.room.withTransaction
import com.google.gson.Gson
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.files.FilePath
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.data.ws.events.WebSocketsEventAck
import com.tordero.android.core.data.ws.events.outbound.WebSocketsOutboundEvents
import com.tordero.android.core.data.ws.events.inbound.WebSocketsInboundEvents
import com.tordero.android.core.data.ws.parser.WebSocketInboundEventDataParser
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.model.PagingDirection
import com.tordero.android.core.domain.model.directionString
import com.tordero.android.fileupload.domain.model.MessengerFileUploadRequest
import com.tordero.android.fileupload.domain.model.UploadFile
import com.tordero.android.fileupload.domain.model.UploadRequestId
import com.tordero.android.fileupload.domain.repository.FileUploadRepository
import com.tordero.android.messenger.data.api.MessengerApi
import com.tordero.android.messenger.data.api.model.ChatNetModel
import com.tordero.android.messenger.data.api.model.MessageNetModel
import com.tordero.android.messenger.data.api.model.toDomain
import com.tordero.android.messenger.data.api.model.toEntity
import com.tordero.android.messenger.data.db.ChatMessagesRemoteMediator
import com.tordero.android.messenger.data.db.MessengerDb
import com.tordero.android.messenger.data.db.model.MessageAttachmentEntity
import com.tordero.android.messenger.data.db.model.MessageEntity
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.data.db.model.toDomain
import com.tordero.android.messenger.data.helper.OutboundChatMessageHelper
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.data.ws.ChatWsOutboundEventData
import com.tordero.android.messenger.data.ws.DeleteChatMessageWsInboundEventData
import com.tordero.android.messenger.data.ws.DeleteMultipleChatMessagesWsInboundEventData
import com.tordero.android.messenger.data.ws.EditChatMessageAckData
import com.tordero.android.messenger.data.ws.EditChatMessageWsOutboundEventData
import com.tordero.android.messenger.data.ws.MessengerWsAckData
import com.tordero.android.messenger.data.ws.NewOutboundMessageWsEventData
import com.tordero.android.messenger.domain.error.ChatDeletionFailedException
import com.tordero.android.messenger.domain.error.MessengerApiException
import com.tordero.android.messenger.domain.error.MessengerWsEditMessageException
import com.tordero.android.messenger.domain.error.MessengerWsException
import com.tordero.android.messenger.domain.model.ChatItemModel
import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.domain.model.MessageModel
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.model.SimpleMessageModel
import com.tordero.android.messenger.domain.repository.MessengerRepository
import com.tordero.android.user.data.model.toDomain
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.repository.UserRepository
import com.tordero.android.voicerecorder.VoiceRecorderResult
import io.getstream.log.taggedLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map

/**
 * Several members are internal rather than private so that the event handlers, ack object,
 * mediator and paging-source factory, which receive this instance, can use the DAO, socket
 * manager, scope and handle methods.
 */
class MessengerRepositoryImpl(
    private val messengerApi: MessengerApi,
    internal val messengerDb: MessengerDb,
    internal val wsManager: WebSocketsManager,
    private val userRepository: UserRepository,
    private val localAuthRepository: LocalAuthRepository,
    private val fileUploadRepository: FileUploadRepository,
    private val outboundChatMessageHelper: OutboundChatMessageHelper,
    private val gson: Gson
) : MessengerRepository {

    companion object {
        /**
         * Page size for the chat message Pager; the first load asks for twice this, so 25 gives an
         * initial load of 50 items.
         */
        private const val MESSAGES_PAGE_SIZE = 25
    }

    internal val logger by taggedLogger()

    /**
     * Dispatcher for network and DAO calls, and the base context of coroutineScope.
     */
    internal val ioDispatcher by injectDefaultDispatcher()
    private val defaultDispatcher by injectDefaultDispatcher()
    /**
     * The SupervisorJob keeps one failed launched job (such as a DAO error while handling an
     * event) from cancelling the scope, so later socket events can still be processed.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)
    internal val messagesDao = messengerDb.messagesDao()

    /**
     * With no replay and no extra buffer, emit suspends until every current collector has taken
     * the value, and a value emitted while nobody collects is lost.
     */
    private val _chatNewMessagesFlow = MutableSharedFlow<ChatModel>()
    override val chatNewMessagesFlow: Flow<ChatModel> = _chatNewMessagesFlow.asSharedFlow()

    /**
     * Carries per-chat list changes (last message, clear, unread reset) to collectors; it has the
     * same no-replay behaviour as the new-messages flow.
     */
    private val _chatsUpdatesFlow = MutableSharedFlow<MessengerRepository.ChatUpdateAction>()
    override val chatsUpdatesFlow: SharedFlow<MessengerRepository.ChatUpdateAction> =
        _chatsUpdatesFlow.asSharedFlow()

    /**
     * Success is judged by the apiStatus field in the response body; any value other than 200
     * raises MessengerApiException carrying that status.
     */
    override suspend fun getChats(page: Int, searchQuery: String?): List<ChatModel> =
        withContext(ioDispatcher) {
            val response = messengerApi.getChats(page, searchQuery)
            if (response.apiStatus != 200) {
                throw MessengerApiException("Failed to load chats (apiStatus=${response.apiStatus})")
            }
            response.data.toDomain()
        }

    /**
     * Fetches one slice of history around an optional anchor message in an optional direction,
     * with the chat type sent in its string form.
     */
    override suspend fun getRemoteChatMessages(
        chatId: Long,
        chatType: ChatType,
        anchorMessageId: Long?,
        direction: PagingDirection?,
        limit: Int
    ): List<MessageNetModel> = withContext(ioDispatcher) {
        val response = messengerApi.getChatMessages(
            chatId = chatId,
            chatType = with(ChatType) { chatType.typeString() },
            anchorMessageId = anchorMessageId,
            direction = direction?.directionString(),
            limit = limit
        )
        if (response.apiStatus != 200) {
            throw MessengerApiException("Failed to load chat messages (apiStatus=${response.apiStatus})")
        }
        // The response holds a list of blocks, each with its own message list; these are
        // concatenated in the order received into one flat list.
        response.data.flatMap { it.block }
    }

    /**
     * Room-backed paging: the paging source reads stored messages, and the remote mediator is
     * given this repository so it can fetch more from the server and store them. Placeholders are
     * enabled, so the list can report its full size before every item is loaded.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun getChatMessagesFlow(
        chatId: Long,
        chatType: ChatType
    ): Flow<PagingData<ChatItemModel>> =
        Pager(
            config = PagingConfig(
                pageSize = MESSAGES_PAGE_SIZE,
                enablePlaceholders = true,
                initialLoadSize = MESSAGES_PAGE_SIZE * 2
            ),
            remoteMediator = ChatMessagesRemoteMediator(
                chatId = chatId,
                chatType = chatType,
                messengerRepository = this
            ),
            pagingSourceFactory = ChatMessagesPagingSourceFactory(
                chatId = chatId,
                chatType = chatType,
                repository = this
            )
        ).flow
            .map { pagingData ->
                pagingData.map {
                    // Each paged database row is converted into a domain chat item after paging,
                    // so the Pager itself only deals with stored types.
                    it.toDomain()
                }
            }

    /**
     * Reads attachments only from the local database, limited to the requested media types;
     * attachments of messages not yet stored here are not returned.
     */
    override suspend fun getChatLocalAttachments(
        chatId: Long,
        chatType: ChatType,
        typeFilter: Array<MessageMediaType>
    ): List<MessageMediaDataModel> = withContext(ioDispatcher) {
        messagesDao
            .getChatAttachments(
                chatId = chatId,
                chatType = chatType,
                typeFilter = typeFilter
            )
            .map { mediaAttachmentEntity ->
                mediaAttachmentEntity.toDomain()
            }
    }

    /**
     * Counts only the locally stored messages of the chat, with no network call.
     */
    override suspend fun getChatMessagesCount(chatId: Long, chatType: ChatType): Int = messagesDao
        .getChatMessagesCount(chatId = chatId, chatType = chatType)

    /**
     * Built lazily and kept for the repository's lifetime, so connect() and disconnectListeners()
     * pass the very same handler instance when adding and removing it. It parses the socket
     * payload with Gson into ChatNetModel.
     */
    private val inboundMessageEventHandler by lazy {
        InboundMessageEventHandler(
            repository = this,
            dataParser = WebSocketInboundEventDataParser.GsonParser(
                gson = gson,
                dataClass = ChatNetModel::class
            )
        )
    }

    /**
     * Parses single-message delete events into DeleteChatMessageWsInboundEventData.
     */
    private val singleMessageDeleteEventHandler by lazy {
        SingleMessageDeleteEventHandler(
            repository = this,
            parser = WebSocketInboundEventDataParser.GsonParser(
                gson = gson,
                dataClass = DeleteChatMessageWsInboundEventData::class
            )
        )
    }
    /**
     * Parses multi-message delete events into DeleteMultipleChatMessagesWsInboundEventData.
     */
    private val multipleMessagesDeleteEventHandler by lazy {
        MultipleMessagesDeleteEventHandler(
            repository = this,
            dataParser = WebSocketInboundEventDataParser.GsonParser(
                gson = gson,
                dataClass = DeleteMultipleChatMessagesWsInboundEventData::class
            )
        )
    }
    /**
     * Edit events arrive in the same ChatNetModel shape as new messages, so the same parser type
     * is used.
     */
    private val messageEditEventHandler by lazy {
        MessageEditEventHandler(
            repository = this,
            dataParser = WebSocketInboundEventDataParser.GsonParser(
                gson = gson,
                dataClass = ChatNetModel::class
            )
        )
    }
    /**
     * One ack object is shared by every new-message emit and reports back through
     * handleOutboundMessageAck-style callbacks on this repository.
     */
    private val outboundMessageAck by lazy { OutboundMessageAck(this) }

    /**
     * Converts network messages to entities first, then writes them, so the transaction is not
     * held open during the conversion work.
     */
    override suspend fun persistChatMessages(
        chatId: Long,
        chatType: ChatType,
        messages: List<MessageNetModel>,
        isRefresh: Boolean
    ) {
        // The message list is presized to the input count, one entity per message; attachments
        // have no known count up front.
        val messageEntities = ArrayList<MessageEntity>(messages.size)
        val attachmentEntities = ArrayList<MessageAttachmentEntity>()
        // Entity building runs on the default dispatcher, filling both lists in place.
        withContext(defaultDispatcher) {
            collectChatMessageEntities(
                messages = messages,
                chatId = chatId,
                chatType = chatType,
                messageEntities = messageEntities,
                messageAttachmentEntities = attachmentEntities
            )
        }
        // Both lists are written inside one Room transaction by the private overload, so the
        // refresh flag and the messages and attachments take effect together or not at all.
        messengerDb.withTransaction {
            persistChatMessages(
                isRefresh = isRefresh,
                chatId = chatId,
                chatType = chatType,
                attachmentEntities = attachmentEntities,
                messageEntities = messageEntities
            )
        }
    }

    /**
     * Contacts are paged by the last user id already shown, with an optional search query; a
     * non-200 apiStatus throws.
     */
    override suspend fun getUserContacts(
        lastUserId: Long?,
        query: String?
    ): List<BasicUserModel> = withContext(ioDispatcher) {
        val response = messengerApi.getUserContacts(lastUserId = lastUserId, query = query)
        if (response.apiStatus != 200) {
            throw MessengerApiException("Failed to load user contacts (apiStatus=${response.apiStatus})")
        }
        response.data.toDomain()
    }

    /**
     * Deletes on the server only; no local rows are touched here. A non-200 apiStatus throws
     * ChatDeletionFailedException with the chat id.
     */
    override suspend fun deleteChat(chatId: Long, chatType: ChatType): Unit =
        withContext(ioDispatcher) {
            val response = messengerApi.deleteChat(
                chatId = chatId,
                chatType = with(ChatType) { chatType.typeString() }
            )
            if (response.apiStatus != 200) {
                throw ChatDeletionFailedException(chatId)
            }
        }

    /**
     * Called from the socket handler outside any coroutine, so the work is launched in
     * coroutineScope. Events without a message are ignored.
     */
    internal fun handleInboundMessage(chat: ChatNetModel) {
        logger.d { "handleInboundMessage() chat=$chat" }
        val messageEntity = chat.message?.toEntity(
            chatId = chat.id,
            chatType = chat.type
        )
        if (messageEntity != null) {
            // Order matters: the message is stored first, so listeners reacting to the new-message
            // and last-message emissions find it already in the database.
            coroutineScope.launch {
                messagesDao.insertMessageWithAttachments(messageEntity)
                _chatNewMessagesFlow.emit(chat.toDomain())
                // The unread count comes from the event itself; a null count becomes 0 in
                // sendUpdateChatLastMessageEvent.
                sendUpdateChatLastMessageEvent(
                    chatId = chat.id,
                    unreadMessagesCount = chat.unreadMessagesCount,
                    message = messageEntity.toDomain()
                )
            }
        }
    }

    /**
     * Server delete events carry only remote ids, so the local id list is empty. The chat type
     * arrives as a raw string and is parsed inside the launched job.
     */
    internal fun handleMessagesDeleteEvent(
        remoteIds: List<Long>,
        chatId: Long,
        chatType: String
    ) {
        logger.d {
            "handleMessagesDeleteEvent() remoteIds=${remoteIds.joinToString()}, " +
                    "chatId=$chatId, chatType=$chatType"
        }
        coroutineScope.launch {
            val chatTypeEnum = ChatType.fromString(chatType)
            messagesDao.deleteMessages(
                remoteIds = remoteIds,
                localIds = emptyList(),
                chatId = chatId,
                chatType = chatTypeEnum
            )
            // After the delete, the chat's newest remaining stored message is re-published, so the
            // chat list does not keep showing a deleted message.
            updateChatLastMessage(
                chatId = chatId,
                chatType = chatTypeEnum
            )
        }
    }

    /**
     * The edit is applied only when the event has a message with a remote id and non-blank text;
     * for example an edit whose text is only spaces is ignored.
     */
    internal fun handleMessageEditEvent(chat: ChatNetModel) {
        logger.d { "handleMessageEdit() chat=$chat" }
        val messageEntity = chat
            .message
            ?.toEntity(
                chatId = chat.id,
                chatType = chat.type
            )?.message
        val editedMessageRemoteId = messageEntity?.remoteId
        val editedMessageText = messageEntity?.text
        if (messageEntity != null && editedMessageRemoteId != null && !editedMessageText.isNullOrBlank()) {
            coroutineScope.launch {
                messagesDao.editMessage(
                    remoteId = editedMessageRemoteId,
                    chatId = chat.id,
                    newText = editedMessageText
                )
                // The chat type string from the event is parsed here only for the last-message
                // refresh; editMessage in the DAO is keyed by remote id and chat id alone.
                val chatType = ChatType.fromString(chat.type)
                updateChatLastMessage(
                    chatId = chat.id,
                    chatType = chatType
                )
            }
        }
    }

    /**
     * Handles the server's reply to a message sent from this device. A message with no local id
     * cannot be matched to a local row, and the return leaves the whole method, since let is
     * inline.
     */
    internal fun handleOutboundMessageAck(chat: ChatNetModel) {
        logger.d { "handleOutboundMessageAck() data=$chat" }
        chat.message?.let { message ->
            if (message.localId == null) return
            val messageEntity = message.toEntity(
                chatId = chat.id,
                chatType = chat.type
            )
            // The server-confirmed version of the message is stored, then announced on both flows
            // in the same order as for inbound messages.
            coroutineScope.launch {
                messagesDao.insertMessageWithAttachments(
                    messageEntity
                )
                _chatNewMessagesFlow.emit(chat.toDomain())
                sendUpdateChatLastMessageEvent(
                    chatId = chat.id,
                    unreadMessagesCount = chat.unreadMessagesCount,
                    message = messageEntity.toDomain()
                )
            }
        }
    }

    /**
     * Rebuilds the chat's last-message entry from the database. If the chat has no stored messages
     * the DAO returns null and nothing is emitted, so listeners keep the previous entry.
     */
    internal suspend fun updateChatLastMessage(chatId: Long, chatType: ChatType) {
        val mostRecentMessageEntity = messagesDao.getChatMostRecentMessageWithAttachments(
            chatId = chatId,
            chatType = chatType
        ) ?: return
        // A null unread count is passed here because a local recompute does not know it, so
        // listeners receive 0.
        sendUpdateChatLastMessageEvent(
            chatId = chatId,
            unreadMessagesCount = null,
            message = mostRecentMessageEntity.toDomain()
        )
    }

    /**
     * Wraps a message into an UpdateLastMessage action; a null unread count is sent as 0, not left
     * out.
     */
    private suspend fun sendUpdateChatLastMessageEvent(
        chatId: Long,
        unreadMessagesCount: Int?,
        message: MessageModel
    ) {
        _chatsUpdatesFlow.emit(
            MessengerRepository.ChatUpdateAction.UpdateLastMessage(
                chatId = chatId,
                message = message,
                unreadMessagesCount = unreadMessagesCount ?: 0
            )
        )
    }

    /**
     * Checked before any database work: text of "  " with a null attachment list throws
     * IllegalStateException, while blank text with one attachment is accepted.
     */
    override suspend fun sendMessage(
        chat: SimpleChatInfo,
        text: String?,
        replyTo: SimpleMessageModel?,
        attachments: List<Uri>?
    ) {
        logger.d { "sendMessage() chat=$chat, text=$text, replyTo=$replyTo, attachments=$attachments" }
        if (text.isNullOrBlank() && attachments.isNullOrEmpty()) {
            throw IllegalStateException("A message must have a non-empty text or non-empty attachments.")
        }
        withContext(ioDispatcher) {
            // A per-chat local id is taken from the DAO before anything is stored; it links the
            // local row, the socket event and a later ack or upload.
            val messageLocalId = messagesDao.incrementAndGetMessageLocalId(chat.id)
            // With no attachments the message goes out over the socket at once; otherwise it is
            // stored and queued for upload, and the text is not passed on to the attachment path.
            if (attachments.isNullOrEmpty()) {
                sendTextMessage(
                    chat = chat,
                    text = text,
                    messageLocalId = messageLocalId,
                    replyTo = replyTo
                )
            } else {
                // One attachment entity per Uri, all sharing the same message local id.
                val attachmentEntities = attachments.map {
                    outboundChatMessageHelper.createOutboundMessageAttachmentEntity(
                        messageLocalId = messageLocalId,
                        chat = chat,
                        filePath = FilePath.fromUri(it)
                    )
                }
                enqueueSendMessageWithAttachments(
                    chat = chat,
                    messageLocalId = messageLocalId,
                    replyTo = replyTo,
                    attachmentsEntities = attachmentEntities,
                    messageType = null
                )
            }
        }
    }

    /**
     * Sends a voice recording as a single audio attachment, carrying its duration and waveform,
     * typed as an Audio message rather than Pending.
     */
    override suspend fun sendVoiceMessage(
        chat: SimpleChatInfo,
        recorderResult: VoiceRecorderResult,
        replyTo: SimpleMessageModel?
    ) {
        logger.d { "sendVoiceMessage() chat=$chat, recorderResult=$recorderResult, replyTo=$replyTo" }
        withContext(ioDispatcher) {
            val messageLocalId = messagesDao.incrementAndGetMessageLocalId(chat.id)
            val attachmentEntity = outboundChatMessageHelper.createOutboundMessageAttachmentEntity(
                messageLocalId = messageLocalId,
                chat = chat,
                filePath = FilePath.fromFile(recorderResult.file),
                duration = recorderResult.duration,
                mediaType = MessageMediaType.Audio,
                audioWaveform = recorderResult.waveform
            )
            enqueueSendMessageWithAttachments(
                chat = chat,
                messageLocalId = messageLocalId,
                replyTo = replyTo,
                attachmentsEntities = listOf(attachmentEntity),
                messageType = MessageType.Audio
            )
        }
    }

    /**
     * Emits a new chat message event with the shared ack handler, so the server's reply is routed
     * back into this repository.
     */
    override fun sendNewMessageWsOutboundEvent(
        eventData: NewOutboundMessageWsEventData
    ) {
        logger.d { "sendNewMessageWsOutboundEvent() data=$eventData" }
        wsManager.emit(
            WebSocketsOutboundEvents.NewPrivateChatMessage(eventData),
            outboundMessageAck
        )
    }

    /**
     * Records the server source of an uploaded attachment on the stored message, found by local
     * id, chat and media type.
     */
    override suspend fun updateMessageLocalAttachments(
        remoteSrc: String,
        type: MessageMediaType,
        chatId: Long,
        chatType: ChatType,
        messageLocalId: Long
    ) {
        logger.d {
            "updateMessageLocalAttachments() remoteSrc=$remoteSrc, type=$type, chatId=$chatId, " +
                    "chatType=$chatType, messageLocalId=$messageLocalId"
        }
        messagesDao.updateMessageAttachments(
            messageLocalId = messageLocalId,
            chatId = chatId,
            chatType = chatType,
            type = type,
            remoteSrc = remoteSrc
        )
    }

    /**
     * The same local id and reply target go into both the stored entity and the socket event so
     * the ack can be matched to this row.
     */
    private suspend fun sendTextMessage(
        chat: SimpleChatInfo,
        text: String?,
        messageLocalId: Long,
        replyTo: SimpleMessageModel?
    ) {
        val messageEntityWithAttachments = outboundChatMessageHelper.createOutboundMessageEntity(
            chat = chat,
            text = text,
            messageLocalId = messageLocalId,
            replyTo = replyTo,
            attachments = null,
            uploadRequestId = null
        )
        val wsOutboundEventData = outboundChatMessageHelper.createOutboundMessageEventData(
            chat = chat,
            text = text,
            messageLocalId = messageLocalId,
            replyId = replyTo?.remoteId,
            attachment = null
        )
        // The row is inserted before the emit, so the message appears in the chat before the
        // server acknowledges it.
        messagesDao.insertMessageWithAttachments(messageEntityWithAttachments)
        sendNewMessageWsOutboundEvent(wsOutboundEventData)
    }

    /**
     * Media messages are not sent here: a Messenger upload request is queued, and the prepared
     * socket event data travels with it.
     */
    private suspend fun enqueueSendMessageWithAttachments(
        chat: SimpleChatInfo,
        attachmentsEntities: List<MessageAttachmentEntity>,
        messageLocalId: Long,
        replyTo: SimpleMessageModel?,
        messageType: MessageType?
    ) {
        // This upload id is stored on the message entity and on the upload request, which lets
        // cancelSendMediaMessage cancel the right upload.
        val uploadRequestId = UploadRequestId(type = UploadRequestId.Type.Messenger)
        val messageEntityWithAttachments = outboundChatMessageHelper.createOutboundMessageEntity(
            chat = chat,
            text = null,
            messageLocalId = messageLocalId,
            replyTo = replyTo,
            attachments = attachmentsEntities,
            uploadRequestId = uploadRequestId,
            type = messageType ?: MessageType.Pending
        )
        // The helper is expected to return the entity with its attachments filled; each must have
        // a local source, or requireNotNull throws before anything is queued or stored.
        val savedAttachmentEntities = requireNotNull(messageEntityWithAttachments.attachments)
        val uploadFiles = savedAttachmentEntities.map {
            UploadFile(
                FilePath(requireNotNull(it.localSrc)),
                "file"
            )
        }
        // The socket event is built from the first attachment only, although all files are queued
        // for upload.
        val wsOutboundEventData = outboundChatMessageHelper.createOutboundMessageEventData(
            chat = chat,
            text = null,
            messageLocalId = messageLocalId,
            replyId = replyTo?.remoteId,
            attachment = attachmentsEntities.first()
        )
        val uploadRequest = MessengerFileUploadRequest(
            requestId = uploadRequestId,
            files = uploadFiles,
            outboundMessageWsEventData = wsOutboundEventData
        )
        // The upload is queued before the local row is inserted.
        fileUploadRepository.enqueueUploadRequest(uploadRequest, false)
        messagesDao.insertMessageWithAttachments(messageEntityWithAttachments)
    }

    /**
     * Clears a chat through a socket request and waits for its ack before touching local data.
     * Without an access token it returns quietly.
     */
    @Throws(MessengerWsException::class)
    override suspend fun clearChat(chatId: Long, chatType: ChatType) {
        logger.d { "clearChat() chatId=$chatId, chatType=$chatType" }
        val accessToken = localAuthRepository.getAccessToken() ?: return
        // Suspends until the server acknowledges the clear request
        val clearChatAck = suspendCancellableCoroutine { continuation ->
            val ackHandler = object : WebSocketsEventAck<MessengerWsAckData> {
                // Tells the socket manager which type to parse the ack payload into.
                override val dataClass = MessengerWsAckData::class
                override fun call(data: MessengerWsAckData) {
                    logger.d { "clearChat() ack=$data" }
                    continuation.resume(data)
                }
            }
            wsManager.emit(
                WebSocketsOutboundEvents.ClearChatMessages(
                    ChatWsOutboundEventData(
                        chatId = chatId,
                        chatType = with(ChatType) { chatType.typeString() },
                        userToken = accessToken
                    )
                ), ackHandler
            )
        }
        // Only an ack status of 200 leads to the local clear; any other status throws
        // MessengerWsException and local messages stay as they were.
        if (clearChatAck.status != 200) {
            throw MessengerWsException("Failed to clear chat: ${clearChatAck.message} (${clearChatAck.status}")
        }
        // Local messages are cleared before the Clear action is emitted, so listeners that reload
        // see an empty chat.
        messagesDao.clearChat(chatId = chatId, chatType = chatType)
        _chatsUpdatesFlow.emit(MessengerRepository.ChatUpdateAction.Clear(chatId = chatId))
    }

    /**
     * Without an access token this is a silent no-op. Otherwise the remote and local id lists and
     * the delete-for-all flag are passed to deleteMessagesAndUpdateLastMessage on the IO
     * dispatcher.
     */
    override suspend fun deleteMessages(
        chatId: Long,
        chatType: ChatType,
        localIds: List<Long>,
        remoteIds: List<Long>,
        deleteForAll: Boolean
    ) {
        logger.d {
            "deleteMessages() chatId=$chatId, chatType=$chatType, remoteIds=${remoteIds.joinToString()}, " +
                    "localIds=[${localIds.joinToString()}], deleteForAll=$deleteForAll"
        }
        val accessToken = localAuthRepository.getAccessToken() ?: return
        withContext(ioDispatcher) {
            deleteMessagesAndUpdateLastMessage(
                messagesIdsRemote = remoteIds,
                chatId = chatId,
                chatType = chatType,
                currentUserToken = accessToken,
                deleteForAll = deleteForAll,
                messagesIdsLocal = localIds
            )
        }
    }

    /**
     * Edits a sent message through the socket and waits for the typed ack. Without an access token
     * it returns quietly; a null text is sent and stored as an empty string.
     */
    override suspend fun editMessage(
        chatInfo: SimpleChatInfo,
        messageRemoteId: Long,
        newMessageText: String?
    ) {
        logger.d {
            "editMessage() chatInfo=$chatInfo, messageRemoteId=$messageRemoteId, " +
                    "newMessageText=$newMessageText"
        }
        val accessToken = localAuthRepository.getAccessToken() ?: return
        withContext(ioDispatcher) {
            // The current user's name and avatar are included in the event alongside the token.
            val currentUser = userRepository.getUser()
            val eventData = EditChatMessageWsOutboundEventData(
                chatId = chatInfo.id,
                chatType = with(ChatType) { chatInfo.type.typeString() },
                chatName = chatInfo.name,
                chatImage = chatInfo.image,
                newMessageText = newMessageText.orEmpty(),
                messageId = messageRemoteId,
                authorName = currentUser.fullName,
                authorToken = accessToken,
                authorImage = currentUser.avatar
            )
            // This emit overload suspends and returns the ack parsed as EditChatMessageAckData.
            val eventAckData = wsManager.emit(
                WebSocketsOutboundEvents.EditChatMessage(eventData),
                EditChatMessageAckData::class
            )
            // The local text and the chat's last message are updated only after a 200 ack; any
            // other status throws MessengerWsEditMessageException with that status, leaving local
            // data unchanged.
            if (eventAckData.status == 200) {
                messagesDao.editMessage(
                    remoteId = messageRemoteId,
                    chatId = chatInfo.id,
                    newText = newMessageText.orEmpty()
                )
                updateChatLastMessage(
                    chatId = chatInfo.id,
                    chatType = chatInfo.type
                )
            } else {
                throw MessengerWsEditMessageException(
                    apiStatus = eventAckData.status,
                    message = "Failed to edit message (${eventAckData.status})"
                )
            }
        }
    }

    /**
     * The upload is cancelled first, then the pending message and its attachments are removed by
     * local id.
     */
    override suspend fun cancelSendMediaMessage(
        chatId: Long,
        chatType: ChatType,
        messageLocalId: Long,
        uploadRequestId: UploadRequestId
    ) {
        logger.d { "cancelSendMediaMessage() uploadRequestId=$uploadRequestId" }
        fileUploadRepository.cancelFileUploadRequest(uploadRequestId)
        deleteMessageWithAttachments(
            messageLocalId = messageLocalId,
            chatType = chatType,
            chatId = chatId
        )
    }

    /**
     * Removes a message row and its attachments, found by local id within the chat.
     */
    override suspend fun deleteMessageWithAttachments(
        messageLocalId: Long,
        chatId: Long,
        chatType: ChatType
    ) {
        logger.d {
            "deleteMessageWithAttachments() messageLocalId=$messageLocalId, " +
                    "chatId=$chatId, chatType=$chatType"
        }
        messagesDao.deleteMessageWithAttachments(
            localId = messageLocalId,
            chatType = chatType,
            chatId = chatId
        )
    }

    /**
     * Non-suspending, so the delete is launched in coroutineScope. Ids come from the socket event
     * data stored in the request, and the chat type string is parsed back into ChatType.
     */
    override fun cleanUpCancelledMediaMessageSend(uploadRequest: MessengerFileUploadRequest) {
        coroutineScope.launch {
            with(uploadRequest.outboundMessageWsEventData) {
                deleteMessageWithAttachments(
                    messageLocalId = messageLocalId,
                    chatId = chatId,
                    chatType = ChatType.fromString(chatType)
                )
            }
        }
    }

    /**
     * Without an access token nothing is sent or emitted. The seen event is sent without an ack,
     * and the local unread reset is emitted at once without waiting for the server.
     */
    override fun resetUnreadMessagesCount(chat: SimpleChatInfo) {
        val accessToken = localAuthRepository.getAccessToken() ?: return
        wsManager.emit(
            WebSocketsOutboundEvents.MarkChatMessageAsSeen(
                ChatWsOutboundEventData(
                    chatId = chat.id,
                    chatType = with(ChatType) { chat.type.typeString() },
                    userToken = accessToken
                )
            )
        )
        coroutineScope.launch {
            _chatsUpdatesFlow.emit(
                MessengerRepository.ChatUpdateAction.ResetUnreadMessagesCount(
                    chatId = chat.id
                )
            )
        }
    }

    /**
     * Connects and joins first, then registers the four inbound handlers; because each add is
     * skipped when already present, calling connect() again does not duplicate them.
     */
    override fun connect() {
        wsManager.connect()
        wsManager.emitJoinEvent()
        wsManager.addEventHandlerIfNotExists(
            WebSocketsInboundEvents.OnNewPrivateChatMessage,
            inboundMessageEventHandler
        )
        wsManager.addEventHandlerIfNotExists(
            WebSocketsInboundEvents.OnDeleteChatMessage,
            singleMessageDeleteEventHandler
        )
        wsManager.addEventHandlerIfNotExists(
            WebSocketsInboundEvents.OnDeleteMultipleChatMessages,
            multipleMessagesDeleteEventHandler
        )
        wsManager.addEventHandlerIfNotExists(
            WebSocketsInboundEvents.OnEditChatMessage,
            messageEditEventHandler
        )
    }

    /**
     * Only the new-message handler is removed; the delete and edit handlers stay registered with
     * wsManager.
     */
    override fun disconnectListeners() {
        wsManager.removeEventHandler(
            WebSocketsInboundEvents.OnNewPrivateChatMessage,
            inboundMessageEventHandler
        )
    }

}
