/*
 * Backs the news feed screen. It loads the current user into a screen state that carries loading
 * and error flags, and exposes the unread notifications count and the upload progress as state
 * flows. Feed list events are turned into navigation, clipboard copies and snackbar messages.
 * Seen-publication ids are queued in an unbounded channel, which a single coroutine on the default
 * dispatcher drains. Construction starts every background job, and onCleared closes the queue so
 * that draining loop can finish.
 */
package com.tordero.android.feed.presentation.newsfeed

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.content_creation.data.ContentUploadManager
import com.tordero.android.content_creation.data.model.ActiveUploadsProgressSummary
import com.tordero.android.content_creation.presentation.ContentCreationOptionsGenerator
import com.tordero.android.core.domain.analytics.AnalyticsManager
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.lang.RemoteLanguageUpdater
import com.tordero.android.core.presentation.util.text.TextEmbeddedUrlHandler
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.usecase.MarkPublicationAsSeenUseCase
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.notifications.domain.usecase.GetUnreadNotificationsCountUseCase
import com.tordero.android.updates.presentation.manager.AppUpdateManager
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class NewsFeedViewModel : BaseViewModel() {

    /**
     * Computed once from this instance's hash on first use, so every call to onCreatePostClick
     * passes the same id to FeedListContainerHelper.
     */
    private val observerId by lazy { this.hashCode() }

    private val defaultDispatcher by injectDefaultDispatcher()

    /**
     * Each dependency is resolved from the global Koin container on first access. The synchronized
     * lazy makes sure that happens only once even across threads. These delegates must stay
     * declared above the property initializers and init block that touch them, because Kotlin runs
     * initializers top to bottom and reading a delegate that is not yet assigned throws a
     * NullPointerException.
     */
    private val appUpdateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AppUpdateManager>(AppUpdateManager::class.java)
    }

    private val analyticsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AnalyticsManager>(AnalyticsManager::class.java)
    }
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    private val resourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }
    private val clipboardManagerUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ClipboardManagerUtil>(ClipboardManagerUtil::class.java)
    }
    private val contentUploadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ContentUploadManager>(ContentUploadManager::class.java)
    }
    private val remoteLanguageUpdater by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<RemoteLanguageUpdater>(RemoteLanguageUpdater::class.java)
    }

    private val getCurrentUserFromCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetCurrentUserFromCacheUseCase>(GetCurrentUserFromCacheUseCase::class.java)
    }
    private val getOrUpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetOrUpdateCurrentUserCacheUseCase>(GetOrUpdateCurrentUserCacheUseCase::class.java)
    }
    private val unreadNotificationsCountUpdateUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetUnreadNotificationsCountUseCase>(GetUnreadNotificationsCountUseCase::class.java)
    }
    private val markPublicationAsSeenUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<MarkPublicationAsSeenUseCase>(MarkPublicationAsSeenUseCase::class.java)
    }

    private val contentCreationOptionsGenerator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ContentCreationOptionsGenerator>(ContentCreationOptionsGenerator::class.java)
    }

    val uiMessagesChannel = UiMessagesChannel()

    /**
     * Eagerly starts collecting as soon as the ViewModel is built and keeps collecting until
     * viewModelScope is cancelled. Readers see 0 until the use case emits its first count.
     */
    val unseenNotificationsCountState: StateFlow<Int> = unreadNotificationsCountUpdateUseCase()
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    private val _uiState = MutableStateFlow(NewsFeedScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Unlimited capacity means trySend never fails because the buffer is full. It fails only after
     * the channel has been closed.
     */
    private val seenPublicationEventChannel = Channel<Long>(Channel.UNLIMITED)

    /**
     * Upstream is collected only while at least one UI subscriber is active. The value is null
     * until the first progress summary arrives.
     */
    val uploadProgressState: StateFlow<ActiveUploadsProgressSummary?> = contentUploadManager.uploadsProgressSummary
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * The property initializers above have already run at this point. init() marks the state as
     * loading first, and the seen-publication consumer starts before any feed event can reach this
     * ViewModel.
     */
    init {
        init()
        launchSeenPublicationEventChannelHandler()
        remoteLanguageUpdater.updateUserRemoteLanguageIfNeeded()

        // The first cached user is skipped; init() loads the initial user
        getCurrentUserFromCacheUseCase.asFlow()
            .filterNotNull()
            .drop(1)
            .onEach(::updateCurrentUser)
            .launchIn(viewModelScope)

        appUpdateManager.checkForUpdates()
    }

    /**
     * The loading flag is set synchronously, so the UI shows it before the coroutine runs. Both
     * calls share one runCatching block: if setCurrentUserId throws, the user is never fetched,
     * and the error is stored with loading reset to false. On success the stored error is cleared,
     * which lets a refresh recover from an earlier failure.
     */
    private fun init() {
        _uiState.update { it.copy(loading = true) }

        viewModelScope.launch {
            runCatching {
                analyticsManager.setCurrentUserId()
                getOrUpdateCurrentUserCacheUseCase()
            }
                .onSuccess { user ->
                    _uiState.update { it.copy(currentUser = user, loading = false, error = null) }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(loading = false, error = error) }
                }
        }
    }

    /**
     * Each call launches a separate coroutine. If two calls overlap, the one that finishes last
     * decides currentUser and error.
     */
    fun refresh() {
        init()
    }

    fun onUserClick(user: UserModel) {
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(user.id)))
    }

    fun onSearchClick() {
        navigator.goForward(Screens.Search())
    }

    fun onCreatePostClick() {
        FeedListContainerHelper.openCreateNewPostScreen(
            observerId,
            navigator,
            requireNavigationContextChanger(),
            contentCreationOptionsGenerator,
        )
    }

    fun onNotificationsClicked() {
        navigator.goForward(Screens.Notifications)
    }

    /**
     * Events are matched in order and only the first matching branch runs. Event types not listed
     * here are ignored.
     */
    fun feedListEventSink(event: FeedListEvent) {
        if (event is FeedListEvent.UrlClick) {
            navigator.goForward(Screens.Browser(event.url))
        } else if (event is FeedListEvent.CopyClick) {
            clipboardManagerUtil.copy(event.data)
            // The confirmation text is looked up through ResourceManager and sent as a snackbar
            // with a link icon, after the data has been copied.
            resourceManager.getString(R.string.copied)
                .let { msg -> uiMessagesChannel.sendMessage(UiMessage.SnackBar(msg, icon = R.drawable.nic_link)) }
        } else if (event is FeedListEvent.PublisherClick) {
            navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(event.userModel.id)))
        } else if (event is FeedListEvent.PublicationClick) {
            navigator.goForward(Screens.Publication2(event.publicationId, false))
        } else if (event is FeedListEvent.CommentClick) {
            navigator.goForward(Screens.Publication2(event.publication.id, true))
        } else if (event is FeedListEvent.ShareClick) {
            // Two screens are pushed in sequence, with the bottom dialog controller first and the
            // repost screen on top of it.
            navigator.goForward(Screens.MainBottomDialogNavigationController())
            navigator.goForward(Screens.RepostPublication(event.share))
        } else if (event is FeedListEvent.PublicationMediaClick) {
            requireNavigationContextChanger().setFirstNavigationContext()
            navigator.goForward(Screens.MediaViewer(event.media, event.index))
        } else if (event is FeedListEvent.TextEntityClick) {
            TextEmbeddedUrlHandler.handleTextEntity(event.textEntity)
        } else if (event is FeedListEvent.ArticleClick) {
            navigator.goForward(Screens.Browser(event.articleUrl))
        } else if (event is FeedListEvent.OnMarkPublicationAsSeen) {
            // Seen marks are only enqueued here. The use case runs later in the channel consumer,
            // off the caller's thread.
            sendMarkPublicationAsSeenEvent(event.publication)
        }
    }

    /**
     * Ids are processed one at a time in the order they were sent. Each failure is logged and
     * skipped, so one bad id does not stop the loop. The loop ends once the channel is closed and
     * its buffer is empty, or when viewModelScope is cancelled.
     */
    private fun launchSeenPublicationEventChannelHandler() {
        viewModelScope.launch(defaultDispatcher) {
            for (publicationId in seenPublicationEventChannel) {
                try {
                    Timber.d("Marking publication as seen #$publicationId")
                    markPublicationAsSeenUseCase(publicationId)
                } catch (error: Exception) {
                    Timber.e(error, "An error occurred while receiving events from seenPublicationEventChannel")
                }
            }
        }
    }

    /**
     * The result of trySend is not checked. After onCleared has closed the channel, the id is
     * silently dropped and nothing is thrown.
     */
    private fun sendMarkPublicationAsSeenEvent(publication: PublicationModel) {
        seenPublicationEventChannel.trySend(publication.id)
    }

    /**
     * Only currentUser changes here. The loading and error values set by init() are left as they
     * are.
     */
    private fun updateCurrentUser(user: UserModel) {
        _uiState.update { it.copy(currentUser = user) }
    }

    /**
     * Closing the channel stops new ids from being queued. The consumer loop can then finish once
     * the ids already buffered are handled.
     */
    override fun onCleared() {
        seenPublicationEventChannel.close()
        super.onCleared()
    }
}
