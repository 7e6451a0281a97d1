/*
 * Backs the signed-in user's own profile screen. It loads the user (forcing a cache refresh) and
 * that user's shorts into one MyProfileScreenState. That state stays current from three sources:
 * user-cache changes, global short-video action events and finished short uploads. Avatar changes
 * and deletions write the returned user into the cache, and the cache observer in init then copies
 * it into the UI state. Click handlers turn UI actions into navigator calls. Every dependency is
 * resolved lazily from Koin.
 */
package com.tordero.android.user.presentation.myprofile

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.common.domain.helper.shorts.ShortVideoAction
import com.tordero.android.content_creation.data.ContentUploadManager
import com.tordero.android.content_creation.data.model.ActiveUploadsProgressSummary
import com.tordero.android.content_creation.presentation.ContentCreationOptionsGenerator
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.mediapicker.ImageInfoProvider
import com.tordero.android.core.presentation.util.text.TextEmbeddedUrlHandler
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.settings.domain.usecase.ChangeUserAvatarUseCase
import com.tordero.android.settings.domain.usecase.DeleteUserAvatarUserCase
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.UpdateCurrentUserCacheUseCase
import com.tordero.android.user.presentation.common.BaseProfileViewModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlin.LazyThreadSafetyMode
import org.koin.java.KoinJavaComponent

class MyProfileViewModel : BaseProfileViewModel() {

    /**
     * Stable per-instance id, handed to FeedListContainerHelper as the observer of the create-post
     * flow this view model opens.
     */
    private val observerId by lazy { hashCode() }

