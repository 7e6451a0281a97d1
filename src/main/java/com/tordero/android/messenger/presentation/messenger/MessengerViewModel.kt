/*
 * Runs the chat list screen: a map-backed pager loads chats page by page through the chats use
 * case, filtered by the search text held in state. Socket updates from the updates use case patch
 * single pager entries in place, or force a full refresh when the chat is not loaded yet. Search
 * edits go into state at once and also through a debounced shared flow that invalidates the pager,
 * so pages are fetched again with the newest query. Deleting a chat takes two steps: a
 * confirmation state is set, then confirming calls the delete use case and removes the entry
 * locally. The socket is connected in init and disconnected in onCleared, together with releasing
 * the pager.
 */
package com.tordero.android.messenger.presentation.messenger

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.paging.ListMapBasedPager
import com.tordero.android.core.presentation.paging.LoadResult
import com.tordero.android.core.presentation.paging.PageFetcher
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.repository.MessengerRepository
import com.tordero.android.messenger.domain.usecase.DeleteChatUseCase
import com.tordero.android.messenger.domain.usecase.GetChatsUpdatesUseCase
import com.tordero.android.messenger.domain.usecase.GetChatsUseCase
import com.tordero.android.messenger.domain.usecase.MessengerSocketUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator

class MessengerViewModel : BaseViewModel() {

    private val navigator by genInject<AndroidNavigator>()
    private val resourceManager by genInject<ResourceManager>()
    private val getChatsUseCase by genInject<GetChatsUseCase>()
    private val deleteChatUseCase by genInject<DeleteChatUseCase>()
    private val getChatsUpdatesUseCase by genInject<GetChatsUpdatesUseCase>()
    private val messengerSocketUseCase by genInject<MessengerSocketUseCase>()
    private val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()

    private val _state = MutableStateFlow(MessengerState())
    val state: StateFlow<MessengerState> = _state.asStateFlow()

    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails; while the
     * collector is busy only the newest query is kept. The emitted text only triggers a reload,
     * since getChats reads the query from _state.
     */
    private val searchQueryFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Pages are numbered from 1, and each item is stored under its own key so single chats can be
     * looked up, updated or removed later.
     */
    internal val pager = ListMapBasedPager(
        initialKey = 1,
        coroutineScope = viewModelScope,
        pageFetcher = object : PageFetcher<Int, ChatListUiItem> {
            // An empty page ends paging by returning a null nextKey; for example, page 3 with
            // items gives nextKey 4. Exceptions become LoadResult.Error, which retryPagerLoad can
            // retry.
            override suspend fun fetchPage(key: Int): LoadResult<Int, ChatListUiItem> {
                return try {
                    val data = getChats(key)
                    LoadResult.Page(
                        data = data,
                        nextKey = if (data.isEmpty()) null else key + 1,
                    )
                } catch (e: Exception) {
                    LoadResult.Error(e)
                }
            }
        },
        valueKeyProvider = { it.key },
    )

    init {
        pager.refresh()
        messengerSocketUseCase.connect()

        getChatsUpdatesUseCase()
            .onEach { message ->
                updateChat(message)
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            searchQueryFlow
                .map { it.trim() }
                .filter { query -> query.isEmpty() || query.isNotBlank() }
                .debounce(SEARCH_QUERY_DEBOUNCE_MILLIS)
                .collectLatest {
                    // Invalidating reloads from the first page, and each fetch reads the current
                    // query from state. This is why both search handlers update state before they
                    // emit.
                    pager.invalidate()
                }
        }
    }

    fun getPager(): ListMapBasedPager<Int, Key, ChatListUiItem> {
        return pager
    }

    fun retryPagerLoad() {
        pager.retry()
    }

    fun loadNextPage() {
        pager.loadNextPage()
    }

    /**
     * Carries one-off UI messages; here it is used for the snackbar shown when a deletion fails.
     */
    val messagesChannel = UiMessagesChannel()

    fun onChatClicked(chat: ChatModel) {
        val chatToPass =
            SimpleChatInfo(
                id = chat.id,
                name = chat.name,
                type = chat.type,
                image = chat.image,
            )
        navigator.goForward(Screens.Chat(chatToPass))
    }

