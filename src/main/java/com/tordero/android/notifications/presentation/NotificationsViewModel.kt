/*
 * Owns the notifications screen state and drives it from a paginator, a stream of new
 * notifications and follow-state events. The paginator calls back into pagingController, which
 * copies loading, error and data flags into _uiState. Loaded pages are grouped by date off the
 * main thread and wrapped in NotificationsData. Later item edits, such as marking one seen or
 * updating a notifier's follow state, go through updateNotifications, which applies a Mutator
 * block and stores the returned wrapper. Navigation and the mark-all request are plain methods
 * that the screen calls directly.
 */
package com.tordero.android.notifications.presentation

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.users.UserAction
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandlerChain
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.domain.usecase.GetNewNotificationFlowUseCase
import com.tordero.android.notifications.domain.usecase.GetNotificationsUseCase
import com.tordero.android.notifications.domain.usecase.MarkAllNotificationsAsSeenUseCase
import com.tordero.android.notifications.domain.usecase.MarkNotificationAsSeenUseCase
import com.tordero.android.notifications.presentation.utils.formatter.NotificationTextFormatter
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.UserId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber

class NotificationsViewModel : BaseViewModel() {

    private val navigator: AndroidNavigator by inject(AndroidNavigator::class.java)

    private val resourceManager: ResourceManager by inject(ResourceManager::class.java)

    private val defaultDispatcher by injectDefaultDispatcher()

    private val userActionsExecuter: UserActionsExecuter by inject(UserActionsExecuter::class.java)

    private val getNotificationsUseCase: GetNotificationsUseCase by inject(GetNotificationsUseCase::class.java)

    private val getNewNotificationFlowUseCase: GetNewNotificationFlowUseCase by inject(GetNewNotificationFlowUseCase::class.java)

    private val markNotificationAsSeenUseCase: MarkNotificationAsSeenUseCase by inject(MarkNotificationAsSeenUseCase::class.java)

    private val markAllNotificationsAsSeenUseCase: MarkAllNotificationsAsSeenUseCase by inject(MarkAllNotificationsAsSeenUseCase::class.java)

    val notificationTextFormatter: NotificationTextFormatter by inject(NotificationTextFormatter::class.java)

    /**
     * Carries one-off messages, such as the snackbar shown when marking all as seen fails.
     */
    val messagesChannel = UiMessagesChannel()

    /**
     * The initial state binds eventSink to onNotificationEvent, so row events from the UI reach
     * this view model through the state itself.
     */
    private val _uiState: MutableStateFlow<NotificationsScreenState> = MutableStateFlow(
        NotificationsScreenState(::onNotificationEvent),
    )
    val uiState: StateFlow<NotificationsScreenState> = _uiState

    /**
     * Translates paginator callbacks into screen state; the empty-list callbacks drop the current
     * data, while the page callbacks keep it and only touch the footer flags.
     */
    private val pagingController = object : StateListPaginator.ViewController<NotificationModel> {

        override fun showEmptyProgress(show: Boolean) {
            _uiState.update {
                it.copy(
                    notifications = null,
                    loading = true,
                    refreshing = false,
                    error = null,
                )
            }
        }

        // Logs the error and shows the full-screen error view once error becomes non-null. A null
        // throwable leaves error null, which shows the empty message rather than the error view.
        override fun showEmptyError(show: Boolean, error: Throwable?) {
            Timber.e(error)
            _uiState.update {
                it.copy(
                    notifications = null,
                    loading = false,
                    refreshing = false,
                    error = error?.toErrorUiModel(),
                )
            }
        }

        override fun showEmptyData(show: Boolean) {
            _uiState.update {
                it.copy(
                    notifications = null,
                    loading = false,
                    refreshing = false,
                    error = null,
                )
            }
        }

        // Grouping runs in a coroutine, so the state reflects this data a little after the
        // callback returns.
        override fun showData(show: Boolean, data: List<NotificationModel>) {
            handleNotificationsData(data)
        }

        // A failed page keeps the loaded list and shows the page-error footer instead of the
        // full-screen error.
        override fun showErrorMessage(error: Throwable) {
            Timber.e(error)
            _uiState.update {
                it.copy(
                    loading = false,
                    refreshing = false,
                    error = null,
                    pageLoading = false,
                    pageError = error.toErrorUiModel(),
                )
            }
        }

        override fun showRefreshProgress(show: Boolean) {
            _uiState.update {
                it.copy(refreshing = show, error = null)
            }
        }

        override fun showPageProgress(show: Boolean) {
            _uiState.update {
                it.copy(
                    loading = false,
                    error = null,
                    pageLoading = show,
                    pageError = null,
                )
            }
        }
    }

    /**
     * The request ignores the paginator's second argument and fetches by page number only.
     */
    private val paginator = StateListPaginator(
        coroutineScope = viewModelScope,
        request = {
            page, _ ->
            loadNotificationsPage(page)
        },
        viewController = pagingController,
    )

    /**
     * Starts the first load, then refreshes from page one on each new-notification emission and
     * patches notifier rows on each FollowingUpdate event; all three stop with viewModelScope.
     */
    init {
        refreshNotifications()

        getNewNotificationFlowUseCase()
            .onEach { refreshNotifications() }
            .launchIn(viewModelScope)

        Events.UserActionEvent.flow(tag)
            .filterIsInstance<UserAction.FollowingUpdate>()
            .onEach { handleUserActionEvent(it) }
            .launchIn(viewModelScope)
    }

