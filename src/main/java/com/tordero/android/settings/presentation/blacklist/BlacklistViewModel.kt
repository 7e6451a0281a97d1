/*
 * Drives the blocked-users screen. A StateMapPaginator loads pages through loadBlockedUsersPage
 * and reports each phase to the ViewController, which rewrites the BlacklistState held in _uiState
 * and exposed as uiState. Search text is stored in state at once and pushed into searchQueryFlow;
 * after a debounce, that flow restarts the paginator, and each page load reads the query back from
 * state. Block and unblock events from Events.UserActionEvent patch the loaded data without a
 * reload. The navigator, the user actions executer and the use case are resolved from Koin on
 * first use.
 */
package com.tordero.android.settings.presentation.blacklist

import androidx.lifecycle.viewModelScope
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.users.UserAction
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.core.domain.di.getDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.paginator.StateMapPaginator
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.settings.domain.usecase.GetBlockedUsersUseCase
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.UserId
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

private const val SEARCH_QUERY_DEBOUNCE_MILLIS = 300L

class BlacklistViewModel : BaseViewModel() {

    private val defaultDispatcher by lazy {
        getDefaultDispatcher()
    }

    /**
     * Resolved from Koin on first access rather than at construction; SYNCHRONIZED makes the
     * initializer run once even if first accesses race.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    private val userActionsExecuter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<UserActionsExecuter>(UserActionsExecuter::class.java)
    }
    private val getBlockedUsersUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetBlockedUsersUseCase>(GetBlockedUsersUseCase::class.java)
    }

    val messagesChannel: UiMessagesChannel = UiMessagesChannel()

    /**
     * Every writer goes through update, a compare-and-set loop. Because of that, copies made by
     * the paginator callbacks, search input and block events do not overwrite each other's
     * concurrent changes.
     */
    private val _uiState: MutableStateFlow<BlacklistState> = MutableStateFlow(BlacklistState())
    val uiState: StateFlow<BlacklistState> = _uiState.asStateFlow()

