/*
 * Runs a vertical short-video feed that plays one video at a time. StateListPaginator loads pages
 * from the feed use case, picked by the screen's source, and the videos passed in are put at the
 * front. The loaded items live in a mutable list that `currentVideoIndex` points into, and a
 * single ExoPlayer plays that item while the next two are preloaded. User actions go to executers,
 * and their results come back on the event flows subscribed in `init`, which update or remove
 * items and rebuild `content`. `init` must load the gender and the user id before the first
 * `paginator.refresh()`, because the page mapping reads both.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.common.Translator
import com.tordero.android.common.domain.helper.shorts.ShortVideoAction
import com.tordero.android.common.domain.helper.shorts.ShortVideoActionExecuter
import com.tordero.android.common.domain.helper.users.UserAction
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.core.data.util.DownloadHelper
import com.tordero.android.core.domain.di.genInject
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.extension.toggle
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.DisabledAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.toBoolean
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.feed.presentation.ReportOptionsGenerator
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.model.UmmaShortsSortMethods
import com.tordero.android.umma_shorts.domain.usecase.GetShortVideoByIdUseCase
import com.tordero.android.umma_shorts.domain.usecase.GetUmmaShortsFeedUseCase
import com.tordero.android.umma_shorts.presentation.short_videos.delegate.ShortVideoItemUiModel
import com.tordero.android.umma_shorts.presentation.util.UmmaShortsUtil
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber

/**
 * The `args` give the feed source, an optional initial video id and a list of videos to show
 * first; every dependency is resolved lazily through property delegates.
 */
class ShortVideosViewModel(private val args: Screens.ShortVideos) : BaseViewModel() {

    companion object {
        /**
         * Placeholder user id held until `init` loads the real one; each item's ownership flag is
         * computed by comparing against `myId` at mapping time.
         */
        private const val INCORRECT_MY_ID = -1L
    }
    private val _progress: MutableLiveData<Boolean> = MutableLiveData()
    private val _emptyError: MutableLiveData<Boolean> = MutableLiveData()
    private val _content: MutableLiveData<List<BaseItemUiModel>> = MutableLiveData()
    /**
     * One-shot text messages, such as the "copied" and "downloading" notices set in
     * `handleShortVideoActionEvent`.
     */
    private val _message = SingleLiveEvent<String>()

    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()
    internal val navigator by genInject<AndroidNavigator>()
    private val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()

    private val resourceManager by genInject<ResourceManager>()
    private val getCurrentUserFromCacheUseCase by genInject<GetCurrentUserFromCacheUseCase>()
    private val getOrUpdateCurrentUserCacheUseCase by genInject<GetOrUpdateCurrentUserCacheUseCase>()
    private val getMyGenderUseCase by genInject<GetMyGenderUseCase>()
    private val getMyIdUserUseCase by genInject<GetMyIdUserUseCase>()
    private val getUmmaShortsFeedUseCase by genInject<GetUmmaShortsFeedUseCase>()
    private val getShortVideoByIdUseCase by genInject<GetShortVideoByIdUseCase>()
    private val translator by genInject<Translator>()
    private val userActionsExecuter by genInject<UserActionsExecuter>()
    internal val shortVideoActionExecuter by genInject<ShortVideoActionExecuter>()

    private val playerManager: ShortVideoPlayerManager by genInject()
    /**
     * Created on first access, which happens in `init` when the listener is attached, and released
     * in `onCleared` together with the manager.
     */
    val exoPlayer: ExoPlayer by lazy { playerManager.getVideoPlayer() }

    lateinit var viewer: UserModel
    val emptyProgress: LiveData<Boolean> get() = _progress
    val emptyError: LiveData<Boolean> get() = _emptyError
    val content: LiveData<List<BaseItemUiModel>> get() = _content
    val message: LiveData<String> get() = _message
    private var _myGender: BaseUserModel.Gender? = null
    /**
     * Throws if read before the `init` coroutine assigns `_myGender`, so page mapping must not run
     * before that assignment.
     */
    private val myGender: BaseUserModel.Gender
        get() = _myGender!!
    /**
     * Key for ResultBus listeners, also passed to picker and confirm screens so their results are
     * delivered back to this instance.
     */
    internal val idObserver = hashCode()
    private var myId = INCORRECT_MY_ID
    /**
     * -1 means no video has been selected yet; `playIfFirstLoad` relies on this to start index 0
     * exactly once.
     */
    private var currentVideoIndex = -1
    /**
     * Records the user's play/pause choice from `onVideoClicked`, so `onResume` restarts playback
     * only if the user had not paused.
     */
    private var isPlaying = true
    /**
     * Tracks the lifecycle so that `playAndPreload` prepares a new video while the screen is
     * paused but starts it only when resumed.
     */
    private var isResumed = false
    /**
     * The working list: it is replaced by the paginator's data in `showData` and then changed in
     * place by the play, remove and update methods.
     */
    private var videos = mutableListOf<ShortVideoItemUiModel>()

