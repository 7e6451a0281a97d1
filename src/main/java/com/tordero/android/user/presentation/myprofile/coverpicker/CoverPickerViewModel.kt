/*
 * Lets the user pick a new profile cover, upload it or delete the current one. A picked image is
 * checked for resolution and file size, and its Uri is stored in the screen state only if it
 * passes; onDoneClick later uploads that stored Uri. Upload and delete both set a loading flag,
 * call a use case in viewModelScope, refresh the cached current user with the returned user, and
 * clear the flag afterwards. Errors and confirmations reach the UI as snackbar messages through
 * messagesChannel.
 */
package com.tordero.android.user.presentation.myprofile.coverpicker

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.mediapicker.ImageInfoProvider
import com.tordero.android.user.domain.usecase.DeleteUserCoverUseCase
import com.tordero.android.user.domain.usecase.UpdateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.UpdateUserCoverUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

/**
 * Minimum pixel dimensions. The check uses strict less-than, so a dimension equal to its bound
 * passes: 480x218 is accepted, 480x217 is rejected.
 */
private const val MIN_IMAGE_WIDTH = 480
private const val MIN_IMAGE_HEIGHT = 218
/**
 * Upper bound on the byte size reported by ImageInfoProvider; a size equal to it passes.
 */
private const val MAX_FILE_SIZE = 5242880L

class CoverPickerViewModel(
    args: Screens.CoverPicker,
) : BaseViewModel() {

    /**
     * Dependencies come from Koin on first use, so the ViewModel needs only the screen args to be
     * built.
     */
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }
    private val imageInfoProvider: ImageInfoProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ImageInfoProvider>(ImageInfoProvider::class.java)
    }

    private val updateUserCoverUseCase: UpdateUserCoverUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<UpdateUserCoverUseCase>(UpdateUserCoverUseCase::class.java)
    }
    private val deleteUserCoverUseCase: DeleteUserCoverUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<DeleteUserCoverUseCase>(DeleteUserCoverUseCase::class.java)
    }
    private val updateCurrentUserCacheUseCase: UpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<UpdateCurrentUserCacheUseCase>(UpdateCurrentUserCacheUseCase::class.java)
    }

    /**
     * Seeded with the cover from the screen arguments; newCoverUri stays unset until a picked
     * image passes validation.
     */
    private val _uiState = MutableStateFlow(CoverPickerScreenState(currentCoverUrl = args.currentCover))
    val uiState: StateFlow<CoverPickerScreenState> = _uiState.asStateFlow()
    val messagesChannel = UiMessagesChannel()

    fun onBackClicked() {
        navigator.goBack()
    }

    fun onDoneClick() {
        // Does nothing unless a validated image has been selected.
        val coverUri = uiState.value.newCoverUri ?: return
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            try {
                // The user returned by the upload replaces the cached current user before leaving
                // the screen; a failure in either call shows the generic error and stays on the
                // screen.
                val user = updateUserCoverUseCase(coverUri)
                updateCurrentUserCacheUseCase(user)
                navigator.goBack()
            } catch (ex: Throwable) {
                messagesChannel.sendMessage(UiMessage.SnackBar(resourceManager.getString(R.string.default_error)))
            }
            // Runs after both success and failure, so the loading flag is always cleared.
            _uiState.update { it.copy(loading = false) }
        }
    }

    fun onDeleteCoverClick() {
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            try {
                val user = deleteUserCoverUseCase()
                // Shows the cover reported by the returned user rather than clearing the field
                // locally.
                _uiState.update { it.copy(currentCoverUrl = user.cover) }
                updateCurrentUserCacheUseCase(user)
                messagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        resourceManager.getString(R.string.cover_picker_cover_has_been_deleted)
                    )
                )
            } catch (ex: Throwable) {
                messagesChannel.sendMessage(UiMessage.SnackBar(resourceManager.getString(R.string.default_error)))
            }
            _uiState.update { it.copy(loading = false) }
        }
    }

    fun onCoverSelected(coverUri: Uri) {
        // A rejected image leaves any earlier selection in place; the validator has already shown
        // the reason.
        if (!validateCoverRequirements(coverUri)) return
        _uiState.update { it.copy(newCoverUri = coverUri) }
    }

    private fun validateCoverRequirements(
        coverUri: Uri,
        expectedImageWidth: Int = MIN_IMAGE_WIDTH,
        expectedImageHeight: Int = MIN_IMAGE_HEIGHT,
        expectedImageSize: Long = MAX_FILE_SIZE
    ): Boolean {
        val imageInfo = imageInfoProvider.getImageInfo(coverUri)
        // Unreadable image info is reported as a resolution problem. Resolution is checked before
        // size, so an image that fails both shows only the resolution message.
        if (imageInfo == null || imageInfo.width < expectedImageWidth || imageInfo.height < expectedImageHeight) {
            messagesChannel.sendMessage(
                UiMessage.SnackBar(
                    resourceManager.getString(R.string.cover_picker_unacceptable_image_resolution)
                )
            )
            return false
        }

        if (imageInfo.size > expectedImageSize) {
            messagesChannel.sendMessage(
                UiMessage.SnackBar(
                    resourceManager.getString(R.string.cover_picker_unacceptable_image_size)
                )
            )
            return false
        }

        return true
    }
}
