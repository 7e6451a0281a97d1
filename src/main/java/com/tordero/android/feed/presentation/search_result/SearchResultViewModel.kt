/*
 * Pages search results for args.query and turns them into list items for the search result screen.
 * On creation, loadInitialData loads the viewer's id, gender and profile, then refreshes the
 * paginator. The paginator's request calls searchUseCase and toUi, and its ViewController
 * callbacks store the page list in results and call bindContent, which publishes results plus one
 * status item to content. User actions launch coroutines on defaultDispatcher that call a use
 * case, patch results on uiDispatcher and rebind. Option menus open an OptionPicker and register a
 * ResultBus listener under idObserver that sends the picked option to the matching handler.
 */
package com.tordero.android.feed.presentation.search_result

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import com.tordero.android.core.domain.di.genInject
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.SortSearchResultsMethods
import com.tordero.android.feed.domain.model.toBasicPublicationDetailsModel
import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import com.tordero.android.feed.domain.usecase.SearchUseCase
import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import com.tordero.android.feed.presentation.ReportOptionsGenerator
import com.tordero.android.feed.presentation.feed.delegate.EmptyDataItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyErrorItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyProgressItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.home.delegate.ShortVideoUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.ReportUserUseCase
import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase
import com.tordero.android.user.domain.usecase.UpdateUserFollowStateUseCase
import com.tordero.android.user.presentation.profile.UserOptionUtil
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber

/**
 * args is read on every page request: query is passed as is, and type picks currentSortMethod,
 * which decides both the search call and how each publication is mapped.
 */
