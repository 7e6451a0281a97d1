/*
 * Drives the home feed screen. It loads the current user, then pages feed items through a
 * StateMapPaginator whose view callbacks rewrite one HomeFeedState flow that the UI observes. Each
 * page from GetHomeFeedUseCase becomes a keyed, ordered map of HomeFeedListItem. A publication
 * becomes one entry, and a list of short videos becomes one grouped entry. Publication, short
 * video and user action events, subscribed with this view model's tag, patch the loaded feed
 * through updateFeed. Item menus build option lists, register a ResultBus listener under
 * observerId and then push the option picker.
 */
package com.tordero.android.feed.presentation.home

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.publications.PublicationAction
import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import com.tordero.android.common.domain.helper.shorts.ShortVideoAction
import com.tordero.android.common.domain.helper.shorts.ShortVideoActionExecuter
import com.tordero.android.common.domain.helper.users.UserAction
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.content_creation.presentation.ContentCreationOptionsGenerator
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.paginator.StateMapPaginator
import com.tordero.android.core.presentation.util.Key
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.KeyType
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.usecase.GetHomeFeedUseCase
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.notifications.domain.usecase.GetUnreadNotificationsCountUseCase
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.presentation.util.UmmaShortsOptionGenerator
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber

class HomeFeedViewModel : BaseViewModel() {

    /**
     * Computed once, on first access, from hashCode. It is the id under which ResultBus listeners
     * are registered and that option picker screens receive, so picked options are routed back to
     * this instance.
     */
    internal val observerId: Int by lazy(this::hashCode)

    internal val navigator: AndroidNavigator by genInject()
    private val resourceManager: ResourceManager by genInject()
    /**
     * Used by loadFeedPage for mapping pages and by updateFeed for copying the feed, which keeps
     * both off the main thread.
     */
    private val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()

    internal val userActionExecuter: UserActionsExecuter by genInject()
    internal val shortVideoActionExecuter: ShortVideoActionExecuter by genInject()
    internal val publicationActionsExecuter: PublicationActionsExecuter by genInject()

    private val contentCreationOptionsGenerator: ContentCreationOptionsGenerator by genInject()

    private val unreadNotificationsCountUpdateUseCase: GetUnreadNotificationsCountUseCase by genInject()

    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase by genInject()
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by genInject()

    private val getHomeFeedUseCase: GetHomeFeedUseCase by genInject()

    /**
     * Carries the snackbar messages produced by the copy-link and download events.
     */
    val messagesChannel: UiMessagesChannel = UiMessagesChannel()

    /**
     * All writers, including paginator callbacks, loadHomeFeed and the updateFeed coroutines on
     * the default dispatcher, change it only through update. Because update is an atomic
     * compare-and-set loop, concurrent writes are not lost.
     */
    private val _uiState = MutableStateFlow(HomeFeedState())
    val uiState: StateFlow<HomeFeedState> = _uiState

    /**
     * Collection starts as soon as the view model is built, because sharing is eager. The value is
     * 0 until the use case first emits.
     */
    val unseenNotificationsCountState: StateFlow<Int> = unreadNotificationsCountUpdateUseCase()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Translates paginator states into HomeFeedState. The empty-state callbacks set feed to null,
     * so the UI can tell an empty screen apart from one showing data. The page-level callbacks
     * keep the loaded feed and report through pageLoading and pageError.
     */
    private val pagingController: StateMapPaginator.ViewController<Key, HomeFeedListItem> =
        object : StateMapPaginator.ViewController<Key, HomeFeedListItem> {

            // First-load state: feed is dropped and loading is set, while refreshing and error are
            // reset.
            override fun showEmptyProgress(show: Boolean) {
                Timber.d("showEmptyProgress: $show")
                _uiState.update { currentState ->
                    currentState.copy(
                        feed = null,
                        loading = true,
                        refreshing = false,
                        error = null
                    )
                }
            }

            // The error goes into the screen-level error field with feed null, so it replaces the
            // list. showErrorMessage instead keeps the list and uses pageError.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                Timber.d("showEmptyError: $show")
                _uiState.update { currentState ->
                    currentState.copy(
                        feed = null,
                        loading = false,
                        refreshing = false,
                        error = error
                    )
                }
            }

