/*
 * Supplies chat messages to a locally cached paging source by fetching them from the remote
 * repository. For each Paging load it builds an anchor message id and direction from the current
 * paging state. It then fetches up to one page of messages, persists them, and reports end of
 * pagination when a fetch returns nothing. Because of initialize, a refresh always runs first.
 */
package com.tordero.android.messenger.data.db

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.tordero.android.core.domain.model.AnchorPagingConfig
import com.tordero.android.core.domain.model.PagingDirection
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.repository.MessengerRepository
import io.getstream.log.taggedLogger

@OptIn(ExperimentalPagingApi::class)
class ChatMessagesRemoteMediator(
    private val chatId: Long,
    private val chatType: ChatType,
    private val messengerRepository: MessengerRepository,
) : RemoteMediator<Int, MessageEntityWithAttachments>() {

    private val logger by taggedLogger()

    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, MessageEntityWithAttachments>
    ): MediatorResult {
        // This is counted before any fetch. It becomes endOfPaginationReached when the edge item
        // or its remote id is missing, so that direction ends only if no messages are stored
        // locally.
        val isInitialLoad = messengerRepository.getChatMessagesCount(chatId, chatType) == 0

        val anchorPagingConfig = when (loadType) {
            LoadType.REFRESH -> {
                val anchorPosition = state.anchorPosition
                // The refresh anchors on the item nearest the user's position. If no such item or
                // remote id exists, the config is null and the fetch is unanchored.
                anchorPosition?.let { state.closestItemToPosition(it) }?.message?.remoteId?.let { remoteId ->
                        AnchorPagingConfig(anchorId = remoteId, direction = null)
                    }
            }
            LoadType.APPEND -> {
                val item = state.lastItemOrNull()?.message?.remoteId ?: return MediatorResult.Success(isInitialLoad)
                AnchorPagingConfig(
                    anchorId = item,
                    direction = PagingDirection.Up,
                )
            }
            LoadType.PREPEND -> {
                val item = state.firstItemOrNull()?.message?.remoteId ?: return MediatorResult.Success(isInitialLoad)
                AnchorPagingConfig(
                    anchorId = item,
                    direction = PagingDirection.Down,
                )
            }
        }
        try {
            val messages = messengerRepository.getRemoteChatMessages(
                chatId = chatId,
                chatType = chatType,
                anchorMessageId = anchorPagingConfig?.anchorId,
                direction = anchorPagingConfig?.direction,
                limit = state.config.pageSize
            )
            // isRefresh is true only for REFRESH loads and false for APPEND and PREPEND.
            messengerRepository.persistChatMessages(
                chatId = chatId,
                chatType = chatType,
                messages = messages,
                isRefresh = (loadType == LoadType.REFRESH)
            )
            // For example, a page size of 20 that returns no messages stops further loads in this
            // direction.
            return MediatorResult.Success(
                endOfPaginationReached = messages.isEmpty()
            )
        } catch (e: Exception) {
            // Failures from either fetching or persisting land here and are returned as an Error
            // result rather than thrown.
            logger.e(e) { "Error loading remote messages" }
            return MediatorResult.Error(e)
        }
    }
}
