/*
 * Drives a screen for composing a short video post, or for editing the description of an existing
 * one passed in `args`. A picked video is accepted only within a duration limit and is paired with
 * an optional preview image. Typing after an '@' loads mention suggestions. The privacy audience
 * is chosen through an option picker, and then a user picker for the include and exclude states.
 * Both pickers report back through `ResultBus` listeners keyed by `idObserver`. Publishing reads
 * the shared video, preview, privacy state and user lists, then uploads on an application-wide
 * scope so the upload continues after the screen closes.
 */
package com.tordero.android.content_creation.presentation.create_ummashorts

import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.common.domain.helper.shorts.ShortVideoActionExecuter
import com.tordero.android.content_creation.domain.model.UserGeneralModel
import com.tordero.android.content_creation.domain.usecase.GetMentionListUseCase
import com.tordero.android.content_creation.domain.usecase.UploadUmmaShortUseCase
import com.tordero.android.content_creation.presentation.create_ummashorts.delegate.UserGeneralItemUiModel
import com.tordero.android.core.domain.di.getApplicationCoroutinePool
import com.tordero.android.core.domain.di.getApplicationScope
import com.tordero.android.core.domain.di.getUiDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.domain.util.ResultBus.Event
import com.tordero.android.core.presentation.di.applicationContext
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import me.aartikov.alligator.AndroidNavigator

import timber.log.Timber

