/*
 * Drives a screen that lists the user's contacts page by page, filters them by typed text and
 * opens a private chat with the chosen contact. Typing updates a state flow that the page fetcher
 * reads, and also emits into a shared flow. Once the typing pauses, that flow invalidates the
 * pager. Pages are keyed by the id of the last contact returned, starting from a null id, and
 * navigation goes through the injected navigator.
 */
package com.tordero.android.messenger.presentation.contacts

import androidx.lifecycle.viewModelScope
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.paging.ListMapBasedPager
import com.tordero.android.core.presentation.paging.LoadResult
import com.tordero.android.core.presentation.paging.PageFetcher
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.messenger.domain.usecase.GetUserContactsUseCase
import com.tordero.android.user.domain.model.BasicUserModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

class NewChatUserPickerViewModel : BaseViewModel() {
    private val navigator: AndroidNavigator by KoinJavaComponent.inject(AndroidNavigator::class.java)
    private val getUserContactsUseCase: GetUserContactsUseCase by KoinJavaComponent.inject(GetUserContactsUseCase::class.java)

    data class PagingKey(
        val lastUserId: Long?,
    )

    /**
     * Holds the raw, untrimmed query; fetchPage reads it when a page loads, not when it was typed,
     * so each page uses whatever text is current at load time.
     */
    private val _searchFieldState = MutableStateFlow("")
    val searchFieldState: StateFlow<String> = _searchFieldState.asStateFlow()

    fun searchUsers(onNewSearchQuery: String) {
        _searchFieldState.value = onNewSearchQuery

        // debounced by the collector started in init
        searchQueryFlow.tryEmit(onNewSearchQuery)
    }

    /**
     * With no replay, one buffered slot and DROP_OLDEST, tryEmit from searchUsers never suspends;
     * if the collector lags, older queries are dropped and only the newest waits.
     */
    private val searchQueryFlow: MutableSharedFlow<String> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val pageFetcher = object : PageFetcher<PagingKey, ChatUserPickerItem> {
        override suspend fun fetchPage(key: PagingKey): LoadResult<PagingKey, ChatUserPickerItem> {
            return try {
                val pageItems =
                    getUserContactsUseCase(key.lastUserId, _searchFieldState.value).map { contactUser ->
                        ChatUserPickerItem(contactUser)
                    }

                // The next key is the id of the last item on this page, so a page ending with id
                // 42 gives PagingKey(42); an empty page yields a null next key.
                val nextPageKey = pageItems.lastOrNull()?.let { lastItem ->
                    PagingKey(
                        lastUserId = lastItem.contactUser.id
                    )
                }
                LoadResult.Page(pageItems, nextPageKey)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }

    val pager = ListMapBasedPager(
        initialKey = PagingKey(lastUserId = null),
        coroutineScope = viewModelScope,
        pageFetcher = pageFetcher,
        valueKeyProvider = { it.key },
    )


    fun dismiss() {
        navigator.goBack()
    }

    /**
     * The chat id is taken from the user's id, and the type is always Private.
     */
    fun createChatWithUser(user: BasicUserModel) {
        val chatData = SimpleChatInfo(
            id = user.id,
            name = user.displayName,
            image = user.avatar,
            type = ChatType.Private,
        )
        navigator.goForward(Screens.Chat(chatData))
    }

    fun loadNextPage() {
        pager.loadNextPage()
    }

    fun retryLoadPage() {
        pager.retry()
    }

    /**
     * Starts loading the first page, from the null initial key, as soon as the view model is
     * created.
     */
    init {
        pager.refresh()
    }

    init {
        viewModelScope.launch {
            searchQueryFlow
                .map { it.trim() }
                .filter { it.isEmpty() || it.isNotBlank() }
                .debounce(300)
                .collectLatest {
                    pager.invalidate()
                }
        }
    }
}

private const val SEARCH_QUERY_DEBOUNCE_MILLIS = 300L