            // An empty result clears every flag and leaves feed null, so the screen has no data,
            // no progress and no error to show.
            override fun showEmptyData(show: Boolean) {
                Timber.d("showEmptyData: $show")
                _uiState.update { currentState ->
                    currentState.copy(
                        feed = null,
                        loading = false,
                        refreshing = false,
                        error = null
                    )
                }
            }

            // Replaces feed with the map the paginator hands over. It resets every progress and
            // error flag, including the page-level ones, so a successful page load also ends
            // pageLoading.
            override fun showData(show: Boolean, data: Map<Key, HomeFeedListItem>) {
                Timber.d("showData: $show")
                _uiState.update { currentState ->
                    currentState.copy(
                        feed = HomeFeedData(data as MutableMap<Key, HomeFeedListItem>),
                        loading = false,
                        refreshing = false,
                        error = null,
                        pageLoading = false,
                        pageError = null
                    )
                }
            }

            // An error while data is already shown leaves feed untouched and goes to pageError, so
            // the loaded items stay visible next to it.
            override fun showErrorMessage(error: Throwable) {
                Timber.d("showErrorMessage: $error")
                _uiState.update { currentState ->
                    currentState.copy(
                        loading = false,
                        refreshing = false,
                        error = null,
                        pageLoading = false,
                        pageError = error
                    )
                }
            }

            // refreshing follows show directly, and feed and loading are left as they are.
            override fun showRefreshProgress(show: Boolean) {
                Timber.d("showRefreshProgress: $show")
                _uiState.update { currentState ->
                    currentState.copy(
                        refreshing = show,
                        error = null
                    )
                }
            }

