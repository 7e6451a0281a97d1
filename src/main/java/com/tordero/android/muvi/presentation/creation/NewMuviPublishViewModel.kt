package com.tordero.android.muvi.presentation.creation

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

@Suppress("UnusedPrivateProperty")
class NewMuviPublishViewModel(
    private val args: Screens.NewMuviPublish
) : BaseViewModel() {

    /**
     * Resolved lazily from Koin on first use, so the navigator is only looked up when back is
     * pressed.
     */
    private val navigator: AndroidNavigator by KoinJavaComponent.inject(AndroidNavigator::class.java)

    /**
     * The state is seeded once, at construction, from the video URI in the screen arguments; later
     * argument changes never reach it.
     */
    private val _uiState = MutableStateFlow(NewMuviPublishScreenState(Uri.parse(args.videoUri)))
    val uiState: StateFlow<NewMuviPublishScreenState> = _uiState.asStateFlow()
    val uiMessagesChannel = UiMessagesChannel()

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
        TODO("Add navigation to the user mention screen.")
    }

    fun onAddLocationClicked() {
        TODO("Add navigation to the add location screen.")
    }

    fun onPrivacyPickerClicked() {
        TODO("Add navigation to the screen for privacy selections.")
    }

    fun onAllowCommentsClicked() {
        // Negating inside update reads the latest state, so two quick taps toggle twice instead of
        // one write overwriting the other.
        _uiState.update { state -> state.copy(allowComments = !state.allowComments) }
    }

    fun onChooseCategoryClicked() {
        TODO("Add navigation to the screen to select a category.")
    }

    fun onPublishMuviClicked() {
        TODO("Configure muvi upload to the server.")
    }
}