    /**
     * Each use case and helper below is fetched from Koin on first access. SYNCHRONIZED makes
     * concurrent first accesses share one resolved instance.
     */
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetCurrentUserFromCacheUseCase::class.java)
    }

    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetOrUpdateCurrentUserCacheUseCase::class.java)
    }

    private val updateCurrentUserCacheUseCase: UpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(UpdateCurrentUserCacheUseCase::class.java)
    }

    private val changeUserAvatarUseCase: ChangeUserAvatarUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ChangeUserAvatarUseCase::class.java)
    }

    private val deleteUserAvatarUserCase: DeleteUserAvatarUserCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(DeleteUserAvatarUserCase::class.java)
    }

    private val imageInfoProvider: ImageInfoProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ImageInfoProvider::class.java)
    }

    private val contentUploadManager: ContentUploadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ContentUploadManager::class.java)
    }

    private val contentCreationOptionsGenerator: ContentCreationOptionsGenerator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ContentCreationOptionsGenerator::class.java)
    }

    private val _uiState = MutableStateFlow(MyProfileScreenState())

    val uiState = _uiState.asStateFlow()

    /**
     * Set to Loading only by onNewAvatarSelected, and reset to Idle when that call's coroutine
     * finishes, whatever the outcome. Avatar deletion never changes it.
     */
    private val _avatarChangeState = MutableStateFlow<MyProfileAvatarChangeState>(MyProfileAvatarChangeState.Idle)

    val avatarChangeState = _avatarChangeState.asStateFlow()

    /**
     * Reading contentUploadManager here resolves it from Koin during construction.
     * WhileSubscribed() with no timeout collects upstream only while the UI observes, and it
     * starts from null.
     */
    val contentUploadProgressState: StateFlow<ActiveUploadsProgressSummary?> =
        contentUploadManager.uploadsProgressSummary
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Read from the latest UI state, so it stays null until a load succeeds. The handlers below
     * that use user?. silently do nothing until then.
     */
    override val user get() = uiState.value.user

    init {
        loadProfileDetails()
        // Only Muvi uploads trigger a shorts reload; other uploaded content types are filtered
        // out.
        Events.ContentUploadedEvent.flow(tag)
            .filterIsInstance<Events.ContentUploadedEvent.ContentType.Muvi>()
            .onEach { refreshProfileShorts() }
            .launchIn(viewModelScope)
        Events.ShortVideoActionEvent.flow(tag)
            .onEach(::handleShortVideoEvent)
            .launchIn(viewModelScope)

        // The first emission is skipped; later cache changes update the shown user
        getCurrentUserFromCacheUseCase.asFlow()
            .filterNotNull()
            .drop(1)
            .onEach(::updateProfileDetails)
            .launchIn(viewModelScope)
    }

    fun reloadProfile() {
        loadProfileDetails()
    }

    /**
     * The user fetch and the shorts load share one runCatching. If either throws, the previous
     * user and shorts stay as they were, loading turns off and error is set. Success replaces both
     * and clears any earlier error.
     */
    private fun loadProfileDetails() {
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            runCatching {
                val user = getOrUpdateCurrentUserCacheUseCase(forceUpdate = true)
                // Shorts are requested for the id of the freshly fetched user, so they cannot come
                // from a different account than the one shown.
                val shorts = loadShorts(userId = user.id)

                _uiState.update { it.copy(user = user, shorts = shorts, loading = false, error = null) }
            }.onFailure { error ->
                _uiState.update { it.copy(loading = false, error = error.toErrorUiModel()) }
            }
        }
    }

    /**
     * Does nothing before the first successful load. A failed reload is ignored, and the existing
     * shorts list stays on screen.
     */
    private fun refreshProfileShorts() {
        user?.id?.let { userId ->
            viewModelScope.launch {
                runCatching {
                    loadShorts(userId = userId)
                }.onSuccess { profileShorts ->
                    _uiState.update { it.copy(shorts = profileShorts) }
                }
            }
        }
    }

    /**
     * Replaces only the user. Shorts, loading and error keep their current values.
     */
    private fun updateProfileDetails(user: UserModel) {
        _uiState.update { it.copy(user = user) }
    }

    fun onSearchClick() {
        navigator.goForward(Screens.Search())
    }

    fun onCreateNewPostClick() {
        FeedListContainerHelper.openCreateNewPostScreen(
            observerId = observerId,
            navigator = navigator,
            navigatorContentChanger = requireNavigationContextChanger(),
            contentCreationOptionsGenerator = contentCreationOptionsGenerator,
        )
    }

    fun onWalletClick() {
        navigator.goForward(Screens.Wallet)
    }

    /**
     * Acts only when the user has a wallet address. The snackbar confirms the copy.
     */
    fun onCopyWalletAddressClick() {
        user?.wallet?.walletAddress?.let {
            clipboardManagerUtil.copy(it)
            uiMessagesChannel.sendMessage(
                UiMessage.SnackBar(
                    content = resourceManager.getString(R.string.copied),
                    icon = R.drawable.nic_copy2,
                ),
            )
        }
    }

    fun onSettingsClick() {
        navigator.goForward(Screens.Settings())
    }

    /**
     * Validation rejects an image by sending its own snackbar and returning false, so no exception
     * occurs and the generic failure snackbar is not shown. Exceptions from validation, the upload
     * or the cache write all lead to the failure snackbar.
     */
    fun onNewAvatarSelected(uri: Uri) {
        _avatarChangeState.value = MyProfileAvatarChangeState.Loading
        viewModelScope.launch {
            runCatching {
                val requirementsMatch = validateAvatarRequirements(avatarUri = uri)
                if (requirementsMatch) {
                    val updatedUser = changeUserAvatarUseCase(avatar = uri)
                    // The UI state is not changed here. The cache flow observed in init carries
                    // the new avatar into uiState.
                    updateCurrentUserCacheUseCase(user = updatedUser)
                }
            }.onFailure {
                uiMessagesChannel.sendMessage(
                    message = UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.profile_avatar_update_failed),
                    ),
                )
            }

            // Reached after success, rejection or failure alike, so the loading indicator always
            // clears.
            _avatarChangeState.value = MyProfileAvatarChangeState.Idle
        }
    }

    /**
     * Unlike the avatar change, this sets no loading state. On success the returned user goes into
     * the cache, which refreshes the screen through the init observer.
     */
    fun onDeleteAvatarClick() {
        viewModelScope.launch {
            runCatching { deleteUserAvatarUserCase() }
                .onSuccess { updatedUser -> updateCurrentUserCacheUseCase(updatedUser) }
                .onFailure {
                    uiMessagesChannel.sendMessage(
                        message = UiMessage.SnackBar(
                            content = resourceManager.getString(R.string.profile_avatar_delete_failed),
                        ),
                    )
                }
        }
    }

    fun onBookmarksClick() {
        navigator.goForward(
            Screens.Publications(
                source = Screens.Publications.Source.Favorite(
                    type = Screens.Publications.Source.Favorite.Type.NEWS,
                ),
            ),
        )
    }

    /**
     * Opens the picker only when the user already has a cover to pass as the current one.
     */
    fun onChangeCoverClick() {
        user?.cover?.let {
            navigator.goForward(Screens.CoverPicker(currentCover = it))
        }
    }

    /**
     * Followers and followings open the same screen for the own profile and differ only in the
     * initial tab.
     */
    fun onFollowersClick() {
        user?.let {
            goToFollowingsScreen(
                userId = it.id,
                isMyProfile = true,
                initialTab = TabItemUiModel.TabTypes.FOLLOWERS,
            )
        }
    }

    fun onFollowingsClick() {
        user?.let {
            goToFollowingsScreen(
                userId = it.id,
                isMyProfile = true,
                initialTab = TabItemUiModel.TabTypes.FOLLOWINGS,
            )
        }
    }

    /**
     * Maps feed list events to navigation or clipboard actions. Event types not matched here are
     * ignored.
     */
    fun feedListEventSink(event: FeedListEvent) {
        when (event) {
            is FeedListEvent.UrlClick -> {
                navigator.goForward(Screens.Browser(event.url))
            }
            is FeedListEvent.CopyClick -> {
                copyToClipboard(event.data)
            }
            is FeedListEvent.PublisherClick -> {
                // The publisher's numeric id is wrapped as UserId.NumericId so that the redirect
                // screen can resolve it.
                openProfileRedirectScreen(UserId.NumericId(event.userModel.id))
            }
            is FeedListEvent.PublicationClick -> {
                navigator.goForward(
                    Screens.Publication2(
                        publicationId = event.publicationId,
                        skipToComments = false,
                    ),
                )
            }
            is FeedListEvent.CommentClick -> {
                navigator.goForward(
                    Screens.Publication2(
                        publicationId = event.publication.id,
                        skipToComments = true,
                    ),
                )
            }
            is FeedListEvent.ShareClick -> {
                // Two screens are pushed in order: the bottom dialog controller first, then the
                // repost screen on top of it.
                navigator.goForward(Screens.MainBottomDialogNavigationController())
                navigator.goForward(Screens.RepostPublication(share = event.share))
            }
            is FeedListEvent.PublicationMediaClick -> {
                // The navigation context is switched to the first one before the media viewer is
                // pushed, opening at the tapped index.
                requireNavigationContextChanger().setFirstNavigationContext()
                navigator.goForward(
                    Screens.MediaViewer(
                        appMedia = event.media,
                        startPosition = event.index,
                    ),
                )
            }
            is FeedListEvent.TextEntityClick -> {
                TextEmbeddedUrlHandler.handleTextEntity(event.textEntity)
            }
            else -> Unit
        }
    }

    /**
     * Error events are dropped. Update and Favorite replace the matching short and Delete removes
     * it. While shorts is still null it stays null. All other actions leave the state untouched.
     */
    private fun handleShortVideoEvent(event: Events.ShortVideoActionEvent.Data) {
        if (event.isError()) return
        when (val action = event.action) {
            is ShortVideoAction.Update,
            is ShortVideoAction.Favorite,
            -> {
                _uiState.update { state ->
                    state.copy(shorts = state.shorts?.update(short = action.shortVideo))
                }
            }
            is ShortVideoAction.Delete -> {
                _uiState.update { state ->
                    state.copy(shorts = state.shorts?.remove(short = action.shortVideo))
                }
            }
            is ShortVideoAction.View,
            is ShortVideoAction.Hide,
            is ShortVideoAction.Report,
            is ShortVideoAction.CopyLink,
            is ShortVideoAction.Download,
            -> Unit
        }
    }

    /**
     * Checks run in order, and only the first failure sends a snackbar. Resolution is checked
     * first, and missing image info counts as a resolution failure. For example, a 239x400 image
     * fails on width. The size limit is 5 * 1024 * 1024 = 5,242,880 bytes, so a 300x300 image of
     * 6,000,000 bytes fails on size.
     */
    private fun validateAvatarRequirements(
        avatarUri: Uri,
        minAvatarWidth: Int = 240,
        minAvatarHeight: Int = 280,
        avatarSizeLimit: Long = 5 * 1024 * 1024,
    ): Boolean {
        val imageInfo = imageInfoProvider.getImageInfo(avatarUri)
        // Width and height are each compared with their own minimum. A 240x280 image passes
        // exactly at both bounds.
        if (imageInfo == null || imageInfo.width < minAvatarWidth || imageInfo.height < minAvatarHeight) {
            uiMessagesChannel.sendMessage(
                UiMessage.SnackBar(
                    content = resourceManager.getString(R.string.profile_avatar_unacceptable_image_resolution),
                ),
            )
            return false
        }
        if (imageInfo.size > avatarSizeLimit) {
            uiMessagesChannel.sendMessage(
                UiMessage.SnackBar(
                    content = resourceManager.getString(R.string.profile_avatar_unacceptable_image_size),
                ),
            )
            return false
        }
        return true
    }
}
