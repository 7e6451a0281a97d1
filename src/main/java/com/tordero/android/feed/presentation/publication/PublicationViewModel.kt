/*
 * Backs the screen for one publication. On creation it loads the publication by the id in its
 * screen arguments, waits for the current user, and exposes both as one LiveData pair, along with
 * progress, error and message streams. User actions either navigate through the injected navigator
 * or open option pickers and confirm dialogs. Their answers come back through ResultBus listeners
 * registered under this instance's idObserver. Favourite, reaction, hide and block requests run in
 * appScope and are stored in appPool under a key built from the use case class name and the
 * publication id, so a repeat tap is ignored while one is pending. Most actions read content.value
 * with a non-null assertion, so they assume the initial load succeeded.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.core.presentation.navigation.Screens.PublicationEditor
import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tordero.android.R
import com.tordero.android.core.domain.di.genInject
import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.Screens.Browser
import com.tordero.android.core.presentation.navigation.Screens.ConfirmAction
import com.tordero.android.core.presentation.navigation.Screens.MainBottomDialogNavigationController
import com.tordero.android.core.presentation.navigation.Screens.MediaViewer
import com.tordero.android.core.presentation.navigation.Screens.OptionPicker
import com.tordero.android.core.presentation.navigation.Screens.ProfileRedirect
import com.tordero.android.core.presentation.navigation.Screens.ReportSubmittedDialog
import com.tordero.android.core.presentation.navigation.Screens.ShareLink
import com.tordero.android.core.presentation.navigation.Screens.UserPicker
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import com.tordero.android.feed.domain.usecase.GetPublicationByIdUseCase
import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import me.aartikov.alligator.AndroidNavigator

/**
 * Only args.idPublication is read from the screen arguments, and only once, in init.
 */