    /**
     * Page requests ignore the paginator's second argument and build the whole page from the use
     * cases plus the `args` videos.
     */
    private val paginator = StateListPaginator(
        coroutineScope = viewModelScope,
        request = { page: Int, _: ShortVideoItemUiModel? ->
            val list = when (args.source) {
                Screens.ShortVideos.Source.SUBSCRIPTIONS ->
                    getUmmaShortsFeedUseCase(page, UmmaShortsSortMethods.SUBSCRIPTIONS)
                Screens.ShortVideos.Source.RECOMMENDATIONS ->
                    getUmmaShortsFeedUseCase(page, UmmaShortsSortMethods.RECOMMENDATIONS)
            } as MutableList<ShortVideoModel>

            // Add initial video
            args.initialVideoId?.let { initialVideoId ->
                if (page == 1) {
                    val video = getShortVideoByIdUseCase(initialVideoId)
                    video?.let { list.add(0, it) }
                }
            }

            // Put videos that were passed to us at the start of the list
            val declaredVideos = args.videos
            val declaredVideosMap = declaredVideos.associateBy { it.id }

            if (page == 1 && declaredVideosMap.isNotEmpty()) {
                list.removeAll { it.id in declaredVideosMap }
                list.addAll(0, declaredVideos)
            } else if (declaredVideos.isNotEmpty()) {
                list.removeAll { it.id in declaredVideosMap }
            }

            list.mapIndexed { index, shortVideoModel ->
                ShortVideoItemUiModel(
                    shortVideoModel,
                    currentVideoIndex == index,
                    false,
                    false,
                    myId == shortVideoModel.idUser,
                    myGender
                )
            }
        },
        viewController = object : StateListPaginator.ViewController<ShortVideoItemUiModel> {
            // The empty-state spinner is shown only when no videos were passed in `args`.
            override fun showEmptyProgress(show: Boolean) {
                if (args.videos.isEmpty())
                    _progress.value = show
            }

            // Logs the error, which may be null, and toggles the empty-error state.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                Timber.e(error)
                _emptyError.value = show
            }

            // Adopts the paginator's list as the working list so later methods can change it in
            // place. Only the first data set starts playback here; later pages are shown at the
            // next `bindContent`, for example from `showPageProgress`.
            override fun showData(show: Boolean, data: List<ShortVideoItemUiModel>) {
                videos = data as MutableList<ShortVideoItemUiModel>
                playIfFirstLoad()
            }

            // The `show` flag is not used: `bindContent` reads `paginator.pageProgressState`
            // itself to decide whether to add the footer.
            override fun showPageProgress(show: Boolean) {
                bindContent()
            }
        }
    )

    private val reportOptionsGenerator: ReportOptionsGenerator by lazy { ReportOptionsGenerator(resourceManager) }

    /**
     * Every batch of player events goes to `updatePlaybackState`, which filters for the ones that
     * matter.
     */
    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            updatePlaybackState(events)
        }
    }

    init {
        // Both event streams are collected in `viewModelScope` for the ViewModel's lifetime,
        // filtered by this ViewModel's `tag`.
        Events.ShortVideoActionEvent.flow(tag)
            .onEach(::handleShortVideoActionEvent)
            .launchIn(viewModelScope)
        Events.UserActionEvent.flow(tag)
            .onEach(::handleUserActionEvent)
            .launchIn(viewModelScope)

        exoPlayer.addListener(playerListener)
        // Order matters: gender and id first, then the viewer subscription, then a cache refresh,
        // and only then the first page, whose mapping reads `myGender` and `myId`.
        viewModelScope.launch {
            _myGender = getMyGenderUseCase()
            myId = getMyIdUserUseCase().toLong()
            // Runs as a child coroutine, so it does not block the steps below; each non-null
            // cached user becomes `viewer`, which the options menu requires.
            getCurrentUserFromCacheUseCase.asFlow()
                .filterNotNull()
                .onEach { viewer = it }
                .launchIn(this)
            // A failed cache refresh is logged and ignored, so the feed still loads.
            try {
                getOrUpdateCurrentUserCacheUseCase()
            } catch (exception: Exception) {
                Timber.e(exception)
            }
            paginator.refresh()
        }
    }

    /**
     * The flag is flipped alongside the player toggle, not read back from the player, so it
     * reflects the user's intent even while buffering.
     */
    fun onVideoClicked() {
        exoPlayer.toggle()
        isPlaying = !isPlaying
    }

    fun onPositionScrolled(newPosition: Int) {
        playVideoAtIndex(newPosition)
    }

    /**
     * Skips the request while a page is already loading, so repeated near-end scrolls do not queue
     * duplicate page loads.
     */
    fun onEndNearScrolled() {
        if (!paginator.pageProgressState) {
            paginator.loadNewPage()
        }
    }

    fun onRepeatClicked() {
        paginator.refresh()
    }

    /**
     * A new list is built on each call so LiveData observers always receive a fresh instance.
     * Example: 5 videos while a page is loading gives a 6-item list whose last item is the
     * progress footer.
     */
    internal fun bindContent(
        shortVideos: List<ShortVideoItemUiModel> = videos,
        isPageProgress: Boolean = paginator.pageProgressState
    ) {
        val size = shortVideos.size + if (isPageProgress) 1 else 0
        _content.value = ArrayList<BaseItemUiModel>(size)
            .apply {
                addAll(shortVideos)
                if (isPageProgress)
                    add(ProgressPageItemUiModel())
            }
    }

    /**
     * The executer's callback returns the updated model, which replaces the item by id.
     */
    fun onReactionPicked(shortVideoItemUiModel: ShortVideoItemUiModel, pickedReactionId: Int) {
        shortVideoActionExecuter.updateReactionState(shortVideoItemUiModel.model, pickedReactionId, tag) {
            updateShortVideo(it)
        }
    }

    /**
     * Pushes the bottom-dialog controller first and the description screen second, on top of it.
     */
    fun onDescriptionClicked(shortVideo: ShortVideoItemUiModel) {
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(Screens.DescriptionShort(shortVideo.model))
    }

    fun onUsernameClicked(shortVideoItemUiModel: ShortVideoItemUiModel) {
        val userId = shortVideoItemUiModel.model.idUser
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(userId)))
    }

    fun onHashtagClickListener(hashtag: String) {
        navigator.goForward(Screens.Search(hashtag))
    }

    fun onMentionUserClickListener(username: String) {
        navigator.goForward(Screens.ProfileRedirect(UserId.Username(username)))
    }

    /**
     * The share screen opens with animation disabled.
     */
    fun onShareClicked(shortVideoItemUiModel: ShortVideoItemUiModel) {
        val url = shortVideoItemUiModel.model.url

        navigator.goForward(Screens.ShareLink(url), DisabledAnimationData())
    }

    /**
     * Sends the opposite of the current favorite flag, so the same handler serves both add and
     * remove.
     */
    fun onFavoriteShortVideoClicked(shortVideoUi: ShortVideoItemUiModel) {
        shortVideoUi.run {
            shortVideoActionExecuter.updateFavoriteState(model, !model.isFavorite, tag) {
                updateShortVideo(it)
            }
        }
    }

    /**
     * The list is not changed here; the publisher's new state reaches the items when a
     * FollowingUpdate event arrives in `onUserFollowingStateChanged`.
     */
    fun onFollowClicked(videoUi: ShortVideoItemUiModel) {
        userActionsExecuter.updateFollowingState(videoUi.model.publisher, EventDeliveryStrategy.All)
    }

    fun onPublisherClicked(videoUi: ShortVideoItemUiModel) {
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(videoUi.model.idUser)))
    }

    fun onCommentsClicked(shortVideoUi: ShortVideoItemUiModel) {
        navigator.goForward(Screens.CommentsBottomSheet(shortVideoUi.model.id, shortVideoUi.model.countComment))
    }

    /**
     * `translate` suspends and hands its result to `updateShortVideo`, which rebinds again once
     * its own coroutine finishes; the `bindContent` here may run before that.
     */
    fun onTranslateClicked(shortVideoUi: ShortVideoItemUiModel, onFinish: () -> Unit) {
        viewModelScope.launch {
            val translatableShortVideo = shortVideoUi.model

            translator.translate(translatableShortVideo, ::updateShortVideo)

            onFinish.invoke()

            bindContent()
        }
    }

    /**
     * Same flow as translating, without a coroutine; `onFinish` and `bindContent` run right after
     * the revert call returns.
     */
    fun onRevertTranslationClicked(shortVideoUi: ShortVideoItemUiModel, onFinish: () -> Unit) {
        val translatableShortVideo = shortVideoUi.model
        translator.revertTranslation(translatableShortVideo) { translatedShortVideo ->
            updateShortVideo(translatedShortVideo)
        }

        onFinish.invoke()

        bindContent()
    }

    /**
     * The menu needs `viewer`; until the cache has emitted a user, the click is ignored without
     * feedback.
     */
    fun onMenuShortClicked(shortVideoUi: ShortVideoItemUiModel) {
        if (!::viewer.isInitialized) {
            return
        }

        navigator.goForward(Screens.MainBottomDialogNavigationController())
        // Add and remove favorite share one toggling handler, as do enable and disable comments,
        // and block and unlock user; each handler derives the new state from the current one.
        navigator.goForward(UmmaShortsUtil.createOptionScreen(
            idObserver = idObserver,
            shortVideo = shortVideoUi.model,
            publisher = shortVideoUi.model.publisher,
            viewer = viewer,
            onBeforeActionClickListener = { navigator.goBack() },
            onDescriptionClickListener = { onDescriptionClicked(shortVideoUi) },
            onAddToFavoriteClickListener = { onFavoriteShortVideoClicked(shortVideoUi) },
            onRemoveFromFavoriteClickListener = { onFavoriteShortVideoClicked(shortVideoUi) },
            onHideClickListener = { onHidePublicationClicked(shortVideoUi) },
            onBlockUserClickListener = { onBlockUserClicked(shortVideoUi) },
            onEditDescriptionClickListener = {
                onEditDescriptionClicked(shortVideoUi)
            },
            onDownloadShortClickListener = {
                onDownloadClicked(shortVideoUi)
            },
            onCopyLinkClickListener = {
                onCopyLinkOfPublicationClicked(shortVideoUi)
            },
            onChangeVisibilityClickListener = {
                onChangePrivacyClicked(shortVideoUi)
            },
            onDisableCommentsClickListener = { updateCommentsState(shortVideoUi) },
            onEnableCommentsClickListener = {
                updateCommentsState(shortVideoUi)
            },
            onReportClickListener = {
                onReportClicked(shortVideoUi)
            },
            onUnlockUserClickListener = { onBlockUserClicked(shortVideoUi) },
            onDeleteClickListener = {
                onDeleteShortVideoClicked(shortVideoUi)
            }
        ))
    }

    /**
     * The navigation context is switched before the edit screen opens, so the edit screen opens in
     * that first context.
     */
    internal fun onEditDescriptionClicked(shortVideoUi: ShortVideoItemUiModel) {
        requireNavigationContextChanger().setFirstNavigationContext()
        navigator.goForward(Screens.CreateUmmaShorts(shortVideoUi.model))
    }

    /**
     * Downloads from the video's `src`, passing the description as well.
     */
    internal fun onDownloadClicked(shortVideoUi: ShortVideoItemUiModel) {
        DownloadHelper.download(shortVideoUi.model.src, shortVideoUi.model.description)
    }

    internal fun onCopyLinkOfPublicationClicked(shortVideoUi: ShortVideoItemUiModel) {
        shortVideoActionExecuter.copyLink(shortVideoUi.model, tag)
    }

    /**
     * Does nothing when no item is given or its privacy state is null. The picker's checked row is
     * the state's ordinal. The simple choices apply the state and close the picker, while include
     * and exclude open the user picker without closing it.
     */
    internal fun onChangePrivacyClicked(shortVideoUi: ShortVideoItemUiModel? = null) {
        shortVideoUi?.let { ui ->
            val currentPrivacyState = ui.model.privacyState ?: return
            navigator.goForward(Screens.MainBottomDialogNavigationController())
            navigator.goForward(PublicationUtil.createPrivacyPickerScreen(
                idObserver = idObserver,
                checkedOption = currentPrivacyState.ordinal,
                onPublicClickListener = {
                    onPrivacyShortVideoSelected(ui, PrivacyState.PUBLIC); navigator.goBack()
                },
                onFollowersClickListener = {
                    onPrivacyShortVideoSelected(ui, PrivacyState.FOLLOWERS); navigator.goBack()
                },
                onFollowingsClickListener = {
                    onPrivacyShortVideoSelected(ui, PrivacyState.FOLLOWINGS); navigator.goBack()
                },
                onOnlyMePrivacyClickListener = {
                    onPrivacyShortVideoSelected(ui, PrivacyState.ONLY_ME); navigator.goBack()
                },
                onAnonymousPrivacyClickListener = {
                    onPrivacyShortVideoSelected(ui, PrivacyState.ANONYMOUS); navigator.goBack()
                },
                onExcludeUsersClickListener = {
                    onSelectUsersForPrivacyClicked(ui, PrivacyState.EXCLUDE_USERS)
                },
                onIncludeUsersClickListener = {
                    onSelectUsersForPrivacyClicked(ui, PrivacyState.INCLUDE_USERS)
                }
            ))
        }
    }

    /**
     * The executer callback removes the item. If the Hide event also arrives, the second removal
     * finds no match (index -1) and changes nothing.
     */
    private fun onHidePublicationClicked(shortVideoUi: ShortVideoItemUiModel) {
        shortVideoActionExecuter.hide(shortVideoUi.model, tag) {
            removeShortVideo(it)
        }
    }

    /**
     * The new comments state is the negation of the current one converted to a boolean.
     */
    internal fun updateCommentsState(shortVideoUi: ShortVideoItemUiModel) {
        val currentCommentsState = shortVideoUi.model.commentsState
        val newCommentsState = !currentCommentsState.toBoolean()
        shortVideoActionExecuter.updateCommentsState(shortVideoUi.model, newCommentsState, tag) {
            updateShortVideo(it)
        }
    }

    /**
     * The seven report options are listed in a fixed order; their ids are used below to tell which
     * one was picked.
     */
    internal fun onReportClicked(shortVideoUi: ShortVideoItemUiModel? = null) {
        val title = resourceManager.getString(R.string.report_options_title)

        val spam = reportOptionsGenerator.generateSpamOption()
        val dislike = reportOptionsGenerator.generateDislikeOption()
        val hostileStatements = reportOptionsGenerator.generateHostileStatementsOption()
        val violence = reportOptionsGenerator.generateViolenceOption()
        val falseInfo = reportOptionsGenerator.generateFalseInfoOption()
        val personalData = reportOptionsGenerator.generatePersonalDataOption()
        val other = reportOptionsGenerator.generateOtherOption()

        val reportOptions = mutableListOf<OptionItemUiModel>().apply {
            add(spam)
            add(dislike)
            add(hostileStatements)
            add(violence)
            add(falseInfo)
            add(personalData)
            add(other)
        }

        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = reportOptions,
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = idObserver,
                header = OptionHeaderItemUiModel(title)
            )
        )

        // The listener unregisters itself on the first result, including a dismissal, so each menu
        // opening handles at most one pick.
        ResultBus.setEventListener(idObserver, ResultBus.Event.PICK_OPTIONS) { idsOption: List<Long> ->
            val optionId = idsOption.first()
            ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
            // -1 means the picker was dismissed without a choice
            if (optionId == -1L) {
                return@setEventListener
            }

            navigator.goBack()

            // Without a target video, the picker closes but no report is sent.
            if (shortVideoUi == null) {
                return@setEventListener
            }

            // Any of the six preset options sends its title as the report text. "Other" opens a
            // free-text report screen for this video's identifier.
            when (optionId) {
                spam.id, dislike.id, hostileStatements.id, violence.id, falseInfo.id, personalData.id -> {
                    val option = reportOptions.first { it.id == optionId }
                    val report = option.title
                    sendReport(shortVideoUi, report)
                }
                other.id -> {
                    navigator.goForward(DialogNavigationControllerScreen())
                    val targetId = shortVideoUi.identifier
                    val target = Screens.InputReport.Target.ShortVideo(targetId)
                    navigator.goForward(Screens.InputReport(target))
                }
            }
        }
    }

    private fun onBlockUserClicked(shortVideoUi: ShortVideoItemUiModel) {
        userActionsExecuter.updateBlockState(shortVideoUi.model.publisher, EventDeliveryStrategy.All)
    }

    internal fun onDeleteShortVideoClicked(shortVideoUi: ShortVideoItemUiModel) {
        // A fresh request code lets the listener below ignore confirmations under the same
        // `idObserver` that belong to other dialogs.
        val confirmRequestCode = View.generateViewId()
        val positiveButton = Screens.ConfirmAction.Button(
            text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_confirm),
            textColor = R.color.text_primary,
            backgroundTint = R.color.button_bg_warning,
        )
        val negativeButton = Screens.ConfirmAction.Button(
            text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_dismiss),
            textColor = R.color.text_soft,
            backgroundTint = R.color.button_stroke_primary,
        )

        navigator.goForward(DialogNavigationControllerScreen())
        navigator.goForward(
            Screens.ConfirmAction(
                idConfirm = confirmRequestCode,
                image = R.drawable.ic_close_red,
                title = resourceManager.getString(R.string.feed_options_delete_publication_dialog_title),
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                idObserver = idObserver,
                closeAfterClickingOfThePositive = true,
            )
        )

        // Deletion happens only on a positive confirm carrying this dialog's code; the executer
        // callback then removes the item.
        ResultBus.setEventListener(idObserver, ResultBus.Event.CONFIRM_POSITIVE) { requestCode: Int ->
            if (requestCode == confirmRequestCode) {
                shortVideoActionExecuter.delete(shortVideoUi.model, tag) {
                    removeShortVideo(it)
                }
            }
        }
    }

    /**
     * The thanks dialog opens from the executer's callback, after the report call completes.
     */
    private fun sendReport(item: ShortVideoItemUiModel, report: String) {
        shortVideoActionExecuter.report(item.model, report, tag) {
            openThanksForReportDialog()
        }
    }

    internal fun onPrivacyShortVideoSelected(shortVideoUi: ShortVideoItemUiModel, newState: PrivacyState) {
        shortVideoActionExecuter.updatePrivacyState(shortVideoUi.model, newState, tag) {
            updateShortVideo(it)
        }
    }

    private fun openThanksForReportDialog() {
        navigator.goForward(Screens.ReportSubmittedDialog)
    }

    /**
     * The user picker's target is chosen from the privacy state; any state other than
     * EXCLUDE_USERS maps to the include target.
     */
    internal fun onSelectUsersForPrivacyClicked(shortVideoUi: ShortVideoItemUiModel, privacyState: PrivacyState) {
        val shortVideoId = shortVideoUi.model.id
        val target = if (privacyState == PrivacyState.EXCLUDE_USERS)
            Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
        else
            Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
        navigator.goForward(
            Screens.UserPicker(
                target = target,
                idShortVideo = shortVideoId,
                idObserver = idObserver
            )
        )

        // Selected users are reduced to their ids before being sent with the chosen privacy state.
        ResultBus.setEventListener(idObserver, ResultBus.Event.SELECT_USERS) { selectedUsers: List<UserInfoUiModel> ->
            shortVideoActionExecuter.addPrivacyStateUsers(
                shortVideo = shortVideoUi.model,
                selectedUsers = selectedUsers.map { it.model.id },
                privacyState = privacyState,
                senderTag = tag,
                onPreExecute = PrivacyUsersSelectedListener(this, shortVideoUi, privacyState)
            )
        }
    }

    /**
     * Playback starts automatically only when nothing has been selected yet, so new pages do not
     * move the current video.
     */
    private fun playIfFirstLoad() {
        if (currentVideoIndex == -1) {
            playVideoAtIndex(0)
        }
    }

    /**
     * Ensures exactly one item is marked current, sends a view only when moving forward, and
     * rebinds. Example: with 3 videos, index 5 is clamped to 2; moving from 2 to 3 sends a view,
     * but moving back from 3 to 1 does not.
     */
    internal fun playVideoAtIndex(index: Int) {
        // An empty list, or the -1 from removing the last video, is shown empty and triggers a full
        // reload instead of playback.
        if (index == -1 || videos.isEmpty()) {
            bindContent()
            paginator.refresh()
            return
        }

        if (index >= videos.size) {
            val lastIndex = videos.lastIndex
            playVideoAtIndex(lastIndex)
            return
        }

        if (index > currentVideoIndex) {
            sendVideoView(index)
        }

        if (currentVideoIndex > -1) {
            // The previously current item gets its flags cleared before the new one is marked, so
            // two items are never flagged at the same time.
            videos[currentVideoIndex] = videos[currentVideoIndex].let { it.copy(it.model, false, false, false) }
        }
        videos[index] = videos[index].let { it.copy(it.model, true) }

        // Removal methods set `currentVideoIndex` before calling here; because the index is not
        // greater, no repeat view is sent for the video that moves into the slot.
        currentVideoIndex = index
        playAndPreload(index)

        bindContent()
    }

    /**
     * Switches the single player to the chosen video, preparing it always but playing only when
     * resumed.
     */
    private fun playAndPreload(index: Int) {
        videos[index].let {
            Timber.e("playing: ${it.model.src}")
            exoPlayer.apply {
                setMediaItem(MediaItem.fromUri(it.model.src))
                prepare()
                if (isResumed)
                    play()
            }
        }

        // Preload the next two videos
        (1 until 3).forEach { i ->
            if ((index + i) < videos.size) {
                val uri = Uri.parse(videos[index + i].model.src)
                playerManager.preloadVideo(uri)
            } else return@forEach
        }
    }

    /**
     * Finds and removes the item on the default dispatcher, then moves the current index so the
     * same video stays current. Example: current 3, removing index 1 gives 2. If the current item
     * itself is removed, the next video slides into its slot. If it was last, the index is
     * clamped: size 5, current 4 gives 3.
     */
    internal fun removeShortVideo(model: ShortVideoModel) {
        viewModelScope.launch(defaultDispatcher) {
            val index = videos.indexOfFirst { it.model.id == model.id }

            if (index != -1) {
                videos.removeAt(index)

                // If we removed a video that goes before the current one, shift it down.
                val newCurrentVideoIndex = when {
                    // An empty list gives -1, which makes `playVideoAtIndex` show the empty list
                    // and reload from the first page.
                    videos.isEmpty() -> -1
                    index < currentVideoIndex -> currentVideoIndex - 1
                    currentVideoIndex >= videos.size -> videos.lastIndex
                    else -> currentVideoIndex
                }

                // Index assignment and playback happen on the UI dispatcher because they touch the
                // player and LiveData.
                withContext(uiDispatcher) {
                    currentVideoIndex = newCurrentVideoIndex
                    playVideoAtIndex(newCurrentVideoIndex)
                }
            }
        }
    }

    /**
     * Removes every video by the given publisher and counts how many of them were before the
     * current index. Example: [A, B, A, B] with current 3, blocking A removes indices 0 and 2,
     * both before 3, so the new current is 1 and still the same B video.
     */
    private fun removeShortVideosForUser(userId: Long) {
        viewModelScope.launch(defaultDispatcher) {
            var videosDeleted = 0

            val videosIterator = videos.listIterator()
            var i = 0
            while (videosIterator.hasNext()) {
                val currentVideo = videosIterator.next()
                if (userId == currentVideo.model.publisher.id) {
                    videosIterator.remove()
                    if (i < currentVideoIndex) videosDeleted++
                }
                ++i
            }

            val newCurrentVideoIndex = when {
                videos.isEmpty() -> -1
                // If the current video was removed at the end of the list, the result is clamped
                // to the new last index.
                currentVideoIndex - videosDeleted >= videos.size -> videos.lastIndex
                else -> currentVideoIndex - videosDeleted
            }

            withContext(uiDispatcher) {
                currentVideoIndex = newCurrentVideoIndex
                playVideoAtIndex(newCurrentVideoIndex)
            }
        }
    }

    /**
     * Only changes to is-playing and playback state matter; the current item takes the player's
     * playing flag and whether it is buffering.
     */
    private fun updatePlaybackState(events: Player.Events) {
        val updated = events.containsAny(
            Player.EVENT_IS_PLAYING_CHANGED,
            Player.EVENT_PLAYBACK_STATE_CHANGED,
        )
        // Writes to the current item; a list emptied by a block or a delete has none.
        if (updated && currentVideoIndex in videos.indices) {
            videos[currentVideoIndex] = videos[currentVideoIndex].copy(
                isPlaying = exoPlayer.isPlaying,
                isProgress = exoPlayer.playbackState == Player.STATE_BUFFERING
            )
            bindContent()
        }
    }

    /**
     * Replaces the model by id while keeping the item's UI flags; the list is rebound even when no
     * id matches.
     */
    internal fun updateShortVideo(model: ShortVideoModel) {
        viewModelScope.launch(defaultDispatcher) {
            val index = videos.indexOfFirst { it.model.id == model.id }
            if (index != -1) {
                videos[index] = videos[index].copy(model = model)
            }
            withContext(uiDispatcher) {
                bindContent()
            }
        }
    }

    /**
     * An index out of range sends nothing; the executer's result callback is left empty.
     */
    private fun sendVideoView(videoIndex: Int) {
        val view = videos.getOrNull(videoIndex) ?: return
        shortVideoActionExecuter.sendView(view.model, tag) { }
    }

    /**
     * Playback resumes only if the user had not paused it with `onVideoClicked`.
     */
    override fun onResume() {
        isResumed = true
        if (isPlaying)
            exoPlayer.play()
    }

    /**
     * Pauses the player but leaves `isPlaying` unchanged, so the user's choice survives a pause
     * and resume.
     */
    override fun onPause() {
        isResumed = false
        exoPlayer.pause()
    }

    /**
     * Failed actions are ignored. Hide and Delete remove the item, Update and Favorite replace it,
     * and View and Report need no list change.
     */
    internal fun handleShortVideoActionEvent(event: Events.ShortVideoActionEvent.Data) {
        if (event.isError()) {
            return
        }
        when (val action = event.action) {
            is ShortVideoAction.CopyLink -> {
                _message.value = resourceManager.getString(R.string.copied)
            }
            is ShortVideoAction.Download -> {
                _message.value = resourceManager.getString(R.string.downloading)
            }
            is ShortVideoAction.Hide, is ShortVideoAction.Delete -> removeShortVideo(action.shortVideo)
            is ShortVideoAction.Update, is ShortVideoAction.Favorite -> updateShortVideo(action.shortVideo)
            is ShortVideoAction.View -> Unit
            is ShortVideoAction.Report -> {}
        }
    }

    /**
     * Failed user actions are ignored; blocking removes that user's videos, and a following change
     * updates their publisher data.
     */
    internal fun handleUserActionEvent(action: UserAction) {
        if (action.hasError) {
            return
        }
        when (action) {
            is UserAction.BlockUpdate -> {
                onUserBlockStateChanged(action)
            }
            is UserAction.FollowingUpdate -> {
                onUserFollowingStateChanged(action)
            }
            is UserAction.Report -> {}
        }
    }

    private fun onUserBlockStateChanged(action: UserAction.BlockUpdate) {
        if (action.hasError) {
            return
        }
        // Only an explicit true removes videos; unblocking or a null flag leaves the list as it
        // is.
        if (action.isBlocked == true) {
            removeShortVideosForUser(userId = action.user.id)
        }
    }

    /**
     * Rewrites the publisher of every video by that user in place using `action.applyTo`, keeping
     * each item's UI flags, and then rebinds.
     */
    private fun onUserFollowingStateChanged(action: UserAction.FollowingUpdate) {
        if (action.hasError) {
            return
        }
        viewModelScope.launch(defaultDispatcher) {
            val videosIterator = videos.listIterator()
            while (videosIterator.hasNext()) {
                val currentVideo = videosIterator.next()
                if (action.user.id == currentVideo.model.publisher.id) {
                    val publisherUpdated = action.applyTo(currentVideo.model.publisher)
                    val videoUpdated = currentVideo.copy(model = currentVideo.model.copy(publisher = publisherUpdated))
                    videosIterator.set(videoUpdated)
                }
            }
            withContext(uiDispatcher) {
                bindContent()
            }
        }
    }

    /**
     * Releases the paginator, the player and the player manager before the base class cleanup.
     */
    override fun onCleared() {
        paginator.release()
        exoPlayer.release()
        playerManager.release()

        super.onCleared()
    }

    fun onBackClicked() {
        onNavigationUp()
    }
}