            // Marks a next-page load: pageLoading is set and any earlier pageError is cleared,
            // while the shown feed stays.
            override fun showPageProgress(show: Boolean) {
                Timber.d("showPageProgress: $show")
                _uiState.update { currentState ->
                    currentState.copy(
                        loading = false,
                        error = null,
                        pageLoading = true,
                        pageError = null
                    )
                }
            }
        }

    /**
     * Uses loadFeedPage as its page source and runs in viewModelScope. It must be declared after
     * pagingController, because property initialisers run in declaration order and this one reads
     * that field.
     */
    private val paginator: StateMapPaginator<Key, HomeFeedListItem> =
        StateMapPaginator(viewModelScope, this::loadFeedPage, pagingController)

    /**
     * Runs after every property above has been initialised, which matters because loadHomeFeed
     * reaches paginator.
     */
    init {
        // initial = true shows the full-screen loading state instead of the refresh indicator.
        loadHomeFeed(initial = true)

        // Each subscription is requested with this view model's tag and runs until viewModelScope
        // is cancelled.
        Events.PublicationActionEvent.flow(tag)
            .onEach(this::handlePublicationEvent)
            .launchIn(viewModelScope)
        Events.ShortVideoActionEvent.flow(tag)
            .onEach(this::handleShortVideoEvent)
            .launchIn(viewModelScope)
        Events.UserActionEvent.flow(tag)
            .onEach(this::handleUserActionEvent)
            .launchIn(viewModelScope)
        // Follows later changes to the cached current user. filterNotNull means a cleared cache
        // never wipes user here. drop(1) then skips the first non-null value, because loadHomeFeed
        // already sets user from GetOrUpdateCurrentUserCacheUseCase.
        getCurrentUserFromCacheUseCase.asFlow()
            .filterNotNull()
            .drop(1)
            .onEach(this::updateCurrentUser)
            .launchIn(viewModelScope)
    }

    /**
     * Takes the same path as the first load, but sets refreshing instead of loading. It fetches
     * the current user again before refreshing the paginator.
     */
    fun refreshFeed() {
        loadHomeFeed(false)
    }

    /**
     * Delegates to loadNewPage, which is skipped only when isLastPage and pageProgressState are
     * both true.
     */
    fun loadNextPage() {
        val paginator = this.paginator.takeIf {
            !(this.paginator.isLastPage && this.paginator.pageProgressState)
        }
        paginator?.loadNewPage()
    }

    fun onUserClicked(userId: Long) {
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(userId)))
    }

    fun onSearchClicked() {
        navigator.goForward(Screens.Search())
    }

    /**
     * Leaves the whole flow to FeedListContainerHelper, passing it observerId, the navigator, the
     * navigation context changer and the option generator.
     */
    fun onCreatePostClicked() {
        FeedListContainerHelper.openCreateNewPostScreen(
            observerId,
            navigator,
            requireNavigationContextChanger(),
            contentCreationOptionsGenerator
        )
    }

    fun onNotificationsClicked() {
        navigator.goForward(Screens.Notifications)
    }

    /**
     * Relies on the empty default list of goToShortsScreen, so the shorts screen opens with no
     * preset videos.
     */
    fun onShowAllShortsClicked() {
        goToShortsScreen()
    }

    /**
     * Only publications and single short videos can be clicked. Any other HomeFeedListItem
     * subtype, such as a whole ShortVideosList, throws IllegalArgumentException, so callers must
     * not route such clicks here.
     */
    fun onFeedItemClicked(item: HomeFeedListItem) {
        when (item) {
            is HomeFeedListItem.Publication -> onPublicationClicked(item.model)
            is HomeFeedListItem.ShortVideosList.ShortVideo -> onShortVideoClicked(item.model)
            else -> throw IllegalArgumentException("Couldn't handle clicked item $item")
        }
    }

    /**
     * Same rule as onFeedItemClicked: any item other than a publication or a single short video
     * throws IllegalArgumentException.
     */
    fun onFeedItemMenuClicked(item: HomeFeedListItem) {
        when (item) {
            is HomeFeedListItem.Publication -> onPublicationMenuClicked(item)
            is HomeFeedListItem.ShortVideosList.ShortVideo -> onShortVideoMenuClicked(item)
            else -> throw IllegalArgumentException("Couldn't handle clicked item's menu $item")
        }
    }

    /**
     * Loads the current user first and refreshes the paginator only after that succeeds, because
     * both item menus need user to decide which options to show. If loading the user throws, the
     * paginator is not touched and the exception becomes the screen error.
     */
    private fun loadHomeFeed(initial: Boolean) {
        viewModelScope.launch {
            // Example: initial = true gives loading = true and refreshing = false, while a refresh
            // (false) gives loading = false and refreshing = true.
            _uiState.update { currentState ->
                currentState.copy(
                    loading = initial,
                    refreshing = !initial
                )
            }

            try {
                val currentUser: UserModel = getOrUpdateCurrentUserCacheUseCase()
                _uiState.update { currentState ->
                    currentState.copy(
                        user = currentUser
                    )
                }

                // From here on, the pagingController callbacks own the loading, refreshing and
                // error flags.
                paginator.refresh()
            } catch (e: Exception) {
                Timber.e(e, "Error getting current user")
                // user is cleared, so both item menus do nothing until a later load or cache
                // emission sets it again.
                _uiState.update { currentState ->
                    currentState.copy(
                        user = null,
                        loading = false,
                        refreshing = false,
                        error = e
                    )
                }
            }
        }
    }

    /**
     * Events flagged as errors are ignored entirely, so a failed action changes neither the feed
     * nor the messages.
     */
    internal fun handlePublicationEvent(event: Events.PublicationActionEvent.Data) {
        if (event.isError()) {
            return
        }

        when (val publicationAction = event.action) {
            is PublicationAction.CopyLink -> {
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        resourceManager.getString(R.string.copied),
                        icon = R.drawable.nic_link
                    )
                )
            }

            is PublicationAction.Hide,
            is PublicationAction.Delete -> {
                // The event carries only the publication model, so this uses the HomeFeedData
                // overload that takes a model rather than a list item.
                updateFeed { feedData ->
                    feedData.remove(publicationAction.publication)
                }
            }

            is PublicationAction.Update,
            is PublicationAction.Favorite -> {
                // Replaces the stored item with the publication carried by the event, so a
                // favourite toggle or an edit made on another screen shows up here.
                updateFeed { feedData ->
                    feedData.update(publicationAction.publication)
                }
            }

            is PublicationAction.Report -> {} // no op
        }
    }

    /**
     * Mirrors handlePublicationEvent for short videos. Download and copy link only post a
     * snackbar, while hide, delete, update and favorite change the feed.
     */
    internal fun handleShortVideoEvent(event: Events.ShortVideoActionEvent.Data) {
        if (event.isError()) {
            return
        }

        when (val videoAction = event.action) {
            is ShortVideoAction.Download -> {
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        resourceManager.getString(R.string.downloading),
                        icon = R.drawable.nic_download
                    )
                )
            }

            is ShortVideoAction.CopyLink -> {
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        resourceManager.getString(R.string.copied),
                        icon = R.drawable.nic_link
                    )
                )
            }

            is ShortVideoAction.Hide, is ShortVideoAction.Delete -> {
                // Removes the video by its model, using the model-based overload as the
                // publication branch does.
                updateFeed { feedData ->
                    feedData.remove(videoAction.shortVideo)
                }
            }

            is ShortVideoAction.Update, is ShortVideoAction.Favorite -> {
                updateFeed { feedData ->
                    feedData.update(videoAction.shortVideo)
                }
            }

            is ShortVideoAction.View -> {
                // no op
            }

            is ShortVideoAction.Report -> {
                // no op
            }
        }
    }

    /**
     * Unlike the two handlers above, the error flag sits on the UserAction itself rather than on a
     * wrapping event.
     */
    internal fun handleUserActionEvent(action: UserAction) {
        if (action.hasError) {
            return
        }

        when (action) {
            is UserAction.FollowingUpdate -> {
                // no op
            }

            is UserAction.BlockUpdate -> {
                handleUserBlockAction(action)
            }

            is UserAction.Report -> {
                // no op
            }
        }
    }

    private fun onPublicationClicked(video: PublicationModel) {
        navigator.goForward(Screens.Player(video))
    }

    /**
     * The menu needs the current user to compare against the publisher, so when no user is loaded
     * the tap does nothing.
     */
    private fun onPublicationMenuClicked(item: HomeFeedListItem.Publication) {
        val user = _uiState.value.user ?: return

        val publication = item.model
        val optionsGenerator = PublicationUtil.optionsGenerator
        val userId = user.id
        val publisher = publication.publisher
        val publisherId = publisher.id

        // Options are added in this order, each only if its condition holds. Example: another
        // user's non-favourite post from a blockable, unblocked publisher gets copy link, add to
        // favourite, hide, report and block. The user's own pinned post gets copy link, edit,
        // unpin, change visibility and delete.
        val options = mutableListOf<OptionItemUiModel>()
        val copyLinkOption = optionsGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)
        val addToFavoriteOption = optionsGenerator.generateAddToFavoriteOption()
        if (publisherId != userId && !publication.isFavorite) {
            options.add(addToFavoriteOption)
        }
        val removeFromFavoriteOption = optionsGenerator.generateRemoveFromFavoriteOption()
        if (publisherId != userId && publication.isFavorite) {
            options.add(removeFromFavoriteOption)
        }
        val editOption = optionsGenerator.generateEditOption()
        if (publisherId == userId) {
            options.add(editOption)
        }
        // pinning is not offered from the home feed, only unpinning
        val pinOption = optionsGenerator.generatePinOption()
        val unpinOption = optionsGenerator.generateUnpinOption()
        if (publisherId == userId && publication.isPinned) {
            options.add(unpinOption)
        }
        val changeVisibilityOption = optionsGenerator.generateChangeVisibilityOption(publication.privacyState)
        if (publisherId == userId) {
            options.add(changeVisibilityOption)
        }
        // comment options are not offered from the home feed
        val disableCommentsOption = optionsGenerator.generateDisableCommentsOption()
        val enableCommentsOption = optionsGenerator.generateEnableCommentsOption()
        val hideOption = optionsGenerator.generateHidePublicationOption()
        if (publisherId != userId) {
            options.add(hideOption)
        }
        val reportOption = optionsGenerator.generateReportOption()
        if (publisherId != userId) {
            options.add(reportOption)
        }
        val blockUserOption = optionsGenerator.generateBlockUserOption()
        if (publisherId != userId && publisher.isBlockable && !publisher.isBlocked) {
            options.add(blockUserOption)
        }
        val unlockUserOption = optionsGenerator.generateUnlockUserOption()
        if (publisherId != userId && publisher.isBlocked) {
            options.add(unlockUserOption)
        }
        val deleteOption = optionsGenerator.generateDeleteOption()
        if (publisherId == userId) {
            options.add(deleteOption)
        }

        // Every generated option is passed to the callback, whether or not it was added to the
        // list, so the callback holds the same instances the picker lists. The listener is
        // registered under observerId before the picker opens.
        ResultBus.setEventListener(
            observerId,
            ResultBus.Event.PICK_OPTIONS,
            PublicationOptionPickedCallback(
                observerId, copyLinkOption, addToFavoriteOption, removeFromFavoriteOption, editOption,
                pinOption, unpinOption, changeVisibilityOption, disableCommentsOption, enableCommentsOption,
                hideOption, reportOption, blockUserOption, unlockUserOption, deleteOption, this, publication, item
            )
        )

        val optionsScreen = Screens.OptionPicker(
            options = options,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            idObserver = observerId
        )
        // The bottom dialog controller screen is pushed first, and the option picker is then
        // opened on top of it.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(optionsScreen)
    }

    /**
     * Opens the shorts screen with only the clicked video as its preset list.
     */
    private fun onShortVideoClicked(model: ShortVideoModel) {
        goToShortsScreen(listOf(model))
    }

    private fun onShortVideoMenuClicked(item: HomeFeedListItem.ShortVideosList.ShortVideo) {
        val user = _uiState.value.user ?: return

        val shortVideo = item.model
        val publisher: BasicUserModel = shortVideo.publisher

        // Hides the video through the executer with this view model's tag and passes a callback
        // that calls fastRemoveShortVideo for the clicked item.
        val hideAction: () -> Unit = {
            shortVideoActionExecuter.hide(shortVideo, tag) {
                fastRemoveShortVideo(item)
            }
        }
        // Sends the publisher to updateBlockState with EventDeliveryStrategy.All. A resulting
        // BlockUpdate that reaches handleUserActionEvent updates the feed.
        val blockUserAction: () -> Unit = {
            userActionExecuter.updateBlockState(shortVideo.publisher, EventDeliveryStrategy.All)
        }

        // Unlike the publication menu, favourite options are offered for the user's own videos
        // too, and the comment toggles follow commentsState. Example: the user's own non-favourite
        // video with comments enabled gets description, copy link, edit description, add to
        // favourite, download, change visibility, disable comments and delete.
        val options = mutableListOf<OptionItemUiModel>()
        val descriptionOption = UmmaShortsOptionGenerator.generateDescriptionOption()
        options.add(descriptionOption)
        val copyLinkOption = UmmaShortsOptionGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)
        val editDescriptionOption = UmmaShortsOptionGenerator.generateEditDescriptionOption()
        if (publisher.id == user.id) {
            options.add(editDescriptionOption)
        }
        val addToFavoriteOption = UmmaShortsOptionGenerator.generateAddToFavoriteOption()
        if (!shortVideo.isFavorite) {
            options.add(addToFavoriteOption)
        }
        val removeFromFavoriteOption = UmmaShortsOptionGenerator.generateRemoveFromFavoriteOption()
        if (shortVideo.isFavorite) {
            options.add(removeFromFavoriteOption)
        }
        val downloadOption = UmmaShortsOptionGenerator.generateDownloadOption()
        options.add(downloadOption)
        val changeVisibilityOption = UmmaShortsOptionGenerator.generateChangeVisibilityOption(shortVideo.privacyState)
        if (publisher.id == user.id) {
            options.add(changeVisibilityOption)
        }
        val disableCommentsOption = UmmaShortsOptionGenerator.generateDisableCommentsOption()
        if (publisher.id == user.id && shortVideo.commentsState == PublicationModel.CommentsState.ENABLE) {
            options.add(disableCommentsOption)
        }
        val enableCommentsOption = UmmaShortsOptionGenerator.generateEnableCommentsOption()
        if (publisher.id == user.id && shortVideo.commentsState == PublicationModel.CommentsState.DISABLE) {
            options.add(enableCommentsOption)
        }
        val hideOption = UmmaShortsOptionGenerator.generateHidePublicationOption()
        if (publisher.id != user.id) {
            options.add(hideOption)
        }
        val reportOption = UmmaShortsOptionGenerator.generateReportOption()
        if (publisher.id != user.id) {
            options.add(reportOption)
        }
        val isForeignPublisher = publisher.id != user.id
        val blockUserOption = UmmaShortsOptionGenerator.generateBlockUserOption()
        if (isForeignPublisher && publisher.isBlockable && !publisher.isBlocked) {
            options.add(blockUserOption)
        }
        val unlockUserOption = UmmaShortsOptionGenerator.generateUnlockUserOption()
        if (isForeignPublisher && publisher.isBlocked) {
            options.add(unlockUserOption)
        }
        val deleteOption = UmmaShortsOptionGenerator.generateDeleteOption()
        if (publisher.id == user.id) {
            options.add(deleteOption)
        }

        // Registered the same way as in the publication menu, with the hide and block lambdas
        // handed over alongside the options.
        ResultBus.setEventListener(
            observerId,
            ResultBus.Event.PICK_OPTIONS,
            ShortVideoOptionsResultListener(
                observerId, descriptionOption, copyLinkOption, editDescriptionOption, downloadOption,
                addToFavoriteOption, removeFromFavoriteOption, changeVisibilityOption, disableCommentsOption,
                enableCommentsOption, hideOption, hideAction, reportOption, blockUserOption, blockUserAction,
                unlockUserOption, blockUserAction, deleteOption, this, shortVideo, shortVideo, shortVideo,
                shortVideo, shortVideo, item, shortVideo, item, shortVideo, item, shortVideo, item, shortVideo,
                item, shortVideo, shortVideo, item
            )
        )

        val optionsScreen = Screens.OptionPicker(
            options = options,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            idObserver = observerId
        )
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(optionsScreen)
    }

    /**
     * Always uses RECOMMENDATIONS as the source and shows a back arrow. An empty list means the
     * screen gets no preset videos.
     */
    private fun goToShortsScreen(shorts: List<ShortVideoModel> = emptyList()) {
        navigator.goForward(
            Screens.ShortVideos(
                source = Screens.ShortVideos.Source.RECOMMENDATIONS,
                videos = shorts,
                showBackArrow = true
            )
        )
    }

    /**
     * Called by the paginator for each page and runs on the default dispatcher. Each
     * PublicationModel becomes one entry, and each non-empty list of short videos becomes one
     * ShortVideosList entry. Any other element throws IllegalArgumentException, which fails the
     * whole page.
     */
    internal suspend fun loadFeedPage(page: Int): LinkedHashMap<Key, HomeFeedListItem> {
        return withContext(defaultDispatcher) {
            // mutableMapOf keeps insertion order, so entries follow the use case's order, and
            // LinkedHashMap(items) keeps that order in the returned type.
            val items: MutableMap<Key, HomeFeedListItem> = mutableMapOf()
            for (item in getHomeFeedUseCase(page)) {
                if (item is PublicationModel) {
                    val publicationItem = HomeFeedListItem.Publication(item)
                    // A repeated key overwrites the earlier entry's value but keeps that entry's
                    // original position in the map.
                    items[publicationItem.key] = publicationItem
                } else if (item is List<*>) {
                    if (item.isEmpty()) {
                        // ignore empty short video lists
                        continue
                    }

                    // A key is generated for each group and is also given to every video in it, as
                    // the first constructor argument of ShortVideo.
                    val key = KeyGenerator.generateTypedKey(
                        HomeFeedListItem.ShortVideosList::class.java.name
                    )

                    val shortVideos: MutableMap<Key, HomeFeedListItem.ShortVideosList.ShortVideo> =
                        mutableMapOf()
                    for (shortVideo in item) {
                        // The smart cast applies to each element, so a list holding anything other
                        // than ShortVideoModel throws ClassCastException here.
                        shortVideo as ShortVideoModel
                        val shortVideoItem = HomeFeedListItem.ShortVideosList.ShortVideo(
                            key,
                            shortVideo
                        )
                        // Videos in a group are keyed by their own key, so two videos with equal
                        // keys collapse into the later one.
                        shortVideos[shortVideoItem.key] = shortVideoItem
                    }

                    val shortVideosListItem = HomeFeedListItem.ShortVideosList(
                        key = key,
                        videos = shortVideos
                    )
                    items[shortVideosListItem.key] = shortVideosListItem
                } else {
                    throw IllegalArgumentException("Couldn't handle model: $item")
                }
            }

            LinkedHashMap(items)
        }
    }

    /**
     * Replaces only user, so menus opened afterwards compare publishers against the updated user.
     */
    internal fun updateCurrentUser(user: UserModel?) {
        _uiState.update { currentState ->
            currentState.copy(
                user = user
            )
        }
    }

    private fun handleUserBlockAction(action: UserAction.BlockUpdate) {
        // Only a block (isBlocked == true) changes the feed. An unblock or a null value leaves it
        // as it is.
        if (action.isBlocked != true) return

        updateFeed { feedData ->
            feedData.handleUserBlockActionFeedUpdate(action)
        }
    }

    /**
     * Pushed on the bottom dialog controller, the same way as the option picker.
     */
    internal fun openShortVideoDescriptionScreen(shortVideo: ShortVideoModel) {
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(Screens.DescriptionShort(shortVideo))
    }

    internal fun onEditDescriptionClicked(shortVideo: ShortVideoModel) {
        // The navigation context is switched first, then CreateUmmaShorts opens with the video to
        // edit.
        requireNavigationContextChanger().setFirstNavigationContext()
        navigator.goForward(Screens.CreateUmmaShorts(shortVideo))
    }

    // Applies the update to a copy of the current feed off the main thread, then publishes it
    private inline fun updateFeed(crossinline update: (feedData: HomeFeedData) -> Unit) {
        // Returns early when no feed is loaded, so actions that arrive during a first load, or on
        // an empty or error screen, are dropped rather than queued.
        if (_uiState.value.feed == null) return

        // update may rerun its lambda if another writer changed the state in between, so the copy
        // is rebuilt from the latest feed on each try. The null check inside covers a feed that
        // was cleared after the check above. The previous HomeFeedData is left unmodified.
        viewModelScope.launch(defaultDispatcher) {
            _uiState.update { currentState ->
                val feedData = currentState.feed ?: return@update currentState
                currentState.copy(
                    feed = HomeFeedData(LinkedHashMap(feedData)).also { update(it) }
                )
            }
        }
    }

    override fun onCleared() {
        // Lets StateMapPaginator release what it holds when the view model is cleared.
        paginator.release()
    }

    /**
     * The item-based counterparts of the model-based updates in the event handlers change the feed
     * right away through updateFeed. fastRemoveShortVideo is what the hide lambda in the short
     * video menu calls.
     */
    internal fun fastRemovePublication(item: HomeFeedListItem.Publication) {
        updateFeed { feedData ->
            feedData.remove(item)
        }
    }

    internal fun fastUpdatePublication(item: HomeFeedListItem.Publication,
                                       updatedModel: PublicationModel) {
        // Passes both the existing list item and the new model, so HomeFeedData can find the entry
        // by item and store the updated model.
        updateFeed { feedData ->
            feedData.update(item, updatedModel)
        }
    }

    internal fun fastRemoveShortVideo(item: HomeFeedListItem.ShortVideosList.ShortVideo) {
        updateFeed { feedData ->
            feedData.remove(item)
        }
    }

    internal fun fastUpdateShortVideo(
            item: HomeFeedListItem.ShortVideosList.ShortVideo,
            updatedModel: ShortVideoModel
    ) {
        // Same as fastUpdatePublication, but for a short video inside a ShortVideosList group.
        updateFeed { feedData ->
            feedData.update(item, updatedModel)
        }
    }

    companion object {
        private const val deleteConfirmationRequestTag = "HomeFeedViewModel.eventTags.confirmDeletion"
    }
}