class CreateUmmaShortsViewModel(
    private val args: Screens.CreateUmmaShorts,
    private val resourceManager: ResourceManager,
    internal val navigator: AndroidNavigator,
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase,
    private val getMentionListUseCase: GetMentionListUseCase,
    private val publicationOptionsGenerator: PublicationOptionsGenerator,
    private val uploadUmmaShortUseCase: UploadUmmaShortUseCase,
    private val shortVideoActionExecuter: ShortVideoActionExecuter,
) : BaseViewModel() {

    private companion object {
        /**
         * 300000 ms is five minutes; `onVideoPicked` accepts a duration equal to this value and
         * rejects anything longer.
         */
        const val MAX_DURATION_VIDEO_IN_MILLIS = 300000L

        /**
         * Sentinel the option picker sends as the first selected id when it is closed without a
         * choice; the privacy listener treats it as "no change".
         */
        const val ON_CLOSE_PICKER_INDEX = -1L

        /**
         * Request tag set on the exit dialog and matched in
         * `launchExitActionConfirmationDialogResultObserver`, so results from other confirmation
         * dialogs sent to this tag are ignored.
         */
        const val exitFromEditDialogRequestTag =
            "CreateUmmaShortsViewModel.eventTags.exitFromEdit"
    }

    /**
     * Key under which this instance registers its `ResultBus` listeners; it is also handed to the
     * picker screens so their results come back to these listeners.
     */
    private val idObserver = hashCode()
    private val appScope by lazy { getApplicationScope() }
    /**
     * Application-wide map from a key to a running job, used by `onPublishClicked` to keep one
     * upload per video alive beyond this ViewModel.
     */
    private val appCoroutinePool by lazy { getApplicationCoroutinePool() }

    private val _mentions = MutableLiveData<List<UserGeneralItemUiModel>>()
    private val _mentionedUser = SingleLiveEvent<UserGeneralModel>()
    private val _user = MutableLiveData<UserModel>()
    private val _video = MutableLiveData<Uri?>()
    private val _preview = MutableLiveData<Pair<Uri?,Uri?>>() // First Uri is the video, second Uri is the preview image
    private val _errorMessage = SingleLiveEvent<String>()
    /**
     * Starts as `PUBLIC` and is only ever set to non-null values, which the `!!` default in
     * `onSelectPrivacyClicked` depends on.
     */
    private val _privacyState = MutableLiveData(PrivacyState.PUBLIC)

    val mentions: LiveData<List<UserGeneralItemUiModel>> = _mentions
    val mentionedUser: LiveData<UserGeneralModel> = _mentionedUser
    val user: LiveData<UserModel> = _user
    val video: LiveData<Uri?> = _video
    val preview: LiveData<Pair<Uri?,Uri?>> = _preview
    val errorMessage: LiveData<String> = _errorMessage
    val privacyState: LiveData<PrivacyState> = _privacyState

    /**
     * Include and exclude selections are kept separately and survive switching between states;
     * `getCurrentSelectedForPrivacyUsersIds` sends only the list that matches the current state.
     */
    internal var currentIncludePrivacyUsers: List<UserInfoUiModel> = emptyList()
    internal var currentExcludePrivacyUsers: List<UserInfoUiModel> = emptyList()

    /**
     * The defaults read the current pair, so a caller can replace one half and keep the other;
     * `onPreviewPicked` changes only the image, and `onRemovePreviewClicked` clears only the
     * image.
     */
    fun bindPreview(videoUri: Uri? = preview.value?.first, previewUri: Uri? = preview.value?.second) {
        _preview.value = videoUri to previewUri
    }

    /**
     * Returns the ids for `EXCLUDE_USERS` or `INCLUDE_USERS`; for every other state it returns an
     * empty list, even if user lists were picked earlier.
     */
    private fun getCurrentSelectedForPrivacyUsersIds(): List<Long> {
        return when(privacyState.value) {
            PrivacyState.EXCLUDE_USERS -> currentExcludePrivacyUsers.map { it.identifier }
            PrivacyState.INCLUDE_USERS -> currentIncludePrivacyUsers.map { it.identifier }
            else -> emptyList()
        }
    }

    init {
        launchExitActionConfirmationDialogResultObserver()

        // Mirrors the cached current user into `_user`, skipping null emissions, for as long as
        // `viewModelScope` lives.
        getCurrentUserFromCacheUseCase.asFlow()
            .filterNotNull()
            .onEach { _user.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Used only in edit mode: without `args.shortVideo` it does nothing. An unchanged description
     * just closes the screen without a request; otherwise the screen closes in the callback after
     * the update.
     */
    fun updateVideoDescription(newDescription: String) {
        val shortVideo = args.shortVideo ?: return
        if (shortVideo.description == newDescription) {
            navigator.goBack()
            return
        }
        shortVideoActionExecuter.updateDescription(
            shortVideo = shortVideo,
            newDescription = newDescription,
            senderTag = this@CreateUmmaShortsViewModel.tag,
        ) { navigator.goBack() }
    }

    fun onTextChanged(text: String, cursorPlacement: Int) {
        val caretSequence = text.substring(0, cursorPlacement)
        val currentWord = caretSequence.substringAfterLast(' ')
        val currentWordIsUser = currentWord.startsWith('@')
        if (currentWordIsUser) {
            // Takes the text after the last '@' before the cursor, so "@a@b" queries "b".
            val currentMention = caretSequence.substringAfterLast('@')
            viewModelScope.launch {
                try {
                    _mentions.value = getMentionListUseCase(currentMention)
                        .toUiUserGeneralModel()
                } catch (exception: Exception) {
                    Timber.e(exception)
                    _mentions.value = emptyList()
                }

            }
        } else _mentions.value = emptyList()
    }

    /**
     * Builds seven privacy options in a fixed order and opens the option picker in radio-button
     * mode. The current state's ordinal is passed to `check` for the preselection. A
     * `PICK_OPTIONS` listener then maps the picked id back to a `PrivacyState`.
     */
    fun onSelectPrivacyClicked(currentPrivacy: PrivacyState = privacyState.value!!) {
        val privacyStateList = mutableListOf<OptionItemUiModel>()
        val privacyPublicOption = publicationOptionsGenerator.generatePublicPrivacyOption()
        privacyStateList += privacyPublicOption
        val privacyFollowersOption = publicationOptionsGenerator.generateFollowersPrivacyOption()
        privacyStateList += privacyFollowersOption
        val privacyFollowingsOption = publicationOptionsGenerator.generateFollowingsPrivacyOption()
        privacyStateList += privacyFollowingsOption
        val privacyExcludeUsersOption = publicationOptionsGenerator.generateExcludeUsersPrivacyOption()
        privacyStateList += privacyExcludeUsersOption
        val privacyIncludeUsersOption = publicationOptionsGenerator.generateIncludeUsersPrivacyOption()
        privacyStateList += privacyIncludeUsersOption
        val privacyOnlyMeOption = publicationOptionsGenerator.generateOnlyMePrivacyOption()
        privacyStateList += privacyOnlyMeOption
        val privacyAnonymousOption = publicationOptionsGenerator.generateAnonymousPrivacyOption()
        privacyStateList += privacyAnonymousOption
        val header = OptionHeaderItemUiModel(
            title = resourceManager.getString(R.string.publication_privacy_title),
            description = resourceManager.getString(R.string.publication_privacy_desc)
        )
        val optionsBar = Screens.OptionPicker.OptionsBar(
            text = resourceManager.getString(R.string.publication_privacy_audience),
            actionButtonImage = R.drawable.ic_arrow_back_black,
        )
        navigator.goForward(
            Screens.OptionPicker(
                privacyStateList.check(currentPrivacy.ordinal),
                header = header,
                toolbar = optionsBar,
                behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
                idObserver = idObserver
            )
        )
        // Registered after navigating, under `idObserver`. The first element of the result decides
        // the outcome, so an empty result list would throw in `first()`.
        ResultBus.setEventListener(idObserver, Event.PICK_OPTIONS) { selectedOptions: List<Long> ->
            when(selectedOptions.first()) {
                // On the close sentinel, the listener removes itself and leaves the privacy state
                // unchanged.
                ON_CLOSE_PICKER_INDEX -> {
                    ResultBus.removeEventListeners(idObserver, Event.PICK_OPTIONS)
                    return@setEventListener
                }
            }
            val newPrivacyState = when(selectedOptions.first()) {
                privacyPublicOption.id -> PrivacyState.PUBLIC
                privacyFollowersOption.id -> PrivacyState.FOLLOWERS
                privacyFollowingsOption.id -> PrivacyState.FOLLOWINGS
                // Choosing exclude or include opens the user picker and sets the state
                // immediately, whether or not users are selected there afterwards.
                privacyExcludeUsersOption.id -> {
                    onSelectUsersForPrivacyClicked(PrivacyState.EXCLUDE_USERS)
                    PrivacyState.EXCLUDE_USERS
                }
                privacyIncludeUsersOption.id -> {
                    onSelectUsersForPrivacyClicked(PrivacyState.INCLUDE_USERS)
                    PrivacyState.INCLUDE_USERS
                }
                privacyOnlyMeOption.id -> PrivacyState.ONLY_ME
                privacyAnonymousOption.id -> PrivacyState.ANONYMOUS
                else -> throw IllegalArgumentException("privacyState is not correct")
            }
            _privacyState.value = newPrivacyState
        }
    }

    /**
     * Maps the state to a user-picker target, with anything but `EXCLUDE_USERS` treated as
     * include. It opens the picker with the matching stored list preselected, and stores the
     * returned selection into that same list.
     */
    private fun onSelectUsersForPrivacyClicked(privacyState: PrivacyState) {
        val usersPrivacyTarget = when (privacyState) {
            PrivacyState.EXCLUDE_USERS -> Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
            else -> Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
        }
        val currentPrivacyUsers = when (usersPrivacyTarget) {
            Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY -> currentExcludePrivacyUsers
            else -> currentIncludePrivacyUsers
        }
        navigator.goForward(
            Screens.UserPicker(
                target = usersPrivacyTarget,
                selectedUsers = currentPrivacyUsers,
                idObserver = idObserver
            )
        )

        ResultBus.setEventListener(idObserver, Event.SELECT_USERS) { selectedPrivacyUsers: List<UserInfoUiModel> ->
            viewModelScope.launch {
                when (usersPrivacyTarget) {
                    Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY -> {
                        currentExcludePrivacyUsers = selectedPrivacyUsers
                    }
                    Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY -> {
                        currentIncludePrivacyUsers = selectedPrivacyUsers
                    }
                    else -> {}
                }
                // Closes the user picker once the selection has been stored.
                navigator.goBack()
            }
        }
    }

    /**
     * Needs a picked video and a privacy state, otherwise it returns silently. The upload runs on
     * the application scope and the screen navigates up immediately, while the upload continues.
     * Completion or failure is broadcast as `UMMA_SHORTS_CREATED` or `UMMA_SHORTS_UNCREATED` on
     * the UI dispatcher.
     */
    fun onPublishClicked(description: String) {
        val currentVideo = _video.value ?: return
        val currentPrivacyState = privacyState.value ?: return
        val selectedForPrivacyUsersIds = getCurrentSelectedForPrivacyUsersIds()
        // The video Uri's hash keys the pool, so a second publish for the same video while its
        // upload is still running returns without starting another.
        val coroutineKey = currentVideo.hashCode()
        val processAlive = appCoroutinePool[coroutineKey] != null
        if (processAlive) return
        appCoroutinePool[coroutineKey] = appScope.launch {
            // Child scope of the upload job on the UI dispatcher, used for the navigation call
            // that has to run on the UI thread.
            val uiScope = this + getUiDispatcher()
            try {

                uiScope.launch { onNavigationUp() }
                uploadUmmaShortUseCase(
                    previewUri = preview.value?.second,
                    shortVideoUri = currentVideo,
                    description = description,
                    privacyState = currentPrivacyState,
                    idsUserForPrivacy = selectedForPrivacyUsersIds,
                )

                withContext(getUiDispatcher()) {
                    ResultBus.sendEvent(Event.UMMA_SHORTS_CREATED)
                }

            } catch (exception: Exception) {

                Timber.e(exception)

                withContext(getUiDispatcher()) {
                    ResultBus.sendEvent(Event.UMMA_SHORTS_UNCREATED)
                }

            } finally {
                // Removing the key in `finally` lets the same video be published again after
                // either success or failure.
                appCoroutinePool.remove(coroutineKey)
            }
        }
    }

    fun onUserToMentionClicked(user: UserGeneralItemUiModel) {
        // Sent as a single event so the observer inserts the mention once.
        _mentionedUser.value = user.model
    }

    fun onPreviewPicked(previewUri: Uri) = bindPreview(previewUri = previewUri)

    /**
     * A null Uri clears both the video and the preview. Otherwise the duration is read from
     * metadata: 299000 ms is accepted, while 300001 ms or a missing duration shows the length
     * error and keeps the previous video. Any read failure is only logged, and the retriever is
     * released in every case.
     */
    fun onVideoPicked(videoUri: Uri?) {
        if (videoUri == null) {
            _video.value = null
            bindPreview(videoUri = null, previewUri = null)
        } else {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(applicationContext, videoUri)
                    val duration =
                        extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                    if (duration != null && duration <= MAX_DURATION_VIDEO_IN_MILLIS) {
                        _video.value = videoUri
                        // Passes only the video, so an already chosen preview image is kept.
                        bindPreview(videoUri = videoUri)
                    } else {
                        _errorMessage.value = resourceManager.getString(R.string.create_ummashorts_error_max_length)
                    }
                } catch (error: Exception) {
                    Timber.e(error)
                } finally {
                    release()
                }
            }
        }
    }

    /**
     * Pushes a dialog controller first and then the confirmation screen on top of it. The answer
     * arrives through `Events.ActionConfirmation` for this `tag` and is handled by
     * `launchExitActionConfirmationDialogResultObserver`.
     */
    fun openExitConfirmationDialog()= navigator.run {
        goForward(DialogNavigationControllerScreen(false))
        goForward(Screens.ActionConfirmation(
            eventTag = exitFromEditDialogRequestTag,
            title = R.string.create_ummashorts_exit_from_edit_title,
            icon = Screens.ActionConfirmation.Icon(iconRes = R.drawable.ic_close_red),
            content = R.string.create_ummashorts_exit_from_edit_description,
            observerTag = tag,
            positiveButton = Screens.ActionConfirmation.ActionButton(
                text = R.string.create_ummashorts_exit_from_edit_stay,
            ),
            negativeButton = Screens.ActionConfirmation.ActionButton(
                text = R.string.create_ummashorts_exit_from_edit_close,
            ),
        ))
    }

    fun onRemovePreviewClicked() = bindPreview(previewUri = null)

    /**
     * Started once from `init`. The positive "stay" answer goes back one step, while the negative
     * "close" answer goes back one step further; any other result does nothing.
     */
    private fun launchExitActionConfirmationDialogResultObserver() =
        Events.ActionConfirmation.flow(tag)
            .filter { it.requestTag == exitFromEditDialogRequestTag }
            .onEach { result ->
                when {
                    result.positiveClicked -> navigator.goBack()
                    result.negativeClicked -> {
                        navigator.goBack()
                        navigator.goBack()
                    }
                }
            }.launchIn(viewModelScope)

    // Mapping
    private fun List<UserGeneralModel>.toUiUserGeneralModel() = map { model -> UserGeneralItemUiModel(model) }
}
