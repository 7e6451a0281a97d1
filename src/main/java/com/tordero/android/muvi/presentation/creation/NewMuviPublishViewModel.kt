/*
 * Keeps the new-muvi publish screen's form in one state flow, seeded from the video URI in the
 * screen args and changed only by copying the current state in each handler. Pickers opened
 * through the navigator report back in two ways: the category arrives through the event flow
 * collected in init, and picked users arrive through a ResultBus listener keyed by idObserver.
 * Publishing reads one state snapshot, passes its cover, video, description text and privacy data
 * to the upload use case, and then leaves the screen.
 */
package com.tordero.android.muvi.presentation.creation

import android.net.Uri
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.tordero.android.content_creation.domain.usecase.UploadUmmaShortUseCase
import com.tordero.android.core.domain.di.genInject
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

@Suppress("UnusedPrivateProperty")
class NewMuviPublishViewModel(
    private val args: Screens.NewMuviPublish
) : BaseViewModel() {

    private val navigator: AndroidNavigator by KoinJavaComponent.inject(AndroidNavigator::class.java)

    /**
     * Every later change goes through update on this flow, so the screen only needs to observe
     * uiState.
     */
    private val _uiState = MutableStateFlow(NewMuviPublishScreenState(Uri.parse(args.videoUri)))
    val uiState: StateFlow<NewMuviPublishScreenState> = _uiState.asStateFlow()
    val uiMessagesChannel = UiMessagesChannel()

    private val uploadUmmaShortUseCase: UploadUmmaShortUseCase by genInject()
    /**
     * Passed to the privacy picker and the user picker and used as the ResultBus key, so their
     * results reach the listener set up by this instance.
     */
    private val idObserver = hashCode()

    init {
        // The category picker reports the picked category through this event.
        Events.MuviCategorySelectedEvent.flow(tag)
            .onEach { category -> _uiState.update { it.copy(category = category) } }
            .launchIn(viewModelScope)
    }

    fun onVideoPicked(videoUri: Uri?) {
        // Without a video there is nothing to publish: a cancelled pick leaves the screen.
        if (videoUri == null) navigator.goBack() else _uiState.update { it.copy(videoUri = videoUri) }
    }

    fun onDescriptionChange(newDescription: TextFieldValue) {
        _uiState.update { it.copy(description = newDescription) }
    }

    fun onBackClicked() {
        navigator.goBack()
    }

    fun onCoverClicked(selectedCover: Uri) {
        _uiState.update { it.copy(selectedCover = selectedCover) }
    }

    fun onTagPeopleClicked() {
        // People are tagged as @mentions of the description: an "@" is added and the cursor put after it.
        _uiState.update { state ->
            val text = state.description.text + "@"
            // TextRange(text.length) puts the cursor at the end with nothing selected, so "Hi"
            // becomes "Hi@" with the cursor at 3.
            state.copy(description = TextFieldValue(text, TextRange(text.length)))
        }
    }

    fun onAddLocationClicked() {
        // The app has no location picker and the muvi upload carries no location, so nothing is tagged.
    }

    fun onPrivacyPickerClicked() {
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        // checkedOption is the enum ordinal, so the picker's option order must match the order of
        // PrivacyState. The onBeforeActionClickListener lambda pops one screen with goBack.
        navigator.goForward(
            PublicationUtil.createPrivacyPickerScreen(
                idObserver = idObserver,
                checkedOption = _uiState.value.privacyState.ordinal,
                onPrivacySelected = ::onPrivacySelected,
                onBeforeActionClickListener = { navigator.goBack() },
            )
        )
    }

    private fun onPrivacySelected(privacyState: PrivacyState) {
        // Picked users are cleared on every privacy change, so switching from INCLUDE_USERS to
        // another mode drops the old list.
        _uiState.update { it.copy(privacyState = privacyState, privacyUsers = emptyList()) }
        // Only the two user-list modes open the user picker; any other state returns here with
        // just the state update applied.
        val target = when (privacyState) {
            PrivacyState.EXCLUDE_USERS -> Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
            PrivacyState.INCLUDE_USERS -> Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
            else -> return
        }
        navigator.goForward(Screens.UserPicker(target = target, idObserver = idObserver))
        // Picked users are stored as their model ids only, and goBack then closes the user picker.
        ResultBus.setEventListener(idObserver, ResultBus.Event.SELECT_USERS) { users: List<UserInfoUiModel> ->
            _uiState.update { it.copy(privacyUsers = users.map { user -> user.model.id }) }
            navigator.goBack()
        }
    }

    fun onAllowCommentsClicked() {
        _uiState.update { state -> state.copy(allowComments = !state.allowComments) }
    }

    fun onChooseCategoryClicked() {
        // The current category is passed so the picker can start from it; the new choice comes
        // back through the init event flow.
        navigator.goForward(Screens.MuviCategoryPicker(_uiState.value.category))
    }

    fun onPublishMuviClicked() {
        // The muvi is uploaded as a short video in the background (its progress shows on the shorts tab).
        val state = _uiState.value
        uploadUmmaShortUseCase(
            previewUri = state.selectedCover,
            shortVideoUri = state.videoUri,
            description = state.description.text,
            privacyState = state.privacyState,
            idsUserForPrivacy = state.privacyUsers,
        )
        // The screen closes right after the call returns, without waiting for the upload to
        // finish.
        navigator.goBack()
    }
}