class PublicationViewModel(
    private val args: Screens.Publication
) : BaseViewModel() {

    // Navigation

    internal val navigator: AndroidNavigator by genInject()

    // Injections

    internal val appScope by injectApplicationScope()

    /**
     * Map of running jobs keyed by an Int. The favourite, reaction, hide and block handlers look a
     * key up before launching and return early if a job is already stored there.
     */
    internal val appPool by injectApplicationCoroutinePool()

    /**
     * Dispatcher the privacy update runs on; it switches back to uiDispatcher for every LiveData
     * write.
     */
    private val defaultDispatcher by injectDefaultDispatcher()

    internal val uiDispatcher by injectUiDispatcher()


    // UseCases

    private val clipboardManagerUtil: ClipboardManagerUtil by genInject()

    /**
     * Used for the delete dialog, report title and copy confirmation. The privacy picker reads its
     * strings from PublicationUtil.resourceManager instead.
     */
    private val resourceManager: ResourceManager by genInject()

    private val getPublicationByIdUseCase: GetPublicationByIdUseCase by genInject()

    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase by genInject()

    internal val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by genInject()

    internal val updateUserBlockStateUseCase: UpdateUserBlockStateUseCase by genInject()

    private val updatePublicationPrivacyUseCase: UpdatePublicationPrivacyUseCase by genInject()

    internal val addUsersToPublicationPrivacyUseCase: AddUsersToPublicationPrivacyUseCase by genInject()

    private val hidePublicationUseCase: HidePublicationUseCase by genInject()

    internal val updateFavoritePublicationUseCase: UpdateFavoritePublicationUseCase by genInject()

    internal val deletePublicationUseCase: DeletePublicationUseCase by genInject()

    internal val updateReactionPublicationUseCase: UpdateReactionPublicationUseCase by genInject()

    private val reportPublicationUseCase: ReportPublicationUseCase by genInject()

    /**
     * Receives pin and comment state changes together with ::bindContentPublication, so the result
     * can be written back into content.
     */
    private val publicationActionsExecuter: PublicationActionsExecuter by genInject()

    // Result bus observer id

    internal val idObserver = hashCode()

    // Data

    internal lateinit var viewer: UserModel

    // Local Data

    private val _content = MutableLiveData<Pair<PublicationModel, UserModel>>()

    private val _emptyProgress = MutableLiveData<Boolean>()

    private val _message = MutableLiveData<String>()

    private val _error = MutableLiveData<Boolean>()


    // Jobs

    private var publicationPrivacySelectJob: Job? = null

    /**
     * Three things start together in viewModelScope: a viewer flow collector, a cache load in a
     * child job, and the publication request. Content is published only after the publication has
     * arrived and the cache job has finished.
     */
    init {
        viewModelScope.launch {
            // Null emissions are dropped, so viewer is only ever replaced by a real user. The
            // collector runs for the life of viewModelScope, not just the initial load.
            getCurrentUserFromCacheUseCase.asFlow()
                .filterNotNull()
                .onEach { updateViewer(it) }
                .launchIn(this)
            // Launched as a separate child so the cache load overlaps the publication request
            // instead of running after it.
            val viewerJob = launch { loadCurrentUserCache() }

            val publication: PublicationModel

            try {
                // Progress is raised and a stale error cleared before the request. The finally
                // block lowers progress whether the load succeeded or threw.
                _emptyProgress.value = true
                _error.value = false
                publication = getPublicationByIdUseCase(args.idPublication)

                // Waits for loadCurrentUserCache before reading viewer. viewer is lateinit, so
                // reading it unassigned would throw, and that exception would land in the catch
                // below and set the error flag.
                viewerJob.join()
                _content.value = publication to viewer
            } catch (e: Exception) {
                Timber.e(e)
                // Any failure, whether from the request or from reading viewer, leaves content
                // unset and raises emptyError. Actions that force-unwrap content must therefore
                // not be reachable in that state.
                _error.value = true
            } finally {
                _emptyProgress.value = false
            }
        }
    }

    val content: LiveData<Pair<PublicationModel, UserModel>>
        get() = _content

    val emptyProgress: LiveData<Boolean>
        get() = _emptyProgress

    val message: LiveData<String>
        get() = _message

    val emptyError: LiveData<Boolean>
        get() = _error

    // Actions

    fun onUserClickListener() {
        // checkNotNull throws IllegalStateException if the publication has not loaded. Most other
        // actions use !! and throw NullPointerException instead.
        val publication = checkNotNull(content.value).first
        val publisher = publication.publisher
        val user = UserId.NumericId(publisher.id)
        navigator.goForward(ProfileRedirect(user))
    }

    fun onOptionsClickListener() {
        // Only the publication is taken from content; the viewer comes from the field, which the
        // flow collector may have refreshed since content was built.
        val (publication, _) = content.value!!


        val viewer = viewer
        val viewerId = viewer.id
        val publisher = publication.publisher
        val publisherId = publisher.id


        // Menu contents depend on whether the viewer published this post. Copy link always comes
        // first. Own posts add edit, unpin if pinned, change visibility and delete. Other users'
        // posts add add-to or remove-from favourites, hide, report, block when blockable and not
        // blocked, and unlock when blocked. Example: your own pinned post shows copy link, edit,
        // unpin, change visibility, delete.
        val options = arrayListOf<OptionItemUiModel>()

        val copyLinkOption = PublicationUtil.optionsGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)

        // Favorites

        val addToFavoriteOption = PublicationUtil.optionsGenerator.generateAddToFavoriteOption()
        // Exactly one of the two favourite entries appears for someone else's post, chosen by
        // isFavorite; neither appears on your own post.
        if (publisherId != viewerId) {
            if (!publication.isFavorite) {
                options.add(addToFavoriteOption)
            }
        }

        val removeFromFavoriteOption = PublicationUtil.optionsGenerator.generateRemoveFromFavoriteOption()
        if (publisherId != viewerId) {
            if (publication.isFavorite) {
                options.add(removeFromFavoriteOption)
            }
        }

        // Modification and Privacy settings

        val editOption = PublicationUtil.optionsGenerator.generateEditOption()
        if (publisherId == viewerId) {
            options.add(editOption)
        }

        val pinOption = PublicationUtil.optionsGenerator.generatePinOption()
        if (publisherId == viewerId) {
            if (!publication.isPinned) {
            }
        }

        val unpinOption = PublicationUtil.optionsGenerator.generateUnpinOption()
        if (publisherId == viewerId) {
            if (publication.isPinned) {
                options.add(unpinOption)
            }
        }

        // The visibility entry is generated from the current privacyState, so its appearance
        // reflects the audience at the moment the menu opens.
        val changeVisibilityOption = PublicationUtil.optionsGenerator.generateChangeVisibilityOption(
            publication.privacyState
        )
        if (publisherId == viewerId) {
            options.add(changeVisibilityOption)
        }

        val disableCommentsOption = PublicationUtil.optionsGenerator.generateDisableCommentsOption()

        val enableCommentsOption = PublicationUtil.optionsGenerator.generateEnableCommentsOption()

        // Moderation

        val hidePublicationOption = PublicationUtil.optionsGenerator.generateHidePublicationOption()
        if (publisherId != viewerId) {
            options.add(hidePublicationOption)
        }

        val reportOption = PublicationUtil.optionsGenerator.generateReportOption()
        if (publisherId != viewerId) {
            options.add(reportOption)
        }

        val blockUserOption = PublicationUtil.optionsGenerator.generateBlockUserOption()
        if (publisherId != viewerId) {
            // A blocked publisher gets only the unlock entry. A publisher that is neither
            // blockable nor blocked gets neither entry.
            if (publisher.isBlockable && !publisher.isBlocked) {
                options.add(blockUserOption)
            }
        }

        val unlockUserOption = PublicationUtil.optionsGenerator.generateUnlockUserOption()
        if (publisherId != viewerId) {
            if (publisher.isBlocked) {
                options.add(unlockUserOption)
            }
        }

        val deleteOption = PublicationUtil.optionsGenerator.generateDeleteOption()
        if (publisherId == viewerId) {
            options.add(deleteOption)
        }


        // Local copy of the instance's observer id. The same value is used to register the
        // listener and to build the picker, so the picker's results reach this listener.
        val idObserver = idObserver
        // The lambda captures options and the publication snapshot from when the menu was opened.
        // Later changes to content are not seen by these branches.
        ResultBus.setEventListener(idObserver, ResultBus.Event.PICK_OPTIONS) { selectedOptions: List<Long>? ->
            if (selectedOptions == null) return@setEventListener

            // The picker reports option ids (-1 when it closes without a pick); a pick closes it.
            selectedOptions.forEach { id ->
                val option = options.firstOrNull { it.id == id } ?: return@forEach
                // The picker is closed before the chosen action runs. Actions that open their own
                // screens, such as delete, report or visibility, therefore push them after the
                // picker is gone.
                navigator.goBack()
                // Branches compare the picked item against the locally generated option objects,
                // so each branch is tied to the exact instance created above.
                when (option) {

                    // Favorites

                    addToFavoriteOption -> {
                        // Both favourite entries call the same toggle; its pool key keeps a second
                        // tap from starting a parallel request.
                        onFavoriteClicked()
                    }

                    removeFromFavoriteOption -> {
                        onFavoriteClicked()
                    }

                    // Modification and Privacy settings

                    editOption -> {
                        navigator.goForward(PublicationEditor(publication))
                    }

                    pinOption -> {
                        // Pin and comment changes are delegated with this view model's tag and
                        // bindContentPublication as the callback that stores the returned
                        // publication.
                        publicationActionsExecuter.updatePinState(publication, true, tag, ::bindContentPublication)
                    }

                    unpinOption -> {
                        publicationActionsExecuter.updatePinState(publication, false, tag, ::bindContentPublication)
                    }

                    changeVisibilityOption -> {
                        onPrivacyClickListener()
                    }

                    // Comments

                    disableCommentsOption -> {
                        publicationActionsExecuter.updateCommentsState(publication, false, tag, ::bindContentPublication)
                    }

                    enableCommentsOption -> {
                        publicationActionsExecuter.updateCommentsState(publication, true, tag, ::bindContentPublication)
                    }


                    // Moderation

                    hidePublicationOption -> {
                        onHidePublicationClicked()
                    }

                    reportOption -> {
                        onReportClicked()
                    }

                    blockUserOption -> {
                        onBlockOrUnlockUserClicked()
                    }

                    unlockUserOption -> {
                        onBlockOrUnlockUserClicked()
                    }

                    deleteOption -> {
                        onDeletePublicationClicked()
                    }

                    // Common Actions

                    copyLinkOption -> {
                        onCopyLinkOfPublicationClicked()
                    }
                }
            }

        }
        // The picker carries idObserver so its PICK_OPTIONS results are delivered to the listener
        // registered just above.
        val optionPicker = OptionPicker(options, behaviour = OptionPicker.Behaviour.PICKER, idObserver = idObserver)

        // The bottom dialog controller is pushed first and the picker second, the same two-step
        // order used for the report picker.
        navigator.goForward(MainBottomDialogNavigationController())
        navigator.goForward(optionPicker)
    }

    @JvmName("onDeletePublicationClicked")
    internal fun onDeletePublicationClicked() {
        // A freshly generated view id makes this confirmation request distinguishable from earlier
        // ones.
        val requestKey = View.generateViewId()
        val title = resourceManager.getString(R.string.feed_options_delete_publication_dialog_title)
        val positiveButton = ConfirmAction.Button(
            text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_confirm),
            textColor = R.color.text_primary,
            backgroundTint = R.color.button_bg_warning,
        )
        val negativeButton = ConfirmAction.Button(
            text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_dismiss),
            textColor = R.color.text_soft,
            backgroundTint = R.color.button_stroke_primary,
        )

        // The dialog controller screen is pushed before ConfirmAction, so the confirmation opens
        // inside it.
        val dialog = DialogNavigationControllerScreen()
        navigator.goForward(dialog)
        val confirmActionScreen = ConfirmAction(
            idConfirm = requestKey,
            image = R.drawable.ic_close_red,
            title = title,
            positiveButton = positiveButton,
            negativeButton = negativeButton,
            idObserver = idObserver,
        )
        navigator.goForward(confirmActionScreen)


        // The CONFIRM_POSITIVE listener receives the action value from the bus and passes it on
        // with requestKey, so onConfirmDeletePublication can compare the two.
        ResultBus.setEventListener<Int>(idObserver, ResultBus.Event.CONFIRM_POSITIVE) { action -> onConfirmDeletePublication(action, requestKey) }
    }

    @JvmName("onBlockOrUnlockUserClicked")
    internal fun onBlockOrUnlockUserClicked() {
        val (publication, _) = content.value!!
        val user = publication.publisher
        val blockUserUseCaseName = updateUserBlockStateUseCase::class.java.name
        val publicationId = publication.id
        // Key is the runtime class name of the use case joined with the publication id and hashed.
        // For publication 42 it hashes the class name followed by "42", so block requests for
        // different publications do not block each other.
        val coroutinePoolKey = (blockUserUseCaseName + publicationId).hashCode()
        val runningJob = appPool[coroutinePoolKey]
        // A block or unlock already stored for this publication makes the tap a no-op rather than
        // queueing a second request.
        if (runningJob != null) {
            return
        }
        // Launched in appScope, so clearing viewModelScope does not cancel it. The key is handed
        // to blockOrUnlockUser along with the job's inputs.
        val blockOrUnlockUserJob = appScope.launch {
            blockOrUnlockUser(
                publication = publication,
                publisher = user,
                key = coroutinePoolKey,
            )
        }
        // Stored after launch; the early return above relies on this entry while the job is in the
        // pool.
        appPool[coroutinePoolKey] = blockOrUnlockUserJob

    }

    @JvmName("onReportClicked")
    internal fun onReportClicked() {
        val title = resourceManager.getString(R.string.report_options_title)
        val options = arrayListOf<OptionItemUiModel>()

        // Seven report reasons in fixed order. ReportOptionPickListener receives them by index 0
        // to 6, so reordering these lines changes which reason each listener parameter refers to.
        PublicationUtil.reportOptionsGenerator.generateSpamOption().also { options.add(it) }
        PublicationUtil.reportOptionsGenerator.generateDislikeOption().also { options.add(it) }
        PublicationUtil.reportOptionsGenerator.generateHostileStatementsOption().also { options.add(it) }
        PublicationUtil.reportOptionsGenerator.generateViolenceOption().also { options.add(it) }
        PublicationUtil.reportOptionsGenerator.generateFalseInfoOption().also { options.add(it) }
        PublicationUtil.reportOptionsGenerator.generatePersonalDataOption().also { options.add(it) }
        PublicationUtil.reportOptionsGenerator.generateOtherOption().also { options.add(it) }

        val reportOptionPicker = OptionPicker(options, header = OptionHeaderItemUiModel(title), behaviour = OptionPicker.Behaviour.PICKER)

        navigator.goForward(MainBottomDialogNavigationController())
        navigator.goForward(reportOptionPicker)
        // The whole list is passed as well, together with this view model, so the listener can
        // call back into it, for example into sendReport.
        ResultBus.setEventListener(idObserver, ResultBus.Event.PICK_OPTIONS, ReportOptionPickListener(options[0], options[1], options[2], options[3], options[4], options[5], options[6], this, options))

    }

    @JvmName("sendReport")
    internal fun sendReport(report: String) {
        // The force-unwrap sits inside the try, so a missing publication is logged like a failed
        // request rather than crashing the coroutine.
        viewModelScope.launch {
            try {
                val (publication, _) = content.value!!

                val publicationId = publication.id
                reportPublicationUseCase(publicationId, report)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                // In finally, the thanks dialog opens whether the report call succeeded or threw.
                openThanksForReportDialog()
            }
        }
    }

    private fun openThanksForReportDialog() {
        navigator.goForward(ReportSubmittedDialog)
    }

    @JvmName("onHidePublicationClicked")
    internal fun onHidePublicationClicked() {
        val (publication, _) = content.value!!
        val useCaseName = HidePublicationUseCase::class.java.name
        val publicationId = publication.id
        // Same key scheme as the other pooled actions, using HidePublicationUseCase's class name
        // plus the publication id.
        val coroutinePoolKey = (useCaseName + publicationId).hashCode()
        val runningJob = appPool[coroutinePoolKey]
        if (runningJob != null) {
            return
        }

        val job = appScope.launch {
            try {
                // Navigation is started as a child on uiDispatcher, so the screen leaves without
                // waiting for the hide request.
                launch(uiDispatcher) { navigateUpAfterHide() }
                hidePublicationUseCase(publicationId)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                // Unlike the favourite, reaction and block launches, which hand the key to
                // helpers, this job clears its own pool entry in finally. That lets a later hide
                // for the same publication start again after success or failure.
                appPool.remove(coroutinePoolKey)
            }
        }
        appPool[coroutinePoolKey] = job

    }

    @JvmName("onCopyLinkOfPublicationClicked")
    internal fun onCopyLinkOfPublicationClicked() {
        val (publication, _) = content.value!!
        val link = publication.url
        clipboardManagerUtil.copy(link)
        // Posts the copy confirmation text through message; the value is set with setValue, so
        // this must run on the main thread.
        _message.value = resourceManager.getString(R.string.copied)
    }

    fun onBackClicked() {
        onNavigationUp()
    }

    fun onPrivacyClickListener() {
        val options = arrayListOf<OptionItemUiModel>()
        PublicationUtil.optionsGenerator.generatePublicPrivacyOption().also { options.add(it) }
        PublicationUtil.optionsGenerator.generateFollowersPrivacyOption().also { options.add(it) }
        PublicationUtil.optionsGenerator.generateFollowingsPrivacyOption().also { options.add(it) }
        PublicationUtil.optionsGenerator.generateExcludeUsersPrivacyOption().also { options.add(it) }
        PublicationUtil.optionsGenerator.generateIncludeUsersPrivacyOption().also { options.add(it) }
        PublicationUtil.optionsGenerator.generateOnlyMePrivacyOption().also { options.add(it) }
        PublicationUtil.optionsGenerator.generateAnonymousPrivacyOption().also { options.add(it) }
        // The option list above must follow the declaration order of PrivacyState, because the
        // enum ordinal selects the checked row. Without content it falls back to position 1, the
        // followers entry in this list.
        val selectedOptionPosition = content.value?.let { it.first.privacyState.ordinal } ?: 1

        // The checked copy is what the picker displays. OnPrivacyPicked is built from the original
        // options list.
        val checkedOptionsList = options.check(selectedOptionPosition)

        val title = OptionPicker.OptionsBar(
            text = PublicationUtil.resourceManager.getString(R.string.publication_privacy_audience),
            actionButtonImage = R.drawable.ic_arrow_back_black
        )

        val optionHeaderItemUiModel = OptionHeaderItemUiModel(
            title = PublicationUtil.resourceManager.getString(R.string.publication_privacy_title),
            description = PublicationUtil.resourceManager.getString(R.string.publication_privacy_desc)
        )

        val idObserver = idObserver

        // OnPrivacyPicked gets the seven options by index, so their order here has to match its
        // parameters as well as PrivacyState.
        ResultBus.setEventListener(idObserver, ResultBus.Event.PICK_OPTIONS, OnPrivacyPicked(options[0], options[1], options[2], options[3], options[4], options[5], options[6], this))
        // RADIOBUTTON behaviour shows the current audience as a single checked choice, unlike the
        // PICKER menus above.
        val optionPicker = OptionPicker(
            options = checkedOptionsList,
            toolbar = title,
            header = optionHeaderItemUiModel,
            behaviour = OptionPicker.Behaviour.RADIOBUTTON,
            idObserver = idObserver
        )
        val animationData = AppearFadeAnimationData()
        navigator.goForward(optionPicker, animationData)
    }

    fun onCommentClicked() {
    }

    fun onMediaClicked(appMedia: AppMedia) {
        val publication = content.value!!.first
        val medias = publication.appMedia
        // indexOf uses equality; a media not in the publication's list gives -1, which is passed
        // to MediaViewer unchanged.
        val position = medias.indexOf(appMedia)

        val mediaViewer = MediaViewer(medias, position)
        navigator.goForward(mediaViewer, AppearFadeAnimationData())
    }

    @JvmName("onPublicationPrivacySelected")
    internal fun onPublicationPrivacySelected(privacyState: PrivacyState) {
        // Only one privacy update runs at a time. A selection made while one is pending is
        // dropped, not queued.
        if (publicationPrivacySelectJob != null) {
            return
        }

        // The job reference is assigned from launch, and the finally block clears it, so the guard
        // above reopens once the request ends.
        publicationPrivacySelectJob = viewModelScope.launch(defaultDispatcher) {
            val publication = content.value?.first!!

            try {
                // Optimistic update: the new audience is shown before the request. If switching to
                // EXCLUDE_USERS, content shows EXCLUDE_USERS at once.
                val optimisticPublication = publication.copy(privacyState = privacyState)
                // LiveData writes are switched to uiDispatcher because this coroutine runs on
                // defaultDispatcher.
                withContext(uiDispatcher) { bindContentPublication(optimisticPublication) }

                val result = updatePublicationPrivacyUseCase(
                    publication = publication,
                    newPrivacyState = privacyState,
                )
                // A second bind happens only when the returned publication differs from the
                // optimistic copy, which avoids an extra emission when they match.
                if (optimisticPublication != result) {
                    withContext(uiDispatcher) { bindContentPublication(result) }
                }
            } catch (e: Exception) {
                Timber.e(e)
                // On failure the publication read at the start is restored, undoing the optimistic
                // audience.
                withContext(uiDispatcher) { bindContentPublication(publication) }
            } finally {
                publicationPrivacySelectJob = null
            }
        }
    }

    @JvmName("onSelectUsersForPrivacyClicked")
    internal fun onSelectUsersForPrivacyClicked(privacyState: PrivacyState) {
        val publication = content.value!!.first
        val forPublicationId = publication.id

        // Only EXCLUDE_USERS maps to the exclude target; every other privacy state opens the
        // picker for included users.
        val target = if (privacyState == PrivacyState.EXCLUDE_USERS) {
            UserPicker.Target.EXCLUDE_USERS_PRIVACY
        } else {
            UserPicker.Target.INCLUDE_USERS_PRIVACY
        }

        // Captures the publication id and privacy state from when the picker opened, so the users
        // go to that publication even if content changes meanwhile.
        val listener: (List<UserInfoUiModel>) -> Unit = { selectedUsers ->

            viewModelScope.launch {
                addUsersToPrivacy(
                    selectedUsers = selectedUsers,
                    idPublication = forPublicationId,
                    privacyState = privacyState
                )
            }
        }
        // Registered under the same idObserver that is passed to UserPicker, so the SELECT_USERS
        // result returns to this listener.
        ResultBus.setEventListener(idObserver, ResultBus.Event.SELECT_USERS, listener)

        val screen = UserPicker(target = target, idObserver = idObserver, idPublication = forPublicationId)
        navigator.goForward(screen, AppearFadeAnimationData())
    }

    fun onFavoriteClicked() {
        val (publication, _) = content.value!!
        val useCaseName = updateFavoritePublicationUseCase::class.java.name
        val publicationId = publication.id
        // Keyed per use case and publication, so a favourite request for one post does not block
        // another post's request.
        val coroutinePoolKey = (useCaseName + publicationId).hashCode()
        val runningJob = appPool[coroutinePoolKey]
        if (runningJob != null) {
            return
        }
        // The coroutinePoolKey is passed to updatePublicationFavorite along with the publication
        // snapshot read above.
        val favoriteJob = appScope.launch {
            updatePublicationFavorite(publication, coroutinePoolKey)
        }
        appPool[coroutinePoolKey] = favoriteJob
    }

    fun onShareClicked() {
        val (publication, _) = content.value!!
        val screen = ShareLink(publication.url)
        navigator.goForward(screen)
    }

    /**
     * Audio publications use the same URL-in-browser behaviour as articles.
     */
    fun onGoToWebsiteAudioClicked() = onGoToWebsiteArticleClicked()


    fun onGoToWebsiteArticleClicked() {
        val (publication, _) = content.value!!
        val screen = Browser(publication.url)
        navigator.goForward(screen)
    }

    fun onReactionPicked(idReaction: Int) {
        val (publication, _) = content.value!!

        val useCaseName = updateReactionPublicationUseCase::class.java.name
        val publicationId = publication.id
        // Keyed by use case and publication, not by reaction. Picking a different reaction while
        // one is pending for the same post is ignored.
        val coroutinePoolKey = (useCaseName + publicationId).hashCode()
        val runningJob = appPool[coroutinePoolKey]
        if (runningJob != null) {
            return
        }
        // Runs in appScope with the publication snapshot, the chosen reaction id and the pool key.
        val reactionJob = appScope.launch {
            reactionPicked(publication, idReaction, coroutinePoolKey)
        }
        appPool[coroutinePoolKey] = reactionJob
    }

    @JvmName("bindContentPublication")
    internal fun bindContentPublication(publication: PublicationModel) {
        // Replaces only the publication and keeps the viewer already in content, so content must
        // be set first. LiveData.setValue must be called on the main thread; off-thread callers,
        // as in onPublicationPrivacySelected, wrap this call in withContext(uiDispatcher).
        _content.value = publication to content.value!!.second
    }

}
