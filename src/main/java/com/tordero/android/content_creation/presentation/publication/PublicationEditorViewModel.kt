/*
 * Backs the screen for writing a new publication or editing an existing one. Draft text,
 * attachments, chosen privacy, the user list for that privacy, the saving flag and the current
 * user all live in one StateFlow that the UI observes; each user action becomes a state update, a
 * navigation step or a save call. Privacy is chosen on a separate option-picker screen, and
 * sometimes a user-picker screen after it. Their results come back through ResultBus listeners
 * keyed by this view model's observerId and are written into the same state. Submitting either
 * runs an edit in a coroutine, with a saving flag and an error snackbar, or hands the draft to the
 * upload use case and leaves the screen at once.
 */
package com.tordero.android.content_creation.presentation.publication

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import com.tordero.android.content_creation.domain.usecase.UploadPublicationUseCase
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber

/**
 * args supplies only publicationToEdit, which seeds the initial state; updatePublication sends
 * nothing unless that value is non-null.
 */
class PublicationEditorViewModel(
    args: Screens.PublicationEditor,
) : BaseViewModel() {

    companion object {
        /**
         * Upper bound on the total number of attachments; addAll is all-or-nothing against it.
         */
        private const val MAX_ATTACHMENT_SIZE = 10
    }

    /**
     * Key that ties this instance to its ResultBus listeners, and the idObserver passed to the
     * picker screens so their results route back here. It is computed once on first use from
     * hashCode, so every registration and every screen argument carries the same number.
     */
    private val observerId by lazy { hashCode() }

    /**
     * Each dependency is a Koin lazy lookup from the global container, resolved on first access
     * rather than passed through the constructor.
     */
    private val navigator: AndroidNavigator by inject(AndroidNavigator::class.java)

    private val resourceManager: ResourceManager by inject(ResourceManager::class.java)

    private val uploadPublicationUseCase: UploadPublicationUseCase by inject(UploadPublicationUseCase::class.java)

    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase by inject(GetCurrentUserFromCacheUseCase::class.java)

    private val publicationActionsExecuter: PublicationActionsExecuter by inject(PublicationActionsExecuter::class.java)

    /**
     * The initial state carries only publicationToEdit from args; every other field starts at the
     * state class's defaults.
     */
    private val _uiState = MutableStateFlow(PublicationEditorScreenState(
        publicationToEdit = args.publicationToEdit))
    val uiState = _uiState.asStateFlow()

    /**
     * Snackbar warnings and save errors are sent through this channel rather than stored in
     * uiState.
     */
    val messagesChannel = UiMessagesChannel()

    init {
        loadCurrentUser()
    }

    fun onPublicationTextChange(newText: TextFieldValue) {
        // The whole TextFieldValue is stored, so cursor and selection survive recomposition; only
        // its text is read on submit.
        _uiState.update { it.copy(newPublicationText = newText) }
    }

    fun goBack() {
        // Also called after a successful edit and right after starting an upload, so those paths
        // leave the editor too.
        navigator.goBack()
    }

    fun addAttachments(uris: List<Uri>) {
        // Checks the total after adding, not per item. With 8 attachments, picking 3 gives 11 >
        // 10, so a snackbar is shown and none of the 3 are added. Picking 2 gives exactly 10,
        // which is accepted.
        if (_uiState.value.attachments.size + uris.size > MAX_ATTACHMENT_SIZE) {
            messagesChannel.sendMessage(UiMessage.SnackBar(resourceManager.getString(R.string.new_publication_max_attachments_warning)))
        } else {
            // addAll returns the collection that is stored back through copy, so the state object
            // is replaced instead of mutated in place.
            _uiState.update { it.copy(attachments = it.attachments.addAll(uris)) }
        }
    }

    fun removeAttachment(uri: Uri) {
        // A uri that is not present leaves the attachments as they were; no size check is needed
        // when removing.
        _uiState.update { it.copy(attachments = it.attachments.remove(uri)) }
    }

    fun onPrivacyClicked() {
        // Read now, before any listener is set, so it reflects the privacy in force when the
        // picker opens. It is passed to check below to build the options shown.
        val selectedOrdinal = _uiState.value.privacyType.privacyState.ordinal

        // The options are generated fresh on each click. The listener below compares the picked id
        // against these exact instances' ids, which it captures.
        val publicPrivacyOption = PublicationUtil.optionsGenerator.generatePublicPrivacyOption()
        val followersPrivacyOption = PublicationUtil.optionsGenerator.generateFollowersPrivacyOption()
        val followingsPrivacyOption = PublicationUtil.optionsGenerator.generateFollowingsPrivacyOption()
        val excludeUsersPrivacyOption = PublicationUtil.optionsGenerator.generateExcludeUsersPrivacyOption()
        val includeUsersPrivacyOption = PublicationUtil.optionsGenerator.generateIncludeUsersPrivacyOption()
        val onlyMePrivacyOption = PublicationUtil.optionsGenerator.generateOnlyMePrivacyOption()
        val anonymousPrivacyOption = PublicationUtil.optionsGenerator.generateAnonymousPrivacyOption()

        val options: List<OptionItemUiModel> = listOf(
            publicPrivacyOption,
            followersPrivacyOption,
            followingsPrivacyOption,
            excludeUsersPrivacyOption,
            includeUsersPrivacyOption,
            onlyMePrivacyOption,
            anonymousPrivacyOption
        )

        val optionsHeader = OptionHeaderItemUiModel(
            PublicationUtil.resourceManager.getString(R.string.publication_privacy_title),
            description = PublicationUtil.resourceManager.getString(R.string.publication_privacy_desc)
        )

        val optionsBar = Screens.OptionPicker.OptionsBar(
            text = PublicationUtil.resourceManager.getString(R.string.publication_privacy_audience),
            actionButtonImage = R.drawable.ic_arrow_back_black
        )

        // The listener is registered before the picker is opened further down, so a PICK_OPTIONS
        // result posted under observerId already has a receiver. Only the first id in the list is
        // read, which fits the RADIOBUTTON behaviour.
        ResultBus.setEventListener(
            observerId,
            ResultBus.Event.PICK_OPTIONS,
            listener = { idsOption: List<Long> ->
                // -1 means no option was picked
                if (idsOption.first() != -1L) {
                    // There is no else branch, so an id that matches none of the seven options
                    // changes nothing.
                    when (idsOption.first()) {

                        // privacy is fixed to PUBLIC here, so the when below always takes its else
                        // arm. navigator.goBack closes the option picker, and then the line after
                        // it sets privacyType to PUBLIC. usersForPrivacy keeps whatever value it
                        // had.
                        publicPrivacyOption.id -> {
                            val privacy = PrivacyState.PUBLIC
                            when (privacy) {
                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                    // Chooses which user-picker mode to open from the privacy
                                    // state; the same test appears in every branch.
                                    val target = if (privacy === PrivacyState.EXCLUDE_USERS) {
                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                    } else {
                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                    }
                                    // Opens the user picker with observerId, so its SELECT_USERS
                                    // result is delivered to the listener registered just below.
                                    navigator.goForward(
                                        Screens.UserPicker(
                                            target = target,
                                            idObserver = observerId
                                        )
                                    )
                                    ResultBus.setEventListener(
                                        observerId,
                                        ResultBus.Event.SELECT_USERS,
                                        listener = { selectedUsers: List<UserInfoUiModel> ->
                                            _uiState.update {
                                                it.copy(
                                                    privacyType = privacy.toPrivacyType(),
                                                    usersForPrivacy = selectedUsers.map { user -> user.model.id }
                                                )
                                            }
                                        }
                                    )
                                }
                                else -> navigator.goBack()
                            }
                            // Runs right after the branch above. For the user-list states it is
                            // skipped, so privacyType changes only when SELECT_USERS arrives,
                            // together with usersForPrivacy.
                            _uiState.update { uiState -> uiState.copy(privacyType = privacy.toPrivacyType()) }
                        }

                        // Same flow as the public option with ONLY_ME. The when takes its else
                        // arm, the picker is closed, then privacyType becomes ONLY_ME and
                        // usersForPrivacy is not touched.
                        onlyMePrivacyOption.id -> {
                            val privacy = PrivacyState.ONLY_ME
                            when (privacy) {
                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                    val target = if (privacy === PrivacyState.EXCLUDE_USERS) {
                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                    } else {
                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                    }
                                    navigator.goForward(
                                        Screens.UserPicker(
                                            target = target,
                                            idObserver = observerId
                                        )
                                    )
                                    ResultBus.setEventListener(
                                        observerId,
                                        ResultBus.Event.SELECT_USERS,
                                        listener = { selectedUsers: List<UserInfoUiModel> ->
                                            _uiState.update {
                                                it.copy(
                                                    privacyType = privacy.toPrivacyType(),
                                                    usersForPrivacy = selectedUsers.map { user -> user.model.id }
                                                )
                                            }
                                        }
                                    )
                                }
                                else -> navigator.goBack()
                            }
                            // Copies only privacyType, leaving usersForPrivacy at its previous
                            // value.
                            _uiState.update { uiState -> uiState.copy(privacyType = privacy.toPrivacyType()) }
                        }

                        // Same flow with ANONYMOUS: close the picker, then store the privacy type
                        // alone.
                        anonymousPrivacyOption.id -> {
                            val privacy = PrivacyState.ANONYMOUS
                            when (privacy) {
                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                    val target = if (privacy === PrivacyState.EXCLUDE_USERS) {
                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                    } else {
                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                    }
                                    navigator.goForward(
                                        Screens.UserPicker(
                                            target = target,
                                            idObserver = observerId
                                        )
                                    )
                                    ResultBus.setEventListener(
                                        observerId,
                                        ResultBus.Event.SELECT_USERS,
                                        listener = { selectedUsers: List<UserInfoUiModel> ->
                                            _uiState.update {
                                                it.copy(
                                                    privacyType = privacy.toPrivacyType(),
                                                    usersForPrivacy = selectedUsers.map { user -> user.model.id }
                                                )
                                            }
                                        }
                                    )
                                }
                                else -> navigator.goBack()
                            }
                            _uiState.update { uiState -> uiState.copy(privacyType = privacy.toPrivacyType()) }
                        }

                        // Same flow with FOLLOWERS: close the picker, then store the privacy type
                        // alone.
                        followersPrivacyOption.id -> {
                            val privacy = PrivacyState.FOLLOWERS
                            when (privacy) {
                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                    val target = if (privacy === PrivacyState.EXCLUDE_USERS) {
                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                    } else {
                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                    }
                                    navigator.goForward(
                                        Screens.UserPicker(
                                            target = target,
                                            idObserver = observerId
                                        )
                                    )
                                    ResultBus.setEventListener(
                                        observerId,
                                        ResultBus.Event.SELECT_USERS,
                                        listener = { selectedUsers: List<UserInfoUiModel> ->
                                            _uiState.update {
                                                it.copy(
                                                    privacyType = privacy.toPrivacyType(),
                                                    usersForPrivacy = selectedUsers.map { user -> user.model.id }
                                                )
                                            }
                                        }
                                    )
                                }
                                else -> navigator.goBack()
                            }
                            _uiState.update { uiState -> uiState.copy(privacyType = privacy.toPrivacyType()) }
                        }

                        // Same flow with FOLLOWINGS: close the picker, then store the privacy type
                        // alone.
                        followingsPrivacyOption.id -> {
                            val privacy = PrivacyState.FOLLOWINGS
                            when (privacy) {
                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                    val target = if (privacy === PrivacyState.EXCLUDE_USERS) {
                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                    } else {
                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                    }
                                    navigator.goForward(
                                        Screens.UserPicker(
                                            target = target,
                                            idObserver = observerId
                                        )
                                    )
                                    ResultBus.setEventListener(
                                        observerId,
                                        ResultBus.Event.SELECT_USERS,
                                        listener = { selectedUsers: List<UserInfoUiModel> ->
                                            _uiState.update {
                                                it.copy(
                                                    privacyType = privacy.toPrivacyType(),
                                                    usersForPrivacy = selectedUsers.map { user -> user.model.id }
                                                )
                                            }
                                        }
                                    )
                                }
                                else -> navigator.goBack()
                            }
                            _uiState.update { uiState -> uiState.copy(privacyType = privacy.toPrivacyType()) }
                        }

                        // privacy is fixed to EXCLUDE_USERS, so the when always takes its first
                        // arm. The user picker opens in EXCLUDE_USERS_PRIVACY mode and a
                        // SELECT_USERS listener is registered under observerId. Nothing in the
                        // state changes until users are picked.
                        excludeUsersPrivacyOption.id -> {
                            val privacy = PrivacyState.EXCLUDE_USERS
                            when (privacy) {
                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                    val target = if (privacy === PrivacyState.EXCLUDE_USERS) {
                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                    } else {
                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                    }
                                    navigator.goForward(
                                        Screens.UserPicker(
                                            target = target,
                                            idObserver = observerId
                                        )
                                    )
                                    // When users arrive, this listener first closes the user
                                    // picker with goBack. It then writes privacyType and
                                    // usersForPrivacy in one update, so the UI never sees
                                    // EXCLUDE_USERS without its list.
                                    ResultBus.setEventListener(
                                        observerId,
                                        ResultBus.Event.SELECT_USERS,
                                        listener = { selectedUsers: List<UserInfoUiModel> ->
                                            navigator.goBack()
                                            _uiState.update {
                                                it.copy(
                                                    privacyType = privacy.toPrivacyType(),
                                                    usersForPrivacy = selectedUsers.map { user -> user.model.id }
                                                )
                                            }
                                        }
                                    )
                                }
                                else -> navigator.goBack()
                            }
                            // False for EXCLUDE_USERS, so no immediate update happens. The
                            // previous privacy stays visible until the SELECT_USERS listener runs,
                            // and it stays unchanged if no users are ever picked.
                            if (privacy !== PrivacyState.EXCLUDE_USERS && privacy !== PrivacyState.INCLUDE_USERS) {
                                _uiState.update { uiState -> uiState.copy(privacyType = privacy.toPrivacyType()) }
                            }
                        }

                        // Mirror of the exclude branch with INCLUDE_USERS. The user picker opens
                        // in INCLUDE_USERS_PRIVACY mode, and privacy and users are stored together
                        // only when the selection comes back.
                        includeUsersPrivacyOption.id -> {
                            val privacy = PrivacyState.INCLUDE_USERS
                            when (privacy) {
                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                    val target = if (privacy === PrivacyState.EXCLUDE_USERS) {
                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                    } else {
                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                    }
                                    navigator.goForward(
                                        Screens.UserPicker(
                                            target = target,
                                            idObserver = observerId
                                        )
                                    )
                                    // Like the exclude listener, it closes the user picker before
                                    // storing the INCLUDE_USERS type and the picked ids together.
                                    ResultBus.setEventListener(
                                        observerId,
                                        ResultBus.Event.SELECT_USERS,
                                        listener = { selectedUsers: List<UserInfoUiModel> ->
                                            navigator.goBack()
                                            _uiState.update {
                                                it.copy(
                                                    privacyType = privacy.toPrivacyType(),
                                                    usersForPrivacy = selectedUsers.map { user -> user.model.id }
                                                )
                                            }
                                        }
                                    )
                                }
                                else -> navigator.goBack()
                            }
                            // False for INCLUDE_USERS, so the state keeps its old privacy until
                            // the user list arrives.
                            if (privacy !== PrivacyState.EXCLUDE_USERS && privacy !== PrivacyState.INCLUDE_USERS) {
                                _uiState.update { uiState -> uiState.copy(privacyType = privacy.toPrivacyType()) }
                            }
                        }
                    }
                }
            }
        )

        // Combines the option list with the ordinal read at the start of this method; the result
        // is what the picker displays.
        val optionsChecked = options.check(selectedOrdinal)
        // Opens the picker in single-choice mode with a fade-in. idObserver carries observerId so
        // the pick is posted back to the PICK_OPTIONS listener above.
        navigator.goForward(
            Screens.OptionPicker(
                optionsChecked,
                header = optionsHeader,
                toolbar = optionsBar,
                behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
                idObserver = observerId
            ),
            AppearFadeAnimationData()
        )
    }

    fun onSubmitClick() {
        // isInEditMode decides between editing and creating. Even in edit mode, updatePublication
        // does nothing if publicationToEdit is null.
        if (_uiState.value.isInEditMode) {
            updatePublication()
        } else {
            createNewPublication()
        }
    }

    private fun updatePublication() {
        // Without a publication to edit it returns before touching isSavingChanges, so the flag
        // never gets stuck on.
        val pub = _uiState.value.publicationToEdit ?: return
        
        // Text, privacy and users are read before the coroutine starts, so edits made while saving
        // do not change what is sent. Attachments are not part of the edit call.
        val text = _uiState.value.newPublicationText.text
        val privacyState = _uiState.value.privacyType.privacyState
        val usersForPrivacy = _uiState.value.usersForPrivacy
        
        // Set before launching, so the UI can reflect the save in progress as soon as submit is
        // handled.
        _uiState.update { it.copy(isSavingChanges = true) }
        
        viewModelScope.launch {
            try {
                // The screen is left only if edit returns without throwing.
                publicationActionsExecuter.edit(pub, text, privacyState, usersForPrivacy)
                goBack()
            } catch (e: Exception) {
                // Any Exception from edit is logged and turned into a generic snackbar, and the
                // editor stays open so the user can retry.
                Timber.e(e, "Error updating publication")
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.error_view_default_error_message))
                )
            } finally {
                // Runs on success and on failure alike, so isSavingChanges is always reset once
                // the save ends, whatever its outcome.
                _uiState.update { it.copy(isSavingChanges = false) }
            }
        }
    }

    private fun createNewPublication() {
        // Sends the current text, privacy state, user ids and a list copy of the attachments.
        // Unlike updatePublication, this path sets no saving flag and has no error handling here.
        uploadPublicationUseCase(
            content = _uiState.value.newPublicationText.text,
            privacyState = _uiState.value.privacyType.privacyState,
            usersForPrivacy = _uiState.value.usersForPrivacy,
            mediaUris = _uiState.value.attachments.toList()
        )
        // Leaves the editor right after the use case call returns; no result from the upload is
        // awaited in this method.
        goBack()
    }

    private fun loadCurrentUser() {
        // Started from init, so collection begins when the view model is created and stops when
        // viewModelScope is cancelled. filterNotNull means a null emission never clears
        // currentUser; the last non-null user stays in the state.
        getCurrentUserFromCacheUseCase.asFlow()
            .filterNotNull()
            .onEach { user ->
                _uiState.update { it.copy(currentUser = user) }
            }
            .launchIn(viewModelScope)
    }
}