    fun refreshNotifications() {
        paginator.refresh()
    }

    fun goBack() {
        navigator.goBack()
    }

    fun goToNotificationSettings() {
        navigator.goForward(Screens.NotificationSettings)
    }

    fun loadNextPage() {
        if (!paginator.isLastPage || !paginator.pageProgressState) {
            paginator.loadNewPage()
        }
    }

    private fun onNotificationEvent(event: NotificationUiEvent) {
        when (event) {
            is NotificationUiEvent.FollowClick -> handleUserFollowClick(event.item.notification)
            is NotificationUiEvent.NotificationClick -> handleNotificationClick(event.notification)
            is NotificationUiEvent.NotifierClick -> goToProfileScreen(event.notification.notifier)
        }
    }

    /**
     * Sets the loading flag before launching, so the button is disabled at once. After a short
     * delay the request runs: a success reloads the list, a failure posts an error snackbar, and
     * the flag is cleared in both cases.
     */
    fun markAllNotificationsAsRead() {
        _uiState.update { it.copy(markAllAsSeenLoading = true) }

        viewModelScope.launch {
            delay(MarkAllNotificationsAsSeenDelayMillis)
            val result = runCatching { markAllNotificationsAsSeenUseCase() }
            if (result.isSuccess) refreshNotifications()
            if (result.isFailure) {
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.default_error)),
                )
            }
            _uiState.update { it.copy(markAllAsSeenLoading = false) }
        }
    }

    private suspend fun loadNotificationsPage(page: Int) = getNotificationsUseCase(page)

    /**
     * Groups the flat page list by date type on the default dispatcher and formats each timestamp
     * once. For example, notifications with date types A, A, B become {A: [first, second], B:
     * [third]}. The lists are made mutable because NotificationsData.Mutator casts and writes them
     * in place.
     */
    private fun handleNotificationsData(notifications: List<NotificationModel>) {
        viewModelScope.launch {
            val groupedNotifications = withContext(defaultDispatcher) {
                notifications.groupByTo(mutableMapOf()) { it.dateType }
                    .mapValues { (_, items) ->
                        items.map { notification ->
                            NotificationListItem(
                                notification,
                                formattedTime = DateHelper.getRelativeTimeOrDate(notification.timestamp),
                            )
                        }.toMutableList()
                    }
            }
            _uiState.update {
                it.copy(
                    notifications = NotificationsData(groupedNotifications),
                    loading = false,
                    refreshing = false,
                    error = null,
                    pageLoading = false,
                    pageError = null,
                )
            }
        }
    }

    private fun goToProfileScreen(notifier: BasicUserModel?) {
        notifier?.id?.let { userId ->
            navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(userId)))
        }
    }

    /**
     * Navigates first, then marks the item seen; a notification without a URL, or with an
     * unhandled deep link, only gets marked.
     */
    private fun handleNotificationClick(notification: NotificationModel) {
        goToNotificationDestination(notification)
        markNotificationAsSeen(notification)
    }

    private fun goToNotificationDestination(notification: NotificationModel) {
        val url = notification.url ?: return
        val screen = DeepLinkHandlerChain.handle(DeepLink(url)) ?: return
        navigator.goForward(screen)
    }

    /**
     * Already-seen items are skipped; otherwise the use case is called and the local item is
     * flipped to seen without reloading the list.
     */
    private fun markNotificationAsSeen(notification: NotificationModel) {
        if (notification.seen) return
        markNotificationAsSeenUseCase(notification)
        updateNotifications {
            it.update(notification.copy(seen = true))
        }
    }

    /**
     * Failed follow actions are ignored; every notification whose notifier id equals the acted-on
     * user's id gets its notifier rewritten by the action.
     */
    private fun handleUserActionEvent(action: UserAction.FollowingUpdate) {
        if (action.hasError) return
        updateNotifications { mutator ->
            mutator.updateIf(
                predicate = { it.notifier?.id == action.user.id },
                action = { it.copy(notifier = action.applyTo(requireNotNull(it.notifier))) },
            )
        }
    }

    /**
     * Only hands the change to the executer; rows update when a FollowingUpdate arrives through
     * the subscription set up in init.
     */
    private fun handleUserFollowClick(notification: NotificationModel) {
        val notifier = notification.notifier ?: return
        userActionsExecuter.updateFollowingState(notifier, EventDeliveryStrategy.All)
    }

    /**
     * Reads the current data once and returns if nothing is loaded. The Mutator block runs on the
     * default dispatcher, and the returned wrapper, a new instance, is stored so the state emits.
     */
    private fun updateNotifications(update: (NotificationsData.Mutator) -> Unit) {
        val notificationsData = uiState.value.notifications ?: return
        viewModelScope.launch {
            val updatedData = withContext(defaultDispatcher) { notificationsData.update(update) }
            _uiState.update { it.copy(notifications = updatedData) }
        }
    }

    /**
     * Releases the paginator along with the view model.
     */
    override fun onCleared() {
        paginator.release()
    }
}

/**
 * Wait before the mark-all request, in milliseconds.
 */
private const val MarkAllNotificationsAsSeenDelayMillis = 300L
