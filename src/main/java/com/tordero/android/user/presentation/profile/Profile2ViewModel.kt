/*
 * Holds the state of one user's profile screen and turns its clicks into navigation, follow, block
 * and report requests. On creation it starts loading the profile user, the current user and the
 * shorts into one ProfileScreenState flow. It also subscribes to app-wide user and short-video
 * action events. Follow and block results are not applied when the request is made; they arrive
 * later as UserAction events, and handleUserActionEvent folds those for this profile into the
 * state. Follow progress is set through the executer call and cleared by the matching
 * FollowingUpdate event.
 */
package com.tordero.android.user.presentation.profile

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.common.domain.helper.common.BaseActionExecuter
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.shorts.ShortVideoAction
import com.tordero.android.common.domain.helper.users.UserAction
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.text.TextEmbeddedUrlHandler
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.GetUserUseCase
import com.tordero.android.user.presentation.common.BaseProfileViewModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class Profile2ViewModel(val args: Screens.Profile2) : BaseProfileViewModel() {

    /**
     * Computed once, so the same id is passed each time the report picker is opened from this
     * instance.
     */
    private val observerId: Int by lazy { hashCode() }

    /**
     * Dependencies are fetched from Koin only on first use; SYNCHRONIZED means concurrent first
     * accesses still resolve a single instance.
     */
    private val userActionsExecuter: UserActionsExecuter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(UserActionsExecuter::class.java)
    }
    private val getUserUseCase: GetUserUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetUserUseCase::class.java)
    }
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) { KoinJavaComponent.get(GetOrUpdateCurrentUserCacheUseCase::class.java) }

    /**
     * Single source of truth for the screen; every change goes through update so concurrent copies
     * do not overwrite each other.
     */
    private val _uiState = MutableStateFlow(ProfileScreenState())
    val uiState: StateFlow<ProfileScreenState> = _uiState.asStateFlow()
    /**
     * Null until loadProfileDetails succeeds, which makes every user-dependent action below a
     * no-op or, for onFollowClick, a failure.
     */
    override val user: UserModel?
        get() = _uiState.value.profileUser

    /**
     * Loading starts before the event subscriptions exist, but both run on viewModelScope and stop
     * when the view model is cleared.
     */
    init {
        loadProfileDetails()

        Events.UserActionEvent
            .flow(tag)
            .onEach { handleUserActionEvent(it) }
            .launchIn(viewModelScope)

        Events.ShortVideoActionEvent
            .flow(tag)
            .onEach { handleShortVideoEvent(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Runs the full load again, replacing profile, current user and shorts, and clearing any
     * earlier error on success.
     */
    fun reloadProfile() {
        loadProfileDetails()
    }

    fun onFollowClick() {
        // Throws IllegalArgumentException if pressed before the profile has loaded, unlike the
        // other handlers, which return quietly.
        val user = requireNotNull(user)
        // The trailing lambda sets followInProgress to true; handleUserFollowingAction resets it
        // to false when the matching event arrives, whether it failed or not.
        userActionsExecuter.updateFollowingState(
            user,
            EventDeliveryStrategy.All,
        ) { _uiState.update { it.copy(followInProgress = true) } }
    }

    fun onMessageClick() {
        user?.let { user ->
            val chat = user.run { SimpleChatInfo(id, fullName, ChatType.Private, avatar) }
            navigator.goForward(Screens.Chat(chat))
        }
    }

    fun onUpdateBlockStateClick() {
        // No local state changes here; the new block state reaches the screen through the
        // BlockUpdate event handled in handleUserBlockAction.
        user?.let { user ->
            userActionsExecuter.updateBlockState(user, EventDeliveryStrategy.All)
        }
    }

    fun reportUser() {
        // The user is captured now, so a report chosen later still targets this profile even if
        // the state has changed meanwhile.
        val profileUser = user ?: return
        FeedListContainerHelper.run {
            openPublicationReportPickerScreen(
                navigator = navigator,
                observerId = observerId,
                onReportSelected = { reason ->
                    userActionsExecuter.report(
                        model = profileUser,
                        reportReason = reason,
                        onDeliveryStrategy = EventDeliveryStrategy.None,
                        preExecuteAction = object : BaseActionExecuter.PreExecuteAction {
                            override fun invoke() = openThanksForReportingDialog(navigator)
                        },
                    )
                },
                reportInputTarget = { Screens.InputReport.Target.User(profileUser.id) },
            )
        }
    }

    private fun handleUserActionEvent(action: UserAction) {
        // Events about any other user are dropped. Until the profile has loaded, user is
        // null, so every event is ignored.
        if (user == null || user!!.id != action.user.id) return

        when (action) {
            is UserAction.BlockUpdate -> handleUserBlockAction(action)
            is UserAction.FollowingUpdate -> handleUserFollowingAction(action)
            is UserAction.Report -> {
            }
        }
    }

    /**
     * On error only a snackbar is shown and the state is left as it was, so the screen keeps the
     * previous block state.
     */
    private fun handleUserBlockAction(action: UserAction.BlockUpdate) {
        if (action.hasError) {
            uiMessagesChannel.sendMessage(
                UiMessage.SnackBar(resourceManager.getString(R.string.profile_blocking_user_error))
            )
            return
        }

        // A successful block event must carry isBlocked; a null value throws here before any state
        // is touched.
        val isBlocked = requireNotNull(action.isBlocked)

        // If the profile is somehow not loaded, the state is returned unchanged instead of
        // inventing a user.
        _uiState.update { uiState ->
            val profileUser = uiState.profileUser
            profileUser?.let {
                val updatedUser = action.applyTo(it)
                uiState.copy(profileUser = updatedUser)
            } ?: uiState
        }

        // Only blocking leaves the screen: a snackbar is shown and, 1,500 ms later, the navigator
        // goes back. Unblocking just updates the user.
        if (isBlocked) {
            uiMessagesChannel.sendMessage(
                message = UiMessage.SnackBar(
                    content = resourceManager.getString(R.string.profile_blocking_user_success),
                    icon = R.drawable.nic_block,
                ),
            )
            // Launched on viewModelScope, so if the view model is cleared during the delay the
            // goBack call never happens.
            viewModelScope.launch {
                delay(NAVIGATE_BACK_AFTER_BLOCK_DELAY_MILLIS)
                navigator.goBack()
            }
        }
    }

    private fun handleUserFollowingAction(action: UserAction.FollowingUpdate) {
        // Cleared before the error check so the progress state ends on both failed and successful
        // follow requests.
        _uiState.update { it.copy(followInProgress = false) }

        if (action.hasError) {
            uiMessagesChannel.sendMessage(
                UiMessage.SnackBar(resourceManager.getString(R.string.default_error))
            )
            return
        }

        // Throws if a successful following event has no new state; the value itself is applied
        // through applyTo below.
        requireNotNull(action.newFollowingState)

        _uiState.update { uiState ->
            val profileUser = uiState.profileUser
            profileUser?.let {
                val updatedUser = action.applyTo(it)
                uiState.copy(profileUser = updatedUser)
            } ?: uiState
        }
    }

    /**
     * Failed short-video events are skipped entirely. Favorite and Update replace the matching
     * video in the list, and Hide removes it.
     */
    private fun handleShortVideoEvent(event: Events.ShortVideoActionEvent.Data) {
        if (event.isError()) return

        when (val action = event.action) {
            is ShortVideoAction.Favorite, is ShortVideoAction.Update ->
                _uiState.update {
                    // The safe call keeps shorts null when they were never loaded, so an event
                    // cannot create a list.
                    it.copy(shorts = it.shorts?.update(action.shortVideo))
                }

            is ShortVideoAction.Hide ->
                _uiState.update {
                    it.copy(shorts = it.shorts?.remove(action.shortVideo))
                }

            is ShortVideoAction.Delete -> {
            }

            is ShortVideoAction.View -> {
            }

            is ShortVideoAction.Download -> {
            }

            is ShortVideoAction.CopyLink -> {
            }

            is ShortVideoAction.Report -> {
            }
        }
    }

    /**
     * The profile user and the current user are fetched in parallel. Shorts need the profile's id,
     * so they load after the profile arrives while the current-user call keeps running. Any
     * throwable from the three calls ends in the catch block, which turns loading off and stores
     * the error.
     */
    private fun loadProfileDetails() {
        _uiState.update { it.copy(loading = true) }

        viewModelScope.launch {
            try {
                val profileUserCall = viewModelScope.async {
                    getUserUseCase(args.userId)
                }
                val currentUserCall = viewModelScope.async {
                    getOrUpdateCurrentUserCacheUseCase()
                }

                val profileUser = profileUserCall.await()

                val shortVideos = loadShorts(profileUser.id)

                val currentUser = currentUserCall.await()

                // All fields are written in one update, so the screen never shows a profile
                // without its shorts or a stale error.
                _uiState.update {
                    it.copy(
                        loading = false,
                        profileUser = profileUser,
                        currentUser = currentUser,
                        shorts = shortVideos,
                        error = null,
                    )
                }
            } catch (error: Throwable) {
                _uiState.update { it.copy(loading = false, error = error.toErrorUiModel()) }
            }
        }
    }

    /**
     * The avatar URL serves as both source and preview of a single image, which opens at index 0
     * of a one-item list.
     */
    fun onUserAvatarClick(user: UserModel) {
        val avatarImageUrl = user.avatar
        val media = AppMedia(
            src = avatarImageUrl,
            preview = avatarImageUrl,
            type = AppMedia.Type.IMAGE,
        )
        // The navigation context is switched before the viewer is pushed, the same order used for
        // publication media below.
        requireNavigationContextChanger().setFirstNavigationContext()
        navigator.goForward(
            Screens.MediaViewer(
                listOf(media),
                0,
            )
        )
    }

    fun onFollowersClick() {
        user?.let { goToFollowingsScreen(it.id, false, TabItemUiModel.TabTypes.FOLLOWERS) }
    }

    fun onFollowingsClick() {
        user?.let { goToFollowingsScreen(it.id, false, TabItemUiModel.TabTypes.FOLLOWINGS) }
    }

    /**
     * Maps feed list events to navigation or actions. Publication and comment clicks open the same
     * screen and differ only in skipToComments. Events not listed are ignored.
     */
    fun feedListEventSink(event: FeedListEvent) {
        when (event) {
            is FeedListEvent.UrlClick -> {
                navigator.goForward(Screens.Browser(link = event.url))
            }

            is FeedListEvent.CopyClick -> {
                copyToClipboard(event.data)
            }

            is FeedListEvent.PublisherClick -> {
                openProfileRedirectScreen(
                    UserId.NumericId(
                        value = event.userModel.id,
                    ),
                )
            }

            is FeedListEvent.PublicationClick -> {
                navigator.goForward(
                    Screens.Publication2(publicationId = event.publicationId, skipToComments = false)
                )
            }

            is FeedListEvent.CommentClick -> {
                navigator.goForward(
                    Screens.Publication2(publicationId = event.publication.id, skipToComments = true)
                )
            }

            is FeedListEvent.ShareClick -> {
                // The bottom dialog controller is pushed first, and the repost screen is pushed
                // after it.
                navigator.run {
                    goForward(Screens.MainBottomDialogNavigationController())
                    goForward(Screens.RepostPublication(event.share))
                }
            }

            is FeedListEvent.PublicationMediaClick -> {
                requireNavigationContextChanger().setFirstNavigationContext()
                navigator.goForward(
                    Screens.MediaViewer(
                        event.media,
                        event.index,
                    )
                )
            }

            is FeedListEvent.TextEntityClick -> {
                TextEmbeddedUrlHandler.handleTextEntity(event.textEntity)
            }

            else -> Unit
        }
    }
}

/**
 * 1,500 ms, that is 1.5 seconds, between the block snackbar and leaving the profile screen.
 */
private const val NAVIGATE_BACK_AFTER_BLOCK_DELAY_MILLIS = 1_500L