    /**
     * No replay plus a one-slot buffer with DROP_OLDEST means tryEmit never suspends or fails
     * while collecting. If the collector is busy, only the newest query waits: typing a, ab, abc
     * quickly keeps abc.
     */
    private val searchQueryFlow = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Declared after _uiState and before init because property initializers and init blocks run in
     * textual order. loadBlacklist in init needs this paginator, and its callbacks need _uiState.
     */
    private val paginator = StateMapPaginator<Key, BlacklistUserItem>(
        viewModelScope,
        ::loadBlockedUsersPage,
        object : StateMapPaginator.ViewController<Key, BlacklistUserItem> {
            // Full-screen loading phase: data and both errors are cleared and only isEmptyProgress
            // is set. The flags are written from scratch; show is only logged.
            override fun showEmptyProgress(show: Boolean) {
                Timber.d("showEmptyProgress: $show")
                _uiState.update {
                    it.copy(
                        blacklist = null,
                        isEmptyProgress = true,
                        isRefreshProgress = false,
                        emptyError = null,
                        isPageProgress = false,
                        errorMessage = null
                    )
                }
            }

            // Full-screen error phase: the loaded list is dropped and emptyError carries the
            // failure, which makes hasError true.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                Timber.d("showEmptyError: $show")
                _uiState.update {
                    it.copy(
                        blacklist = null,
                        isEmptyProgress = false,
                        isRefreshProgress = false,
                        emptyError = error,
                        isPageProgress = false,
                        errorMessage = null
                    )
                }
            }

            // Empty result: every flag is cleared and blacklist is null, so the UI sees
            // noSearchResults whenever a query is set.
            override fun showEmptyData(show: Boolean) {
                Timber.d("showEmptyData: $show")
                _uiState.update {
                    it.copy(
                        blacklist = null,
                        isEmptyProgress = false,
                        isRefreshProgress = false,
                        emptyError = null,
                        isPageProgress = false,
                        errorMessage = null
                    )
                }
            }

            // The cast requires the map handed over to be a MutableMap at runtime; otherwise it
            // throws ClassCastException.
            override fun showData(show: Boolean, data: Map<Key, BlacklistUserItem>) {
                Timber.d("showData: $show")
                _uiState.update {
                    it.copy(
                        blacklist = BlacklistData(data as MutableMap<Key, BlacklistUserItem>),
                        isEmptyProgress = false,
                        isRefreshProgress = false,
                        emptyError = null,
                        isPageProgress = false,
                        errorMessage = null
                    )
                }
            }

            // Non-blocking error: blacklist is left as it was and only errorMessage is set, so the
            // current rows stay visible.
            override fun showErrorMessage(error: Throwable) {
                Timber.d("showErrorMessage: $error")
                _uiState.update {
                    it.copy(
                        isEmptyProgress = false,
                        isRefreshProgress = false,
                        emptyError = null,
                        isPageProgress = false,
                        errorMessage = error
                    )
                }
            }

            // Changes only the refresh flag and clears a full-screen error, keeping the current
            // data and the page flags.
            override fun showRefreshProgress(show: Boolean) {
                Timber.d("showRefreshProgress: $show")
                _uiState.update {
                    it.copy(
                        isRefreshProgress = show,
                        emptyError = null
                    )
                }
            }

            // Page-end progress: blacklist and isRefreshProgress are kept, so a running refresh
            // indicator is not cleared here.
            override fun showPageProgress(show: Boolean) {
                Timber.d("showPageProgress: $show")
                _uiState.update {
                    it.copy(
                        isEmptyProgress = false,
                        emptyError = null,
                        isPageProgress = show,
                        errorMessage = null
                    )
                }
            }
        })

    init {
        loadBlacklist(initial = true)

        // Keeps the list in step with block changes made anywhere. Only BlockUpdate actions pass,
        // and the collection ends with viewModelScope.
        Events.UserActionEvent
            .flow(tag)
            .filterIsInstance<UserAction.BlockUpdate>()
            .onEach { handleUserBlockAction(it) }
            .launchIn(viewModelScope)

        // Trimmed values are debounced for 300 ms, so typing a, ab, abc within that window leads
        // to one restart. Equal trimmed values are not deduplicated. The emitted value itself is
        // ignored; pages read the untrimmed query from _uiState.
        viewModelScope.launch {
            searchQueryFlow
                .map { it.trim() }
                .filter { it.isEmpty() || !it.isBlank() }
                .debounce(300)
                .collectLatest { paginator.restart() }
        }
    }

    /**
     * The query is stored before emitting so that the load started after the debounce finds it in
     * state.
     */
    fun searchBlockedUsers(onNewSearchQuery: String) {
        _uiState.update {
            it.copy(query = onNewSearchQuery)
        }
        searchQueryFlow.tryEmit(onNewSearchQuery)
    }

    /**
     * A request is skipped only when the paginator reports the last page and page progress
     * together. In every other case, including the last page without progress, loadNewPage is
     * called.
     */
    fun loadNextPage() {
        val isLastPageLoading = paginator.isLastPage && paginator.pageProgressState

        if (!isLastPageLoading) {
            paginator.loadNewPage()
        }
    }

    /**
     * The list is not changed here. It changes when the resulting BlockUpdate event reaches
     * handleUserBlockAction.
     */
    fun onUnblockUserClick(item: BlacklistUserItem) {
        userActionsExecuter.updateBlockState(item.user, EventDeliveryStrategy.All)
    }

    fun onUserClicked(user: BasicUserModel) {
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(user.id)))
    }

    fun onBackClicked() {
        navigator.goBack()
    }

    /**
     * A refresh keeps the current list and raises isRefreshProgress instead of full-screen
     * progress.
     */
    fun onRefresh() {
        loadBlacklist()
    }

    /**
     * initial picks the indicator: true gives isEmptyProgress true and isRefreshProgress false,
     * and false gives the reverse. The flags are set before refresh so progress shows at once; the
     * ViewController callbacks then overwrite them.
     */
    private fun loadBlacklist(initial: Boolean = false) {
        _uiState.update {
            it.copy(
                isEmptyProgress = initial,
                isRefreshProgress = !initial,
            )
        }
        paginator.refresh()
    }

    /**
     * Runs on the default dispatcher and builds an insertion-ordered map keyed by user id, so rows
     * keep the use case's order. A user returned twice in one page appears once: the later item
     * sits at the first position.
     */
    private suspend fun loadBlockedUsersPage(page: Int): LinkedHashMap<Key, BlacklistUserItem> =
        withContext(defaultDispatcher) {
            val items = linkedMapOf<Key, BlacklistUserItem>()
            // The query is read when the load starts, so the page uses whatever text is current
            // then.
            val query = _uiState.value.query

            getBlockedUsersUseCase.invoke(page, query).forEach { user ->
                val item = BlacklistUserItem(user)
                items[item.key] = item
            }

            items
        }

    /**
     * Only a successful change with a non-null isBlocked is applied: true calls add and false
     * calls remove on the current data. With nothing loaded yet, it starts from
     * BlacklistData.empty(), so a block event before the first page yields a list built from that
     * one user.
     */
    fun handleUserBlockAction(action: UserAction.BlockUpdate) {
        if (!action.hasError && action.isBlocked != null) {
            val data = _uiState.value.blacklist ?: BlacklistData.empty()
            val newData = if (action.isBlocked) {
                data.add(action.getBasicUserModel())
            } else {
                data.remove(action.getBasicUserModel())
            }
            _uiState.update {
                it.copy(blacklist = newData)
            }
        }
    }

    /**
     * Releases the paginator; the flows launched in viewModelScope end with that scope.
     */
    override fun onCleared() {
        paginator.release()
    }
}
