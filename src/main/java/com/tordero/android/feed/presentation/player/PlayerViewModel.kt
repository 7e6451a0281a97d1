/*
 * Drives a video player screen. It loops the publication from args on an ExoPlayer, loads
 * recommendation pages through MapArrayPaginator and PageStateHandler, and publishes one combined
 * list to content. Publication actions open pickers or dialogs through the navigator and receive
 * the user's choice through ResultBus listeners keyed by idObserver. The chosen action runs a use
 * case on a coroutine, then writes the changed model back through updateVideo and rebuilds the
 * list with bindContent. _videoUi stays null until the init coroutine has loaded the viewer's
 * gender and id, and any bindContent call that uses its default main video must wait until then.
 */
package com.tordero.android.feed.presentation.player

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player.REPEAT_MODE_ALL
import androidx.media3.exoplayer.ExoPlayer
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import com.tordero.android.core.domain.di.getApplicationScope
import com.tordero.android.core.domain.di.getDefaultDispatcher
import com.tordero.android.core.domain.di.getUiDispatcher
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.extension.prepareAndPlay
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.DisabledAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.HorizontalDividerUiModel
import com.tordero.android.core.presentation.recyclerview.PageStateHandler
import com.tordero.android.core.presentation.recyclerview.TitleUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.MapArrayPaginator
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.updateReaction
import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.AddViewOnVideoUseCase
import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase
import com.tordero.android.feed.domain.usecase.GetVideoRecommendationUseCase
import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import com.tordero.android.feed.presentation.ReportOptionsGenerator
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import com.tordero.android.feed.presentation.player.delegate.VideoDetailsUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase
import java.util.HashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import kotlin.collections.removeAll

/**
 * args.video is the publication shown at the top of the list. Its first video URI is played in
 * init, and its id is sent with every recommendation page request, so its videos list needs at
 * least one entry.
 */