    fun clearSearch() {
        _state.update { it.copy(searchQuery = TextFieldValue("")) }
        searchQueryFlow.tryEmit("")
    }

    fun onSearchQueryChange(value: TextFieldValue) {
        _state.update { it.copy(searchQuery = value) }
        searchQueryFlow.tryEmit(value.text)
    }

    fun openNewChatUserPicker() {
        navigator.goForward(Screens.NewChatUserPicker)
    }

    fun resetActionsState() {
        _state.update {
            it.copy(
                actionsState = MessengerState.ChatActionsState.Idle
            )
        }
    }

    /**
     * Only moves from Idle to a confirmation, so a second delete click while a confirmation is
     * showing is ignored.
     */
    fun onDeleteChatClick(chat: ChatModel) {
        val currentState = _state.value.actionsState
        if(currentState != MessengerState.ChatActionsState.Idle){
            return
        }
        _state.update {
            it.copy(
                actionsState = MessengerState.ChatActionsState.DeletionConfirmation(chat)
            )
        }
    }

    /**
     * The server deletion runs first, and the local entry is removed only if it succeeds. On
     * failure actionsState stays as it was and a snackbar is sent instead.
     */
    fun onConfirmDeleteChat(chat: ChatModel) {
        viewModelScope.launch {
            try {
                val key = ValueKey(chat.id)
                deleteChatUseCase(chat)

                pager.mutateData(defaultDispatcher) {
                    remove(key)
                }
                resetActionsState()
            } catch (e: Exception) {
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.chat_delete_failed))
                )
            }
        }
    }

    /**
     * Applies one socket update to the loaded list. If the chat is not loaded, the whole list is
     * refreshed and no jump event is sent. Clear zeroes the unread count and drops the last
     * message, and ResetUnreadMessagesCount only zeroes the count. UpdateLastMessage takes the
     * count and message from the action and adds the item at index 0 under the same key.
     */
    private fun updateChat(action: MessengerRepository.ChatUpdateAction) {
        val chatId = action.chatId
        val key = ValueKey(chatId)
        val chatListUiItem = pager.getValue(key)
        if (chatListUiItem == null) {
            pager.refresh()
            return
        }
        when (action) {
            is MessengerRepository.ChatUpdateAction.Clear -> {
                pager.mutateData(defaultDispatcher) {
                    update(
                        key,
                        chatListUiItem.copy(
                            chat = chatListUiItem.chat.copy(
                                unreadMessagesCount = 0,
                                lastMessage = null
                            )
                        )
                    )
                }
            }
            is MessengerRepository.ChatUpdateAction.ResetUnreadMessagesCount -> {
               pager.mutateData(defaultDispatcher) {
                    update(
                        key,
                        chatListUiItem.copy(
                            chat = chatListUiItem.chat.copy(unreadMessagesCount = 0),
                        )
                    )
                }
            }
            is MessengerRepository.ChatUpdateAction.UpdateLastMessage -> {
                pager.mutateData(defaultDispatcher) {
                    add(
                        index = 0,
                        key = key,
                        value = chatListUiItem.copy(
                            chat = chatListUiItem.chat.copy(
                                unreadMessagesCount = action.unreadMessagesCount,
                                lastMessage = action.message,
                            )
                        )
                    )
                }
            }
        }
        // Runs after any of the three update kinds and creates a new JumpToTop instance each time.
        _state.update { it.copy(event = MessengerState.Event.JumpToTop()) }
    }

    /**
     * Uses the search text as it is when the page is fetched, not as it was when paging started.
     */
    private suspend fun getChats(page: Int): List<ChatListUiItem> =
        getChatsUseCase(page, _state.value.searchQuery.text).map { ChatListUiItem(it) }

    /**
     * The pager is released and the socket disconnected before the base class clears the view
     * model.
     */
    override fun onCleared() {
        pager.release()
        messengerSocketUseCase.disconnect()
        super.onCleared()
    }

    companion object {
        /**
         * Debounce time for search query changes in milliseconds.
         */
        private const val SEARCH_QUERY_DEBOUNCE_MILLIS = 300L
    }
}