class SearchResultViewModel(
    private val args: Screens.SearchResult,
) : BaseViewModel() {
    // region library
    internal val navigator by genInject<AndroidNavigator>()
    private val resourceManager by genInject<ResourceManager>()
    private val clipboardManagerUtil by genInject<ClipboardManagerUtil>()
    private val searchUseCase by genInject<SearchUseCase>()
    internal val appScope by injectApplicationScope()
    /**
     * Every action coroutine that calls a use case is launched on this dispatcher and switches to
     * uiDispatcher to touch results or content.
     */
    private val defaultDispatcher by injectDefaultDispatcher()
    /**
     * All writes to results and every bindContent call from a background coroutine go through this
     * dispatcher, because bindContent sets LiveData.value, which must run on the main thread.
     */
    internal val uiDispatcher by injectUiDispatcher()
    private val getMyIdUserUseCase by genInject<GetMyIdUserUseCase>()
    private val getMyGenderUseCase by genInject<GetMyGenderUseCase>()
    private val getOrUpdateCurrentUserCacheUseCase by genInject<GetOrUpdateCurrentUserCacheUseCase>()
    internal val updateFavoritePublicationUseCase by genInject<UpdateFavoritePublicationUseCase>()
    internal val updateReactionPublicationUseCase by genInject<UpdateReactionPublicationUseCase>()
    private val hidePublicationUseCase by genInject<HidePublicationUseCase>()
    internal val deletePublicationUseCase by genInject<DeletePublicationUseCase>()
    internal val reportPublicationUseCase by genInject<ReportPublicationUseCase>()
    internal val updateUserFollowStateUseCase by genInject<UpdateUserFollowStateUseCase>()
    internal val updateUserBlockStateUseCase by genInject<UpdateUserBlockStateUseCase>()
    internal val updatePublicationPrivacyUseCase by genInject<UpdatePublicationPrivacyUseCase>()
    internal val addUsersToPublicationPrivacyUseCase by genInject<AddUsersToPublicationPrivacyUseCase>()
    internal val reportUserUseCase by genInject<ReportUserUseCase>()
    private val reportOptionsGenerator by genInject<ReportOptionsGenerator>()
    private val publicationOptionsGenerator by genInject<PublicationOptionsGenerator>()
    // endregion

    internal val idObserver = hashCode()

    /**
     * One-shot text message, used here only to confirm a copy to the clipboard.
     */
    private val _message = SingleLiveEvent<String>()
    val message: LiveData<String> get() = _message

    /**
     * Holds what the list renders: the items in results followed by at most one status item chosen
     * in bindContent.
     */
    private val _content = MutableLiveData<List<BaseItemUiModel>>()
    val content: LiveData<List<BaseItemUiModel>> get() = _content

    /**
     * Holds -1 until loadInitialData sets it. toUi passes it to every Video and Publication item,
     * and onPublicationOptionsClicked compares authors against it to tell own publications from
     * others.
     */
    private var myId = INCORRECT_MY_ID
    private var _genderViewer: BaseUserModel.Gender? = null
    /**
     * Reading this before loadInitialData sets _genderViewer throws a NullPointerException. toUi
     * reads it for each publication item, which is why the first refresh waits for the gender
     * load.
     */
    private val genderViewer: BaseUserModel.Gender get() = _genderViewer!!
    /**
     * Passed to every UserItemUiModel in toUi. Reading it before loadInitialData assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewer: UserModel
    /**
     * After showData this is the paginator's own list, so in-place edits here also change
     * paginator.data. It starts as an empty list so that bindContent can run before any page
     * arrives.
     */
    internal var results: MutableList<BaseItemUiModel> = mutableListOf()
    /**
     * The second request argument is ignored. In VIDEOS mode, video items with no videos are
     * dropped after mapping. For example, a page of three publications where one has an empty
     * videos list gives two items. Because the filter runs per page, a page may come back shorter
     * than the others.
     */
    internal val paginator: StateListPaginator<BaseItemUiModel> = StateListPaginator(
        coroutineScope = viewModelScope,
        request = { currentPage, _ ->
            searchUseCase(currentPage, args.query, currentSortMethod)
                .let(::toUi)
                .let { list ->
                    if (currentSortMethod != SortSearchResultsMethods.VIDEOS) list
                    else list.filterNot { it is VideoUiModel && it.model.videos.isEmpty() }
                }
        },
        viewController = object : StateListPaginator.ViewController<BaseItemUiModel> {
            // Rebinds only when the state turns on. A false flag does nothing here. bindContent
            // then reads all flags from the paginator rather than from show.
            override fun showEmptyProgress(show: Boolean) {
                if (show) bindContent()
            }

            // The error is logged on every call, even when show is false and error is null.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                Timber.e(error)
                if (show) bindContent()
            }

            override fun showEmptyData(show: Boolean) {
                if (show) bindContent()
            }

            // The paginator's list becomes results without a copy. The update and remove helpers
            // and updatePublicationAsync all write into the current one.
            override fun showData(show: Boolean, data: List<BaseItemUiModel>) {
                // When data is hidden, results becomes a new empty list. Later update and remove
                // helpers then edit that list instead of the paginator's data.
                results = if (show) paginator.data else mutableListOf()
                bindContent()
            }

            override fun showPageProgress(show: Boolean) {
                // Unlike the other callbacks, this one rebinds on both true and false, so the
                // trailing page progress item is added or dropped each time.
                bindContent()
            }
        },
    )

    /**
     * Set only after all three viewer loads succeed. onRepeatLoadResultsClicked uses it to choose
     * between re-running init and retrying the paginator.
     */
    private var isInitialLoadDone = false
    /**
     * Keeps the running init coroutine so that a retry tap during loading does not start a second
     * one.
     */
    private var initJob: Job? = null

    /**
     * The order matters: toUi reads myId, genderViewer and viewer, so all three must be set before
     * the first refresh. If any step throws, the rest is skipped and an error item is shown;
     * retrying runs the whole sequence again.
     */
    init {
        loadInitialData()
    }

    /**
     * Loads the viewer data in a fixed order on viewModelScope, which by default runs on the main
     * thread. Only then does it start paging. Any exception stops the sequence at that step.
     */
    private fun loadInitialData() {
        // A second call while the first is still running returns at once. A finished or failed job
        // does not block a new run.
        if (initJob?.isActive == true) return
        initJob = viewModelScope.launch {
            try {
                myId = getMyIdUserUseCase()
                _genderViewer = getMyGenderUseCase()
                viewer = getOrUpdateCurrentUserCacheUseCase()
                // The flag is set before refresh, so any retry tap after this point goes to the
                // paginator instead of reloading the viewer.
                isInitialLoadDone = true
                // The paginator sends its first request only here, which keeps toUi from running
                // with myId, genderViewer or viewer unset.
                paginator.refresh()
                // Registered only after a successful init. Every FOLLOW_USER event under this
                // idObserver reloads the list from the first page, so follow buttons show fresh
                // state.
                ResultBus.setEventListener(idObserver, ResultBus.Event.FOLLOW_USER) { _: Any? ->
                    paginator.refresh()
                }
            } catch (e: Exception) {
                Timber.e(e)
                // The empty error item is forced because the paginator has not started yet and has
                // no error state of its own. The other flags still come from the paginator's
                // defaults.
                bindContent(isEmptyError = true)
            }
        }
    }

    /**
     * Drops every ResultBus listener kept under idObserver, including picker and follow listeners,
     * and stops the paginator before the base class clears.
     */
    override fun onCleared() {
        ResultBus.removeEventListeners(idObserver)
        paginator.release()
        super.onCleared()
    }


    // region external events
    fun onCommentClickListener(publicationUi: PublicationUiModel) {
        navigator.goForward(Screens.Publication2(publicationUi.model.id, false))
    }

    fun onEndNearScrolled() {
        // takeUnless returns null on the last page, so scrolling near the end there asks for
        // nothing.
        paginator.takeUnless(StateListPaginator<*>::isLastPage)?.loadNewPage()
    }

    fun onRepeatLoadResultsClicked() {
        // Until init has succeeded there is no paginator state worth retrying, so the whole viewer
        // load runs again. loadInitialData returns Unit, which lets it be used as the return
        // value.
        if (!isInitialLoadDone) return loadInitialData()
        // An error with an empty list reloads from the first page. Otherwise the next page is
        // requested again.
        if (paginator.emptyErrorState) paginator.refresh() else paginator.loadNewPage()
    }

    fun onVideoClicked(video: VideoUiModel) {
        navigator.goForward(Screens.Player(video.model))
    }

    fun onShortVideoClicked(shortVideo: ShortVideoUiModel) {
        // The short video player gets a list holding only the tapped video.
        navigator.goForward(
            Screens.ShortVideos(
                source = Screens.ShortVideos.Source.RECOMMENDATIONS,
                videos = listOf(shortVideo.model),
                showBackArrow = true,
            )
        )
    }

    fun onHashtagClickListener(hashtag: String) {
        // A hashtag opens a fresh search screen with the hashtag as the query.
        navigator.goForward(Screens.Search(hashtag))
    }

    fun onMentionUserClickListener(username: String) {
        // Mentions carry only a username, while user items carry a numeric id, so the two handlers
        // build different UserId variants for the same profile screen.
        navigator.goForward(Screens.ProfileRedirect(UserId.Username(username)))
    }

    fun onUserClicked(user: BaseUserModel) {
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(user.id)))
    }

    /**
     * Toggles follow state for one user item. The use case result's followUserState is copied into
     * the item, the item is swapped into results, and the list is rebound.
     */
    fun onFollowClicked(userUiModel: UserItemUiModel) {
        val key = userUiModel.identifier
        // Jobs are keyed by the item's identifier. A tap while that item's request is active is
        // dropped. A finished job stays in the map but no longer blocks, because only active jobs
        // are checked.
        if (followClickJobs[key]?.isActive == true) return
        followClickJobs[key] = viewModelScope.launch(defaultDispatcher) {
            try {
                // Only followingState comes from the server result. All other fields keep the
                // values of the tapped item.
                val userUi = userUiModel.copy(model = userUiModel.model.copy(followingState = updateUserFollowStateUseCase(userUiModel.model.id).followUserState))
                updateItemAsync(userUi = userUi)
                // updateItemAsync only edits the list. Content changes only after this rebind,
                // which must run on the UI dispatcher because the coroutine runs on
                // defaultDispatcher.
                withContext(uiDispatcher) { bindContent() }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun onFavoritePublicationClicked(
        videoUi: VideoUiModel? = null,
        publicationUi: PublicationUiModel? = null
    ) {
        // Exactly one of the two arguments is expected. videoUi wins when both are set, and if
        // both are null the !! throws before any job starts.
        val key = videoUi?.identifier ?: publicationUi!!.identifier
        if (favoriteClickJobs[key]?.isActive == true) return
        favoriteClickJobs[key] = viewModelScope.launch(defaultDispatcher) {
            try {
                val publication = videoUi?.model ?: publicationUi!!.model
                // The new favorite flag is always the opposite of the tapped item's current flag.
                val updatedPublication = updateFavoritePublicationUseCase(publication, !publication.isFavorite)
                // The branch decides which argument of updateItemAsync gets the copy. That
                // argument's identifier is the key used to find the item to replace.
                when (videoUi) {
                    null -> publicationUi!!.copy(model = updatedPublication).also {
                        updateItemAsync(publicationUi = it)
                    }
                    else -> videoUi.copy(model = updatedPublication).also {
                        updateItemAsync(videoUi = it)
                    }
                }
                withContext(uiDispatcher) { bindContent() }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun onShareClicked(publicationUi: PublicationUiModel) {
        // For a repost, the inner publication is shared when there is one, so reposting a repost
        // points at the original publication.
        val basicDetailsOfPublication =
            (publicationUi.model.safeInnerPublication ?: publicationUi.model)
                .toBasicPublicationDetailsModel()
        // The bottom dialog controller is pushed first so that the repost screen opens inside it.
        // The same pair is pushed before the option pickers.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(Screens.RepostPublication(basicDetailsOfPublication))
    }

    fun onGoWebsiteClicked(url: String) {
        navigator.goForward(Screens.Browser(url))
    }

    fun onContentTextLongClicked(publicationUi: PublicationUiModel) {
        clipboardManagerUtil.copy(publicationUi.model.content)
        _message.value = resourceManager.getString(R.string.copied)
    }

    /**
     * Sends the picked reaction and replaces the item's model with the publication the use case
     * returns. Taps are deduplicated per identifier, as in onFollowClicked.
     */
    fun onReactionPicked(publicationUiModel: PublicationUiModel, idPickReaction: Int) {
        val key = publicationUiModel.identifier
        if (reactionPickJobs[key]?.isActive == true) return
        reactionPickJobs[key] = viewModelScope.launch(defaultDispatcher) {
            try {
                updateReactionPublicationUseCase(publicationUiModel.model, idPickReaction).also {
                    publicationUiModel.copy(model = it).apply {
                        updateItemAsync(publicationUi = this)
                    }
                    withContext(uiDispatcher) { bindContent() }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Builds a user menu from the user's state. For example, a followed user who is not an admin,
     * blocked or police gets copy link, unfollow, report and block. A blocked non-admin gets
     * unlock instead of block.
     */
    fun onUserOptionsClicked(userUi: UserItemUiModel) {
        val user = userUi.model
        val options = mutableListOf<OptionItemUiModel>()
        val copyLinkOption = UserOptionUtil.generateCopyLinkOption()
        options.add(copyLinkOption)
        val followOption = UserOptionUtil.generateFollowOption()
        val unfollowOption = UserOptionUtil.generateUnfollowOption()
        val cancelRequestOption = UserOptionUtil.generateCancelRequestOption()
        // Other follow states add no follow option at all, and IS_NOT_FOLLOWING adds one only when
        // canFollow is true.
        when (user.followingState) {
            FollowUserState.IS_NOT_FOLLOWING -> if (user.canFollow) options.add(followOption)
            FollowUserState.IS_FOLLOWING -> options.add(unfollowOption)
            FollowUserState.PENDING_CONFIRMATION -> options.add(cancelRequestOption)
            else -> {}
        }
        val reportOption = UserOptionUtil.generateReportOption()
        options.add(reportOption)
        val unlockUserOption = UserOptionUtil.generateUnlockOption()
        // Unlock and block are mutually exclusive through isBlocked, and admins get neither.
        // Police users can be unlocked but never blocked.
        if (!user.isAdmin && user.isBlocked) options.add(unlockUserOption)
        val blockUserOption = UserOptionUtil.generateBlockOption()
        if (!user.isAdmin && !user.isBlocked && !user.isPolice) options.add(blockUserOption)
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options,
                UserInfoUiModel(user),
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = idObserver,
            )
        )
        // The first picked id is matched against the options of this menu. An unknown id gives
        // null, which matches no branch. An empty id list makes first() throw.
        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.PICK_OPTIONS
        ) { idsOption: List<Long> ->
            val option = options.firstOrNull { it.id == idsOption.first() }
            when (option) {
                copyLinkOption -> onCopyLinkOfItemClicked(userUi = userUi)
                // All three follow options run the same toggle. The server result decides the new
                // state.
                followOption, unfollowOption, cancelRequestOption -> onFollowClicked(userUi)
                reportOption -> onReportClicked(userUi = userUi)
                // Block and unlock both call the same toggle, which copies isBlocked from the
                // server result.
                unlockUserOption, blockUserOption -> onBlockOrUnlockUserClicked(userUi)
            }
        }
    }

    /**
     * Builds the menu from authorship. For your own publication it is copy link, change visibility
     * and delete. For someone else's publication that is not a favorite, by an author who is not
     * admin, blocked or police, it is copy link, add to favorites, hide, report and block.
     */
    fun onPublicationOptionsClicked(
        videoUi: VideoUiModel? = null,
        publicationUi: PublicationUiModel? = null,
    ) {
        val publication = videoUi?.model ?: publicationUi!!.model
        val author = publication.publisher
        val options = mutableListOf<OptionItemUiModel>()
        val copyLinkOption = publicationOptionsGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)
        val addToFavoriteOption = publicationOptionsGenerator.generateAddToFavoriteOption()
        if (author.id != myId && !publication.isFavorite) options.add(addToFavoriteOption)
        val removeFromFavoriteOption =
            publicationOptionsGenerator.generateRemoveFromFavoriteOption()
        if (author.id != myId && publication.isFavorite) options.add(removeFromFavoriteOption)
        val hidePublicationOption =
            publicationOptionsGenerator.generateHidePublicationOption()
        if (author.id != myId) options.add(hidePublicationOption)
        // The option is generated from the current privacy state, but it is added only for the
        // viewer's own publications.
        val changeVisibilityOption = publicationOptionsGenerator.generateChangeVisibilityOption(
            privacyPublication = publication.privacyState
        )
        if (author.id == myId) options.add(changeVisibilityOption)
        val reportOption = publicationOptionsGenerator.generateReportOption()
        if (author.id != myId) options.add(reportOption)
        val blockUserOption = publicationOptionsGenerator.generateBlockUserOption()
        if (author.id != myId && !author.isAdmin && !author.isBlocked && !author.isPolice) options.add(
            blockUserOption
        )
        val deleteOption = publicationOptionsGenerator.generateDeleteOption()
        if (author.id == myId) options.add(deleteOption)
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = options,
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = idObserver,
            )
        )
        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.PICK_OPTIONS
        ) { idsOption: List<Long> ->
            val option = options.firstOrNull { it.id == idsOption.first() }
            when (option) {
                copyLinkOption -> onCopyLinkOfItemClicked(videoUi, publicationUi)
                addToFavoriteOption, removeFromFavoriteOption ->
                    onFavoritePublicationClicked(videoUi, publicationUi)
                // Change visibility runs only for a PublicationUiModel. When the menu was opened
                // from a video item, picking it does nothing.
                changeVisibilityOption -> publicationUi?.let(::onChangeVisibilityClicked)
                hidePublicationOption -> onHidePublicationClicked(videoUi, publicationUi)
                reportOption -> onReportClicked(videoUi, publicationUi)
                blockUserOption -> onBlockUserClicked(videoUi, publicationUi)
                deleteOption -> onDeletePublicationClicked(videoUi, publicationUi)
            }
        }
    }
    // endregion

    // region rest
    internal val followClickJobs by lazy { HashMap<Long, Job>() }
    /**
     * Like followClickJobs, each map below keys running jobs by item identifier so that repeated
     * taps on the same item are dropped while a request is active.
     */
    internal val favoriteClickJobs by lazy { HashMap<Long, Job>() }
    internal val reactionPickJobs by lazy { HashMap<Long, Job>() }
    internal val publicationPrivacySelectJobs by lazy { HashMap<Long, Job>() }
    internal val updateBlockUserStatusJob by lazy { HashMap<Long, Job>() }

    /**
     * Derived from args.type on every read. The when covers all four types with no else branch, so
     * a new type will not compile until it is mapped.
     */
    private val currentSortMethod: SortSearchResultsMethods
        get() = when (args.type) {
            Screens.SearchResult.Type.PEOPLE -> SortSearchResultsMethods.USERS
            Screens.SearchResult.Type.SHORT_VIDEOS -> SortSearchResultsMethods.SHORT_VIDEOS
            Screens.SearchResult.Type.VIDEOS -> SortSearchResultsMethods.VIDEOS
            Screens.SearchResult.Type.PUBLICATIONS -> SortSearchResultsMethods.PUBLICATIONS
        }

    /**
     * The item is found by identifier and replaced in results itself. If no
     * item matches, results stay unchanged. The argument order decides the key: video, then
     * publication, then user. If all three are null, userUi!! throws.
     */
    internal suspend inline fun updateItemAsync(
        videoUi: VideoUiModel? = null,
        publicationUi: PublicationUiModel? = null,
        userUi: UserItemUiModel? = null,
    ) = withContext(uiDispatcher) {
        // The list is edited in place, so the caller must call bindContent afterwards for the
        // change to reach content.
        val list = results
        val key = videoUi?.identifier ?: publicationUi?.identifier ?: userUi!!.identifier
        // An item that has left results, for example after a refresh, gives -1 and the update is
        // dropped.
        val indexItemForUpdate = list.indexOfFirst { it.identifier == key }
            .takeIf { i -> i != -1 }
            ?: return@withContext
        val itemForUpdate = list[indexItemForUpdate]
        val updatedItem = videoUi ?: publicationUi ?: userUi ?: itemForUpdate
        list[indexItemForUpdate] = updatedItem
    }

    /**
     * Removes every item whose identifier matches, whatever its type. apply returns the same list,
     * so results stays the same instance and the paginator's data shrinks with it.
     */
    internal suspend inline fun removePublicationAsync(
        publicationUi: BaseItemUiModel
    ) = withContext(uiDispatcher) {
        val publicationIdForRemove = publicationUi.identifier
        results = results.apply {
            removeAll { it.identifier == publicationIdForRemove }
        }
    }

    /**
     * Removes all items whose author or user id equals the user's id, including that user's own
     * user item. Every item type toUi produces is handled by getUserByContent.
     */
    private suspend inline fun removeAllUserPublicationsAsync(
        user: BaseUserModel
    ) = withContext(uiDispatcher) {
        val userId = user.id
        results = results.apply {
            removeAll { getUserByContent(it).id == userId }
        }
    }

    /**
     * Returns the empty-results item for the given sort method. All four cases share one drawable
     * and differ only in the text.
     */
    private fun createEmptyStateBySortMethod(
        sortMethod: SortSearchResultsMethods = currentSortMethod,
    ): EmptyDataItemUiModel =
        when (sortMethod) {
            SortSearchResultsMethods.USERS ->
                resourceManager.run {
                    EmptyDataItemUiModel(
                        R.drawable.ic_search_results_placeholder,
                        getString(R.string.search_results_empty_users_placeholder)
                    )
                }
            SortSearchResultsMethods.SHORT_VIDEOS ->
                resourceManager.run {
                    EmptyDataItemUiModel(
                        R.drawable.ic_search_results_placeholder,
                        getString(R.string.search_results_empty_umma_shorts_placeholder)
                    )
                }
            SortSearchResultsMethods.VIDEOS ->
                resourceManager.run {
                    EmptyDataItemUiModel(
                        R.drawable.ic_search_results_placeholder,
                        getString(R.string.search_results_empty_videos_placeholder)
                    )
                }
            SortSearchResultsMethods.PUBLICATIONS ->
                resourceManager.run {
                    EmptyDataItemUiModel(
                        R.drawable.ic_search_results_placeholder,
                        getString(R.string.search_results_empty_publications_placeholder)
                    )
                }
        }

    /**
     * Builds a new list with the items in resultsUi followed by at most one status item, in this
     * priority: empty progress, empty error, empty data, page progress. For example, 20 results
     * with page progress on gives 21 items with the progress item last. It sets LiveData.value, so
     * it must run on the main thread.
     */
    internal fun bindContent(
        resultsUi: List<BaseItemUiModel> = results,
        isEmptyProgress: Boolean = paginator.emptyProgressState,
        isEmptyError: Boolean = paginator.emptyErrorState,
        isEmptyData: Boolean = paginator.emptyDataState,
        isPageProgress: Boolean = paginator.pageProgressState,
    ) = _content.run {
        // A new list is built on each call, so the mutable results list is never handed to
        // observers.
        val content = mutableListOf<BaseItemUiModel>()
            .apply {
                addAll(resultsUi)
                when {
                    isEmptyProgress -> add(EmptyProgressItemUiModel())
                    isEmptyError ->
                        resourceManager.run {
                            EmptyErrorItemUiModel(
                                R.drawable.ic_warning,
                                getString(R.string.search_results_empty_error_description)
                            )
                        }.let(::add)
                    // An empty resultsUi shows the empty-data item even when the paginator's flag
                    // is off. So when there are no results and a page is loading, the empty item
                    // takes the place of the page progress item.
                    isEmptyData || resultsUi.isEmpty() -> add(createEmptyStateBySortMethod())
                    isPageProgress -> add(ProgressPageItemUiModel())
                }
            }
        value = content
    }

    /**
     * Shows seven privacy options in PrivacyState order. The current state is marked by passing
     * its ordinal to check, which relies on that same order. The pick is then mapped back to a
     * PrivacyState by position.
     */
    fun onChangeVisibilityClicked(publicationUi: PublicationUiModel) {
        val publication = publicationUi.model
        val options = mutableListOf<OptionItemUiModel>()
        val publicPrivacyOption = publicationOptionsGenerator.generatePublicPrivacyOption()
        options.add(publicPrivacyOption)
        val followersPrivacyOption = publicationOptionsGenerator.generateFollowersPrivacyOption()
        options.add(followersPrivacyOption)
        val followingsPrivacyOption =
            publicationOptionsGenerator.generateFollowingsPrivacyOption()
        options.add(followingsPrivacyOption)
        val excludeUsersPrivacyOption =
            publicationOptionsGenerator.generateExcludeUsersPrivacyOption()
        options.add(excludeUsersPrivacyOption)
        val includeUsersPrivacyOption =
            publicationOptionsGenerator.generateIncludeUsersPrivacyOption()
        options.add(includeUsersPrivacyOption)
        val onlyMePrivacyOption =
            publicationOptionsGenerator.generateOnlyMePrivacyOption()
        options.add(onlyMePrivacyOption)
        val anonymousPrivacyOption =
            publicationOptionsGenerator.generateAnonymousPrivacyOption()
        options.add(anonymousPrivacyOption)
        val overviewContent = resourceManager.run {
            OptionHeaderItemUiModel(
                getString(R.string.publication_privacy_title),
                description = getString(R.string.publication_privacy_desc),
            )
        }
        val bar = resourceManager.run {
            Screens.OptionPicker.OptionsBar(
                getString(R.string.publication_privacy_audience),
                R.drawable.ic_arrow_back_black
            )
        }
        // Unlike the other pickers, this one opens without first pushing the bottom dialog
        // controller, and it uses radio button behaviour with a header and toolbar.
        navigator.goForward(
            Screens.OptionPicker(
                options = options.check(publication.privacyState.ordinal),
                header = overviewContent,
                toolbar = bar,
                behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
                idObserver = idObserver,
            )
        )
        ResultBus.setEventListener(
            idObserver, ResultBus.Event.PICK_OPTIONS
        ) { idsOption: List<Long> ->
            val option = options.firstOrNull { it.id == idsOption.first() }
            // Privacy options are listed in the order of PrivacyState
            val privacyOptions = listOf(
                publicPrivacyOption, followersPrivacyOption, followingsPrivacyOption,
                excludeUsersPrivacyOption, includeUsersPrivacyOption,
                onlyMePrivacyOption, anonymousPrivacyOption
            )
            // An option not in privacyOptions (or none) gives index -1, getOrNull turns that into
            // null, and the pick is ignored.
            val privacyState = PrivacyState.values().getOrNull(privacyOptions.indexOf(option))
                ?: return@setEventListener
            // Exclude and include first need a user selection. Every other state is sent right
            // away.
            if (option == excludeUsersPrivacyOption || option == includeUsersPrivacyOption) {
                onSelectUsersForPrivacyClicked(publicationUi, privacyState)
            } else {
                onPublicationPrivacySelected(publicationUi, privacyState)
            }
        }
    }

    /**
     * Sends a new privacy state for one publication and swaps the returned model into results.
     * Repeated picks for the same item are dropped while a request is running.
     */
    internal fun onPublicationPrivacySelected(
        publicationUi: PublicationUiModel,
        privacyState: PrivacyState
    ) {
        val key = publicationUi.identifier
        if (publicationPrivacySelectJobs[key]?.isActive == true) return
        publicationPrivacySelectJobs[key] = viewModelScope.launch(defaultDispatcher) {
            try {
                // When the picked state equals the current one, takeIf gives null and no request
                // is sent.
                privacyState
                    .takeIf { (publicationUi.model.privacyState != it) }
                    ?.let {
                        val publication = publicationUi.model
                        val model = updatePublicationPrivacyUseCase(publication, it)
                        // updatePublicationAsync does not switch threads itself, so it and
                        // bindContent run together inside this UI dispatcher block.
                        withContext(uiDispatcher) {
                            updatePublicationAsync(publicationUi.copy(model = model))
                            bindContent()
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Opens the user picker for the publication. When users are picked, it goes back and sends
     * their ids with the chosen state. The item in results is not changed here.
     */
    internal fun onSelectUsersForPrivacyClicked(
        publicationUi: PublicationUiModel,
        privacyState: PrivacyState
    ) {
        val publication = publicationUi.model
        val publicationId = publication.id
        // Only EXCLUDE_USERS picks the exclude target. Any other state opens the include target.
        val target = if (privacyState == PrivacyState.EXCLUDE_USERS) {
            Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
        } else {
            Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
        }
        navigator.goForward(
            Screens.UserPicker(
                target = target,
                idPublication = publicationId,
                idObserver = idObserver,
            )
        )
        ResultBus.setEventListener(idObserver, ResultBus.Event.SELECT_USERS) { selectedUsers: List<UserInfoUiModel> ->
            navigator.goBack()
            viewModelScope.launch {
                try {
                    addUsersToPublicationPrivacyUseCase(publicationId, selectedUsers.map { it.model.id }, privacyState)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Replaces the item with a matching identifier directly in results, without switching threads,
     * so callers must already be on the UI dispatcher. Nothing happens when no item matches.
     */
    internal fun updatePublicationAsync(publicationUi: PublicationUiModel) {
        // The property is read once into a local, so the search and the write both use the same
        // list instance.
        val results = results
        val index = results.indexOfFirst { it.identifier == publicationUi.identifier }
        if (index != -1) {
            results[index] = publicationUi
        }
    }

    internal fun onCopyLinkOfItemClicked(
        videoUi: VideoUiModel? = null,
        publicationUi: PublicationUiModel? = null,
        userUi: UserItemUiModel? = null,
    ) {
        // The url comes from the video first, then the publication, then the user. If all three
        // are null, the !! throws.
        val url =
            videoUi?.model?.url ?: publicationUi?.model?.url ?: userUi!!.model.url
        clipboardManagerUtil.copy(url)
        _message.value = resourceManager.getString(R.string.copied)
    }

    fun onMediaClicked(appMedia: AppMedia, appMedias: List<AppMedia>) {
        requireNavigationContextChanger().setFirstNavigationContext()
        // startPosition is -1 when appMedia is not in appMedias.
        navigator.goForward(
            Screens.MediaViewer(
                appMedia = appMedias,
                startPosition = appMedias.indexOf(appMedia),
            ),
            AppearFadeAnimationData()
        )
    }

    /**
     * The item is removed from results and the list rebound before the hide request. If the
     * request fails, the error is logged and the item stays removed.
     */
    internal fun onHidePublicationClicked(
        videoUi: VideoUiModel? = null,
        publicationUi: PublicationUiModel? = null,
    ) {
        viewModelScope.launch(defaultDispatcher) {
            (videoUi ?: publicationUi!!)
                .let { removePublicationAsync(it) }
            withContext(uiDispatcher) {
                bindContent()
            }
            try {
                val publication = videoUi?.model ?: publicationUi!!.model
                hidePublicationUseCase(publication.id)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Opens the seven report reasons. The picked option's title is sent as the report text for
     * whichever item was passed, in the order video, publication, user.
     */
    internal fun onReportClicked(
        videoUi: VideoUiModel? = null,
        publicationUi: PublicationUiModel? = null,
        userUi: UserItemUiModel? = null
    ) {
        val overviewContent =
            OptionHeaderItemUiModel(
                title = resourceManager.getString(R.string.report_options_title)
            )
        val options = mutableListOf<OptionItemUiModel>()
        val spamOption = reportOptionsGenerator.generateSpamOption()
        options.add(spamOption)
        val dislikeOption = reportOptionsGenerator.generateDislikeOption()
        options.add(dislikeOption)
        val hostileStatementsOption =
            reportOptionsGenerator.generateHostileStatementsOption()
        options.add(hostileStatementsOption)
        val violenceOption = reportOptionsGenerator.generateViolenceOption()
        options.add(violenceOption)
        val falseInfoOption = reportOptionsGenerator.generateFalseInfoOption()
        options.add(falseInfoOption)
        val personalDataOption =
            reportOptionsGenerator.generatePersonalDataOption()
        options.add(personalDataOption)
        val otherOption = reportOptionsGenerator.generateOtherOption()
        options.add(otherOption)
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = options,
                header = overviewContent,
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = idObserver,
            )
        )
        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.PICK_OPTIONS
        ) { idsOption: List<Long> ->
            val option = options.firstOrNull { it.id == idsOption.first() } ?: return@setEventListener
            // Every argument null makes the !! throw inside the listener.
            val item: BaseItemUiModel = videoUi ?: publicationUi ?: userUi!!
            sendReport(item, option.title)
        }
    }

    /**
     * Publications and videos go to the publication report and user items to the user report. Any
     * other item type calls no use case but still opens the thanks dialog.
     */
    internal fun sendReport(item: BaseItemUiModel, report: String) {
        viewModelScope.launch {
            try {
                when (item) {
                    is PublicationUiModel ->
                        reportPublicationUseCase(item.model.id, report)
                    is VideoUiModel ->
                        reportPublicationUseCase(item.model.id, report)
                    is UserItemUiModel ->
                        reportUserUseCase(item.model.id, report)
                }
                // Reached only when the report call returns without throwing. A failure is logged
                // and no dialog opens.
                openThanksForReportDialog()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    internal fun openThanksForReportDialog() {
        navigator.goForward(Screens.ReportSubmittedDialog)
    }

    /**
     * Removes every item by the publication's author from the list, rebinds, and then calls the
     * block toggle with that author. A failed call is only logged, and the items stay removed.
     */
    internal fun onBlockUserClicked(
        videoUi: VideoUiModel? = null,
        publicationUi: PublicationUiModel? = null,
    ) {
        val user = getUserByContent(videoUi ?: publicationUi!!)
        viewModelScope.launch(defaultDispatcher) {
            removeAllUserPublicationsAsync(user)
            withContext(uiDispatcher) {
                bindContent()
            }
            try {
                updateUserBlockStateUseCase(user)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Toggles block state for a user item and copies only isBlocked from the result into the item.
     * Taps are deduplicated per identifier.
     */
    internal fun onBlockOrUnlockUserClicked(userUi: UserItemUiModel) {
        val key = userUi.identifier
        if (updateBlockUserStatusJob[key]?.isActive == true) return
        updateBlockUserStatusJob[key] = viewModelScope.launch(defaultDispatcher) {
            try {
                updateUserBlockStateUseCase.invoke(userUi.model).let {
                    userUi.copy(model = userUi.model.copy(isBlocked = it.isBlocked))
                }.apply {
                    updateItemAsync(userUi = this)
                    withContext(uiDispatcher) { bindContent() }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Asks for confirmation before deleting. A new view id serves as a token that ties the
     * positive answer to this dialog.
     */
    internal fun onDeletePublicationClicked(
        videoUi: VideoUiModel? = null,
        publicationUi: PublicationUiModel? = null,
    ) {
        val style = View.generateViewId()
        val positiveButton = resourceManager.run {
            Screens.ConfirmAction.Button(
                text = getString(R.string.feed_options_delete_publication_dialog_confirm),
                textColor = R.color.text_primary,
                backgroundTint = R.color.button_bg_warning,
            )
        }
        val negativeButton = resourceManager.run {
            Screens.ConfirmAction.Button(
                text = getString(R.string.feed_options_delete_publication_dialog_dismiss),
                textColor = R.color.text_soft,
                backgroundTint = R.color.button_stroke_primary,
            )
        }
        navigator.goForward(DialogNavigationControllerScreen())
        navigator.goForward(
            Screens.ConfirmAction(
                style,
                R.drawable.ic_close_red,
                resourceManager.getString(
                    R.string.feed_options_delete_publication_dialog_title
                ),
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                idObserver = idObserver,
            )
        )
        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.CONFIRM_POSITIVE
        ) { confirmedId: Int ->
            if (confirmedId == style) {
                viewModelScope.launch(defaultDispatcher) {
                    try {
                        // The item is removed and the list rebound before the delete request. If
                        // the request fails, the error is logged and the item stays removed.
                        removePublicationAsync(videoUi ?: publicationUi!!)
                        withContext(uiDispatcher) { bindContent() }
                        deletePublicationUseCase(videoUi?.model ?: publicationUi!!.model)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }
    // endregion

    // region mappers
    internal fun getUserByContent(itemUi: BaseItemUiModel): BaseUserModel {
        // Returns the user an item belongs to: the user itself for user items, otherwise the
        // publisher. Any other item type throws IllegalArgumentException.
        return when (itemUi) {
            is UserItemUiModel -> itemUi.model
            is VideoUiModel -> itemUi.model.publisher
            is PublicationUiModel -> itemUi.model.publisher
            is ShortVideoUiModel -> itemUi.model.publisher
            else -> throw IllegalArgumentException("item passed to getUserByContent() is not correct")
        }
    }

    /**
     * Maps one page of raw search results to items. Publications become VideoUiModel in VIDEOS
     * mode and PublicationUiModel otherwise. Any unknown type throws, which fails the whole page
     * request.
     */
    private fun toUi(
        thisToUi: List<Any>
    ): List<BaseItemUiModel> = thisToUi.map { result ->
        when (result) {
            is PublicationModel -> when (currentSortMethod) {
                SortSearchResultsMethods.VIDEOS -> VideoUiModel(result, myId)
                else -> {
                    PublicationUiModel(
                        result,
                        myId,
                        genderViewer,
                        false
                    )
                }
            }
            is ShortVideoModel -> ShortVideoUiModel(result)
            is UserModel -> UserItemUiModel(result, viewer)
            else ->
                throw IllegalArgumentException("search result is not the correct type")
        }
    }
    // endregion

    companion object {
        /**
         * Marks myId as not yet loaded.
         */
        private const val INCORRECT_MY_ID = -1L
    }
}