class PlayerViewModel(
    private val args: Screens.Player,
) : BaseViewModel() {

    /**
     * Set in onPause to whether the player was playing at that moment, and read in onResume. It is
     * false until the first pause, so a resume before any pause does not call play; init has
     * already started playback.
     */
    private var playingAfterPause = false
    internal val navigator: AndroidNavigator by genInject()
    private val resourceManager: ResourceManager by genInject()
    private val clipboardManagerUtil: ClipboardManagerUtil by genInject()
    private val getMyGenderUseCase: GetMyGenderUseCase by genInject()
    private val getMyIdUserUseCase: GetMyIdUserUseCase by genInject()
    internal val updateFavoritePublicationUseCase: UpdateFavoritePublicationUseCase by genInject()
    private val updateUserBlockStateUseCase: UpdateUserBlockStateUseCase by genInject()
    internal val hidePublicationUseCase: HidePublicationUseCase by genInject()
    private val reportPublicationUseCase: ReportPublicationUseCase by genInject()
    internal val addUsersToPublicationPrivacyUseCase: AddUsersToPublicationPrivacyUseCase by genInject()
    internal val updatePublicationPrivacyUseCase: UpdatePublicationPrivacyUseCase by genInject()
    private val getVideoRecommendationUseCase: GetVideoRecommendationUseCase by genInject()
    private val addViewOnVideoUseCase: AddViewOnVideoUseCase by genInject()

    /**
     * Resolved from the global Koin context rather than through genInject. Whatever instance this
     * returns is released in onCleared.
     */
    val player: ExoPlayer by KoinJavaComponent.inject<ExoPlayer>(ExoPlayer::class.java)
    private var myGender: BaseUserModel.Gender? = null
    /**
     * The non-null view of _videoUi. Reading it before the init coroutine assigns _videoUi throws
     * a NullPointerException, and bindContent reads it through its default argument.
     */
    internal val videoUi: VideoDetailsUiModel get() = _videoUi!!

    init {
        // Property initializers and init blocks run in declaration order, so the player is set to
        // loop before the second init block prepares and starts it.
        player.repeatMode = REPEAT_MODE_ALL
    }

    internal val appScope = getApplicationScope()
    private val defaultDispatcher = getDefaultDispatcher()
    internal val uiDispatcher = getUiDispatcher()
    /**
     * Every picker, dialog and user picker opened here receives this value, and every ResultBus
     * listener is registered under it. Results from those screens are therefore delivered to this
     * instance's listeners.
     */
    internal val idObserver = hashCode()

    /**
     * Stays null until the init coroutine has both the viewer's gender and id. updateVideo
     * replaces it whenever the main publication changes locally.
     */
    internal var _videoUi: VideoDetailsUiModel? = null

    /**
     * Holds the whole list the screen renders: the main video first, then an optional title and
     * divider, then recommendations and progress items. Only bindContent writes it.
     */
    private val _content = MutableLiveData<List<BaseItemUiModel>>()
    val content: LiveData<List<BaseItemUiModel>> get() = _content
    private val _message = SingleLiveEvent<String>()
    val message: LiveData<String> = _message

    /**
     * Holds INCORRECT_MY_ID until the init coroutine stores the real id. Pages mapped before that,
     * and owner checks in onOptionsClicked made before that, use the placeholder value.
     */
    private var myId = INCORRECT_MY_ID

    /**
     * Each page request fetches recommendations for the main video's id and drops publications
     * without videos. It then maps the rest to VideoUiModel with the current myId. The work runs
     * on defaultDispatcher, with mainDispatcher passed as uiDispatcher.
     */
    private val paginator = MapArrayPaginator(
        coroutineScope = viewModelScope,
        backgroundDispatcher = defaultDispatcher,
        mainDispatcher = uiDispatcher,
        request = { page ->
            val contentVideo = getVideoRecommendationUseCase(args.video.id, page)
            toVideoUi(contentVideo.filter { it.videos.isNotEmpty() })
        })

    /**
     * Recommendations plus any progress item, in display order. PageStateHandler replaces the
     * whole list, and removals and updateVideo also edit it in place, so it must stay in step with
     * the paginator's own items.
     */
    internal var videosContent = mutableListOf<BaseItemUiModel>()

    private val pageStateHandler = PageStateHandler<BaseItemUiModel>(
        true,
        { ProgressPageItemUiModel() },
        viewController = object : PageStateHandler.ViewController<BaseItemUiModel> {
            // The handler's list becomes videosContent. The list is rebound only once _videoUi
            // exists, because bindContent's default main video would throw before that. Data that
            // arrives earlier is shown by the bindContent call in the init coroutine.
            override fun changeDataOrState(data: List<BaseItemUiModel>) {
                videosContent = data as MutableList<BaseItemUiModel>
                if (_videoUi != null) bindContent()
            }

            // Errors for an empty list are only printed to standard output; nothing is shown to
            // the user.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                println(error)
            }

            override fun showEmptyData(show: Boolean) {
            }

            // Showing appends one progress item at the end, and hiding removes the first one
            // found. Two shows followed by one hide leave one item. Neither branch rebinds, so the
            // change appears on the next bindContent.
            override fun showEmptyProgress(show: Boolean) {
                if (show) {
                    videosContent.add(ProgressPageItemUiModel())
                } else {
                    val index = videosContent.indexOfFirst { it is ProgressPageItemUiModel }
                    if (index != -1) videosContent.removeAt(index)
                }
            }
        },
        paginatorProvider = { paginator }
    )

    /**
     * This block must come after paginator and pageStateHandler, since it calls paginator.jump and
     * initializers run top to bottom. Playback and the first page request start at once, while the
     * viewer data is loaded asynchronously.
     */
    init {
        player.prepareAndPlay(MediaItem.fromUri(args.video.videos[0]))
        paginator.jump()
        viewModelScope.launch {
            myGender = getMyGenderUseCase()
            myId = getMyIdUserUseCase().toLong()
            // Both viewer values are read before the main UI model is built, because
            // VideoDetailsUiModel needs the gender and id together.
            _videoUi = VideoDetailsUiModel(
                model = args.video,
                genderViewer = myGender!!,
                idViewer = myId,
            )
            bindContent()
            // The view is recorded only after the content is bound. A failure is logged and leaves
            // the screen as it is.
            try {
                addViewOnVideoUseCase(args.video.id)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onResume() {
        if (playingAfterPause) {
            player.play()
        }
    }

    override fun onPause() {
        // Captured before pausing, since isPlaying is false once pause has run.
        playingAfterPause = player.isPlaying
        player.pause()
    }

    fun onUserClicked(videoUi: VideoDetailsUiModel) {
        // Opens the profile by numeric publisher id, while mentions in the text go by username.
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(videoUi.model.publisher.id)))
    }

    fun onReactionPicked(video: VideoDetailsUiModel, idReaction: Int) {
        // While a reaction request is in flight, further picks are ignored rather than queued. The
        // guard covers any video, because it uses one job and not one job per publication.
        if (reactionPickJob?.isActive == true) return
        reactionPickJob = viewModelScope.launch(defaultDispatcher) {
            try {
                val old = video
                // The new reaction is shown before the request is sent; picking the current
                // reaction again removes it (PublicationModel.updateReaction). The server's
                // answer then replaces the local one.
                val newUi = old.copy(model = old.model.updateReaction(idReaction))
                // The optimistic model is bound as the main video directly. updateVideo then
                // stores it in _videoUi or in the recommendation lists, depending on its type.
                withContext(uiDispatcher) {
                    bindContent(mainVideo = newUi)
                    updateVideo(newUi)
                }
                val fromServer = updateReactionPublicationUseCase(old.model, idReaction)
                withContext(uiDispatcher) {
                    // Only the model is replaced by the server's answer; the other fields of the
                    // original UI model are kept through copy.
                    updateVideo(old.copy(model = fromServer))
                    bindContent()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun onHashtagClickListener(hashtag: String) {
        navigator.goForward(Screens.Search(hashtag))
    }

    fun onMentionUserClickListener(username: String) {
        navigator.goForward(Screens.ProfileRedirect(UserId.Username(username)))
    }

    fun onDescriptionLongClicked(videoDetailsUi: VideoDetailsUiModel) {
        clipboardManagerUtil.copy(videoDetailsUi.model.content)
        // The description text goes to the clipboard, and a one-shot message confirms the copy.
        _message.value = resourceManager.getString(R.string.copied)
    }

    fun onShareClicked(video: VideoDetailsUiModel) {
        navigator.goForward(Screens.ShareLink(video.model.url), DisabledAnimationData())
    }

    /**
     * Job used by onReactionPicked for its in-flight guard; null until the first pick.
     */
    internal var reactionPickJob: Job? = null

    fun onOptionsClicked(videoUi: BaseItemUiModel? = null) {
        // With no argument, the options refer to the main video. If the main UI model is not built
        // yet either, nothing opens.
        val targetUi = videoUi ?: _videoUi ?: return
        val publication = targetUi.model as PublicationModel
        val publisher = publication.publisher
        // Every option is generated, even when it is not offered, so that its id can be matched in
        // the listener below. Ids of options that were not shown never arrive. For example,
        // another user's favorited video offers copy link, remove from favorite, hide and report.
        // Block is added as well when the publisher is not an admin, not already blocked and not
        // police. An own video offers copy link, edit, change visibility, one comments toggle
        // matching its state, and delete.
        val options = mutableListOf<OptionItemUiModel>()

        val copyLinkOption = publicationOptionsGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)
        val addToFavoriteOption = publicationOptionsGenerator.generateAddToFavoriteOption()
        if (publisher.id != myId && !publication.isFavorite) {
            options.add(addToFavoriteOption)
        }
        val removeFromFavoriteOption =
            publicationOptionsGenerator.generateRemoveFromFavoriteOption()
        if (publisher.id != myId && publication.isFavorite) {
            options.add(removeFromFavoriteOption)
        }
        val editOption = publicationOptionsGenerator.generateEditOption()
        if (publisher.id == myId) {
            options.add(editOption)
        }
        val changeVisibilityOption =
            publicationOptionsGenerator.generateChangeVisibilityOption(publication.privacyState)
        if (publisher.id == myId) {
            options.add(changeVisibilityOption)
        }
        val disableCommentsOption = publicationOptionsGenerator.generateDisableCommentsOption()
        if (publisher.id == myId && publication.commentsState == PublicationModel.CommentsState.ENABLE) {
            options.add(disableCommentsOption)
        }
        val enableCommentsOption = publicationOptionsGenerator.generateEnableCommentsOption()
        if (publisher.id == myId && publication.commentsState == PublicationModel.CommentsState.DISABLE) {
            options.add(enableCommentsOption)
        }
        val hidePublicationOption = publicationOptionsGenerator.generateHidePublicationOption()
        if (publisher.id != myId) {
            options.add(hidePublicationOption)
        }
        val reportOption = publicationOptionsGenerator.generateReportOption()
        if (publisher.id != myId) {
            options.add(reportOption)
        }
        val blockUserOption = publicationOptionsGenerator.generateBlockUserOption()
        if (publisher.id != myId && !publisher.isAdmin && !publisher.isBlocked && !publisher.isPolice) {
            options.add(blockUserOption)
        }
        val deleteOption = publicationOptionsGenerator.generateDeleteOption()
        if (publisher.id == myId) {
            options.add(deleteOption)
        }
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = options,
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = idObserver
            )
        )
        ResultBus.setEventListener(
            idObserver, ResultBus.Event.PICK_OPTIONS
        ) { idsOption: List<Long> ->
            when (idsOption.first()) {
                addToFavoriteOption.id -> {
                    onFavoriteClicked(targetUi)
                }
                removeFromFavoriteOption.id -> {
                    onFavoriteClicked(targetUi)
                }
                copyLinkOption.id -> {
                    onCopyLinkOfClicked(targetUi)
                }
                editOption.id -> {
                    navigator.goForward(Screens.PublicationEditor(targetUi.model as PublicationModel))
                }
                changeVisibilityOption.id -> {
                    onChangeVisibilityClicked(targetUi)
                }
                // Both comment options call one toggle, which reads the current state from the
                // model itself.
                enableCommentsOption.id, disableCommentsOption.id -> {
                    onSwitchEnableCommentClicked(targetUi)
                }
                hidePublicationOption.id -> {
                    onHideClicked(targetUi)
                }
                reportOption.id -> {
                    onReportClicked(targetUi)
                }
                blockUserOption.id -> {
                    onBlockUserClicked(targetUi)
                }
                deleteOption.id -> {
                    onDeleteClicked(targetUi)
                }
            }
        }
    }

    internal fun onDeleteClicked(videoUi: BaseItemUiModel) {
        // A fresh id for this dialog. CONFIRM_POSITIVE events with any other id are ignored by the
        // listener below.
        val confirmActionId = View.generateViewId()
        val positiveButton = Screens.ConfirmAction.Button(
            text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_confirm),
            textColor = R.color.text_primary,
            backgroundTint = R.color.button_bg_warning
        )
        val negativeButton = Screens.ConfirmAction.Button(
            text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_dismiss),
            textColor = R.color.text_soft,
            backgroundTint = R.color.button_stroke_primary
        )
        navigator.goForward(DialogNavigationControllerScreen())
        navigator.goForward(
            Screens.ConfirmAction(
                idConfirm = confirmActionId,
                image = R.drawable.ic_close_red,
                title = resourceManager.getString(R.string.feed_options_delete_publication_dialog_title),
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                idObserver = idObserver,
                closeAfterClickingOfThePositive = true,
            )
        )
        ResultBus.setEventListener(idObserver, ResultBus.Event.CONFIRM_POSITIVE) { idAction: Int ->
            // only react to the confirmation dialog opened here
            if (idAction == confirmActionId) {
                viewModelScope.launch {
                    try {
                        // The item is removed locally only after the server call returns, so a
                        // failed delete leaves the list unchanged and is only logged.
                        deletePublicationUseCase(videoUi.model as PublicationModel)
                        videosContent.removeAll { it.identifier == videoUi.identifier }
                        withContext(uiDispatcher) {
                            bindContent()
                            if (videoUi is VideoUiModel) {
                                // The paginator keeps its own copy of recommendation items. Only
                                // VideoUiModel items live there, so removing from it keeps later
                                // pages from bringing the item back into videosContent.
                                paginator.removeIf { it.identifier == videoUi.identifier }
                            }
                        }
                    } catch (t: Throwable) {
                        Timber.e(t)
                    }
                }
            }
        }
    }

    internal fun onBlockUserClicked(videoUi: BaseItemUiModel) {
        // A recommendation carries its publisher on a VideoUiModel. Any other item is treated as
        // the main VideoDetailsUiModel.
        val publisher =
            if (videoUi is VideoUiModel) videoUi.model.publisher
            else (videoUi as VideoDetailsUiModel).model.publisher
        // Launched on appScope rather than viewModelScope, which is cancelled when the view model
        // is cleared. This matters because blocking the main video's author navigates back before
        // the server call runs.
        appScope.launch(defaultDispatcher) {
            // When the blocked user authored the main video, the whole screen is closed instead of
            // filtering the list.
            if (args.video.publisher.id == publisher.id) {
                // close the player screen
                withContext(uiDispatcher) {
                    navigator.goBack()
                }
            } else {
                withContext(uiDispatcher) {
                    // 1) remove from bind model
                    videosContent.removeAll { (it as? VideoUiModel)?.model?.publisher?.id == publisher.id }
                    paginator.removeIf { (it as? VideoUiModel)?.model?.publisher?.id == publisher.id }
                    // 2) notify
                    bindContent()
                }
            }
            // server
            try {
                // The block request is sent after the local change in both branches. A failure is
                // only logged, and the local removal stays.
                updateUserBlockStateUseCase(publisher)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun onRecommendationVideoClicked(videoUi: VideoUiModel) {
        // Each recommendation opens a new player screen instead of replacing the current video.
        navigator.goForward(Screens.Player(videoUi.model))
    }

    internal fun onReportClicked(videoUi: BaseItemUiModel) {
        val title = resourceManager.getString(R.string.report_options_title)
        val options = mutableListOf<OptionItemUiModel>()
        // Seven fixed reasons are offered, and the chosen option's title is the report text sent
        // to the server.
        val spamOption = reportOptionsGenerator.generateSpamOption()
        options.add(spamOption)
        val dislikeOption = reportOptionsGenerator.generateDislikeOption()
        options.add(dislikeOption)
        val hostileStatementsOption = reportOptionsGenerator.generateHostileStatementsOption()
        options.add(hostileStatementsOption)
        val violenceOption = reportOptionsGenerator.generateViolenceOption()
        options.add(violenceOption)
        val falseInfoOption = reportOptionsGenerator.generateFalseInfoOption()
        options.add(falseInfoOption)
        val personalDataOption = reportOptionsGenerator.generatePersonalDataOption()
        options.add(personalDataOption)
        val otherOption = reportOptionsGenerator.generateOtherOption()
        options.add(otherOption)
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = options,
                header = OptionHeaderItemUiModel(title),
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = idObserver
            )
        )
        ResultBus.setEventListener(
            idObserver, ResultBus.Event.PICK_OPTIONS
        ) { idsOption: List<Long> ->
            when (idsOption.first()) {
                spamOption.id -> sendReport(videoUi, spamOption.title)
                dislikeOption.id -> sendReport(videoUi, dislikeOption.title)
                hostileStatementsOption.id -> sendReport(videoUi, hostileStatementsOption.title)
                violenceOption.id -> sendReport(videoUi, violenceOption.title)
                falseInfoOption.id -> sendReport(videoUi, falseInfoOption.title)
                personalDataOption.id -> sendReport(videoUi, personalDataOption.title)
                otherOption.id -> sendReport(videoUi, otherOption.title)
            }
        }
    }

    internal fun sendReport(item: BaseItemUiModel, report: String) {
        // Runs on viewModelScope, so the report is tied to this screen's lifetime.
        viewModelScope.launch {
            try {
                reportPublicationUseCase(item.identifier, report)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                // In finally, so the thank-you dialog opens whether the request succeeds or
                // throws.
                openThanksForReportDialog()
            }
        }
    }

    private fun openThanksForReportDialog() {
        navigator.goForward(Screens.ReportSubmittedDialog)
    }

    internal fun onHideClicked(videoUi: BaseItemUiModel) {
        // The server call comes first. On failure nothing is removed locally and the error is only
        // logged.
        appScope.launch(defaultDispatcher) {
            try {
                hidePublicationUseCase(videoUi.identifier)
                withContext(uiDispatcher) {
                    videosContent.removeAll { it.identifier == videoUi.identifier }
                    bindContent()
                    if (videoUi is VideoUiModel) {
                        paginator.removeIf { it.identifier == videoUi.identifier }
                    }
                }
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }

    /**
     * In-flight jobs keyed by publication identifier. A repeat click on the same publication is
     * ignored while its request runs, but different publications proceed in parallel. Finished
     * jobs stay in the map and are only checked through isActive.
     */
    internal var switchEnableCommentJob: HashMap<Long, Job> = hashMapOf()

    internal fun onSwitchEnableCommentClicked(videoUi: BaseItemUiModel) {
        val identifier = videoUi.identifier
        if (switchEnableCommentJob[identifier]?.isActive == true) return
        switchEnableCommentJob[identifier] = viewModelScope.launch(defaultDispatcher) {
            try {
                val model = videoUi.model as PublicationModel
                // DISABLE sends true and yields ENABLE, and ENABLE sends false and yields DISABLE.
                // Any other state sends no request and keeps the state as it is.
                val commentsEnabled = when (model.commentsState) {
                    PublicationModel.CommentsState.DISABLE -> {
                        enableOrDisablePublicationCommentsUseCase(identifier, true)
                        PublicationModel.CommentsState.ENABLE
                    }
                    PublicationModel.CommentsState.ENABLE -> {
                        enableOrDisablePublicationCommentsUseCase(identifier, false)
                        PublicationModel.CommentsState.DISABLE
                    }
                    else -> model.commentsState
                }
                val new = model.copy(commentsState = commentsEnabled)
                // The rebuilt UI model keeps the input's type, so updateVideo stores it in
                // _videoUi or in the recommendation lists accordingly.
                val dataUi = if (videoUi is VideoDetailsUiModel) {
                    VideoDetailsUiModel(new, myGender!!, myId)
                } else {
                    VideoUiModel(new, myId)
                }
                withContext(uiDispatcher) {
                    // notify content
                    updateVideo(dataUi)
                    bindContent()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Per-publication in-flight guard for privacy changes, with the same rules as
     * switchEnableCommentJob.
     */
    internal var publicationPrivacySelectJobs: HashMap<Long, Job> = hashMapOf()

    internal fun onChangeVisibilityClicked(videoUi: BaseItemUiModel) {
        val publication = videoUi.model as PublicationModel
        val options = mutableListOf<OptionItemUiModel>()
        val publicPrivacyState = publicationOptionsGenerator.generatePublicPrivacyOption()
        options.add(publicPrivacyState)
        val followersPrivacyState = publicationOptionsGenerator.generateFollowersPrivacyOption()
        options.add(followersPrivacyState)
        val excludeUsersPrivacyState =
            publicationOptionsGenerator.generateExcludeUsersPrivacyOption()
        options.add(excludeUsersPrivacyState)
        val includeUsersPrivacyState =
            publicationOptionsGenerator.generateIncludeUsersPrivacyOption()
        options.add(includeUsersPrivacyState)
        val onlyMePrivacyState = publicationOptionsGenerator.generateOnlyMePrivacyOption()
        options.add(onlyMePrivacyState)
        val anonymousPrivacyState = publicationOptionsGenerator.generateAnonymousPrivacyOption()
        options.add(anonymousPrivacyState)
        // The current privacy state's ordinal is passed to check together with the options list.
        // The picker uses radio-button behaviour and reports back through the same idObserver.
        navigator.goForward(
            Screens.OptionPicker(
                options = options.check(publication.privacyState.ordinal),
                header = OptionHeaderItemUiModel(
                    title = resourceManager.getString(R.string.publication_privacy_title),
                    description = resourceManager.getString(R.string.publication_privacy_desc)
                ),
                toolbar = Screens.OptionPicker.OptionsBar(
                    text = resourceManager.getString(R.string.publication_privacy_audience),
                    actionButtonImage = R.drawable.ic_arrow_back_black
                ),
                behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
                idObserver = idObserver
            )
        )
        ResultBus.setEventListener(
            idObserver, ResultBus.Event.PICK_OPTIONS
        ) { idsOption: List<Long> ->
            when (idsOption.first()) {
                // Public, followers, only-me and anonymous are applied at once. The two user-list
                // states first open a user picker.
                publicPrivacyState.id -> {
                    onPublicationPrivacySelected(videoUi, PrivacyState.PUBLIC)
                }
                followersPrivacyState.id -> {
                    onPublicationPrivacySelected(videoUi, PrivacyState.FOLLOWERS)
                }
                excludeUsersPrivacyState.id -> {
                    onSelectUsersForPrivacyClicked(videoUi, PrivacyState.EXCLUDE_USERS)
                }
                includeUsersPrivacyState.id -> {
                    onSelectUsersForPrivacyClicked(videoUi, PrivacyState.INCLUDE_USERS)
                }
                onlyMePrivacyState.id -> {
                    onPublicationPrivacySelected(videoUi, PrivacyState.ONLY_ME)
                }
                anonymousPrivacyState.id -> {
                    onPublicationPrivacySelected(videoUi, PrivacyState.ANONYMOUS)
                }
            }
        }
    }

    internal fun onPublicationPrivacySelected(videoUi: BaseItemUiModel, privacyState: PrivacyState) {
        val identifier = videoUi.identifier
        if (publicationPrivacySelectJobs[identifier]?.isActive == true) return
        publicationPrivacySelectJobs[identifier] = viewModelScope.launch(defaultDispatcher) {
            val old = videoUi.model as PublicationModel
            // The new UI model is prepared before the request, but updateVideo only applies it
            // after the server accepts the change. A failure leaves the displayed state unchanged.
            val new = old.copy(privacyState = privacyState)
            val dataUi = if (videoUi is VideoDetailsUiModel) {
                VideoDetailsUiModel(new, myGender!!, myId)
            } else {
                VideoUiModel(new, myId)
            }
            try {
                updatePublicationPrivacyUseCase(old, privacyState)
                withContext(uiDispatcher) {
                    // notify content
                    updateVideo(dataUi)
                    bindContent()
                }
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
        }
    }

    internal fun onSelectUsersForPrivacyClicked(videoUi: BaseItemUiModel, privacyState: PrivacyState) {
        val identifier = videoUi.identifier
        // EXCLUDE_USERS picks the exclude target, and any other state falls back to the include
        // target.
        val target = if (privacyState == PrivacyState.EXCLUDE_USERS)
            Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
        else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
        navigator.goForward(
            Screens.UserPicker(
                target = target,
                idPublication = identifier,
                idObserver = idObserver
            )
        )
        ResultBus.setEventListener(
            idObserver, ResultBus.Event.SELECT_USERS
        ) { selectedUsers: List<UserInfoUiModel> ->
            navigator.goBack()
            viewModelScope.launch {
                try {
                    addUsersToPublicationPrivacyUseCase(
                        idPublication = identifier,
                        selectedUsers = selectedUsers.map { it.model.id },
                        privacyState = privacyState
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: java.lang.Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Per-publication in-flight guard for favorite toggles, with the same rules as the other job
     * maps.
     */
    internal var favoriteClickJobs: HashMap<Long, Job> = hashMapOf()

    fun onFavoriteClicked(video: BaseItemUiModel) {
        val identifier = video.identifier
        if (favoriteClickJobs[identifier]?.isActive == true) return
        favoriteClickJobs[identifier] = viewModelScope.launch(defaultDispatcher) {
            val old = video.model as PublicationModel
            // Toggles the favorite flag. For example, a favorited item sends false, and on success
            // it is rebound with isFavorite false.
            val new = old.copy(isFavorite = !old.isFavorite)
            val dataUi = if (video is VideoDetailsUiModel) {
                VideoDetailsUiModel(new, myGender!!, myId)
            } else {
                VideoUiModel(new, myId)
            }
            try {
                updateFavoritePublicationUseCase(old, new.isFavorite)
                withContext(uiDispatcher) {
                    // notify content
                    updateVideo(dataUi)
                    bindContent()
                }
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
        }
    }

    internal fun onCopyLinkOfClicked(videoUi: BaseItemUiModel) {
        // The link comes from the publication's url, unlike onDescriptionLongClicked, which copies
        // the text content.
        val link = (videoUi.model as PublicationModel).url
        clipboardManagerUtil.copy(link)
        _message.value = resourceManager.getString(R.string.copied)
    }

    /**
     * Default arguments are evaluated on each call, so the no-argument form reads videoUi and the
     * current videosContent at that moment.
     */
    fun bindContent(
        mainVideo: VideoDetailsUiModel = videoUi,
        extraContent: List<BaseItemUiModel> = videosContent
    ) {
        // LiveData.setValue must run on the main thread, which is why callers working on
        // defaultDispatcher wrap this in withContext(uiDispatcher).
        _content.value = mutableListOf<BaseItemUiModel>().apply {
            add(mainVideo)
            // The title and divider appear only when at least one recommendation exists. Extras
            // holding only a progress item yield [main, progress]. Extras [v1, v2, progress] yield
            // [main, title, divider, v1, v2, progress].
            if (extraContent.any { it is VideoUiModel }) {
                add(titleRecommendation())
                add(HorizontalDividerUiModel(identifier = 1L))
            }
            addAll(extraContent)
        }
    }

    private fun titleRecommendation(): TitleUiModel {
        return TitleUiModel(
            text = resourceManager.getString(R.string.player_title_recommendations),
            color = R.color.text_normal,
            identifier = 1L,
        )
    }

    internal fun updateVideo(video: BaseItemUiModel) {
        // Nothing is rebound here, so callers call bindContent afterwards to show the change.
        if (video is VideoDetailsUiModel) {
            _videoUi = video
        }
        if (video is VideoUiModel) {
            // A recommendation is replaced in the paginator and in videosContent, each at the
            // first item with the same identifier. If videosContent has no match, it is left
            // unchanged.
            paginator.replaceFirstIf({ video }) { it.identifier == video.identifier }
            val index = videosContent.indexOfFirst { (it as? VideoUiModel)?.identifier == video.identifier }
            if (index != -1) {
                videosContent[index] = video
            }
        }
    }

    /**
     * Created on first use, when an options picker is first opened.
     */
    private val publicationOptionsGenerator by lazy {
        PublicationOptionsGenerator(resourceManager)
    }

    private val reportOptionsGenerator by lazy {
        ReportOptionsGenerator(resourceManager)
    }

    internal val updateReactionPublicationUseCase: UpdateReactionPublicationUseCase by genInject()
    internal val deletePublicationUseCase: DeletePublicationUseCase by genInject()
    internal val enableOrDisablePublicationCommentsUseCase: EnableOrDisablePublicationCommentsUseCase by genInject()

    override fun onCleared() {
        // The player is released here, so it must not be used after the view model is cleared.
        // viewModelScope jobs are cancelled by the framework, while work started on appScope can
        // continue.
        player.release()
        pageStateHandler.unbindPaginator()
        paginator.release()
        super.onCleared()
    }

    /**
     * Each item is mapped with the value myId has at mapping time.
     */
    private fun toVideoUi(publications: List<PublicationModel>): List<VideoUiModel> = publications.map(::toVideoUi)

    private fun toVideoUi(publication: PublicationModel): VideoUiModel = VideoUiModel(publication, myId)

    fun onCommentClicked(publicationUi: VideoDetailsUiModel) {
        val publication = publicationUi.model
        navigator.goForward(
            Screens.CommentsBottomSheet(
                publicationId = publication.id,
                commentsCount = publication.commentsCount
            )
        )
    }

    companion object {
        /**
         * Placeholder value that myId holds until the init coroutine reads the user's id.
         */
        private const val INCORRECT_MY_ID = -1L
    }
}
