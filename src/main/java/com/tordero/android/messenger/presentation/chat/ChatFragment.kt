package com.tordero.android.messenger.presentation.chat

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.ActivityInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.tordero.android.audioplayer.LocalAudioPlayer
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.extension.clearKeepScreenOnFlag
import com.tordero.android.core.presentation.extension.resetRequestedOrientation
import com.tordero.android.core.presentation.extension.setKeepScreenOnFlag
import com.tordero.android.core.presentation.extension.setRequestedOrientation
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.messenger.presentation.uielements.ChatTheme
import com.tordero.android.util.ActivityResultContractsPlus
import com.tordero.android.util.Permissions
import io.getstream.log.taggedLogger
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ChatFragment : BaseComposeMvvmFragment() {

    private val logger by taggedLogger()
    private val screenResolver: ScreenResolver by inject()
    private val args by lazy { screenResolver.getScreen(this) as Screens.Chat }
    override val viewModel: Chat2ViewModel by viewModel { parametersOf(args) }



    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the fragment is created; registering later throws.
     */
    private val attachmentPickerLauncher = registerForActivityResult(
        contract = ActivityResultContractsPlus.OpenPersistableDocument()
    ) { uri ->
        viewModel.sendAttachment(uri)
    }

    private val audioPermissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        logger.d { "audioPermissionLauncher: granted = $granted" }
    }

    private val audioCallPermissionsLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        handleCallPermissionsRequestResult(result, isVideoCall = false)
    }

    /**
     * Audio and video calls get separate launchers, since the result callback is the only place
     * that knows which call type was requested.
     */
    private val videoCallPermissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        handleCallPermissionsRequestResult(result, isVideoCall = true)
    }

    override fun onResume() {
        super.onResume()
        // Paired with SHOW_BOTTOM_NAVIGATION in onDestroy, so the bar stays hidden for the whole
        // life of the chat, not just while resumed.
        ResultBus.sendEvent(ResultBus.Event.HIDE_BOTTOM_NAVIGATION)
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the screen is no longer visible.
        viewModel.stopAudio()
    }

    override fun onDestroy() {
        ResultBus.sendEvent(ResultBus.Event.SHOW_BOTTOM_NAVIGATION)
        super.onDestroy()
    }

    @Composable
    override fun ComposeContent() {
        CompositionLocalProvider(
            LocalAudioPlayer provides viewModel.audioPlayer
        ) {
            ChatTheme {
                ChatScreen(
                    viewModel = viewModel,
                    onPickAttachment = ::onPickAttachmentClick,
                    onRequestVoiceRecordingPermission = ::onRequestVoiceRecordingStart,
                    onRequestStopVoiceRecording = ::onRequestVoiceRecordingStop,
                    onRequestPlaceCall = ::onRequestPlaceCall,
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
        }
    }

    private fun onPickAttachmentClick() {
        attachmentPickerLauncher.launch(ActivityResultContractsPlus.MIME_TYPE_IMAGE_AND_VIDEO)
    }

    /**
     * Returns true only when recording actually started. A missing permission returns false, and
     * the grant callback only logs, so the user must press again.
     */
    private fun onRequestVoiceRecordingStart(): Boolean {
        val activity = activity ?: return false
        if (Permissions.isPermissionGranted(activity, RECORD_AUDIO)) {
            // Keeps the screen awake and locks rotation so a rotation cannot recreate the activity
            // mid-recording; onRequestVoiceRecordingStop undoes both.
            setKeepScreenOnFlag()
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)
            return viewModel.startVoiceMessageRecorder()
        } else {
            audioPermissionLauncher.launch(RECORD_AUDIO)
        }
        return false
    }

    private fun onRequestVoiceRecordingStop(cancelled: Boolean, instantSend: Boolean) {
        // Both flags are cleared whether the recording was cancelled or sent.
        clearKeepScreenOnFlag()
        resetRequestedOrientation()
        viewModel.stopVoiceMessageRecorder(cancelled, instantSend)
    }

    private fun onRequestPlaceCall(isVideoCall: Boolean) {
        val activity = requireActivity()
        if (Permissions.isCallPermissionsGranted(activity, isVideoCall)) {
            viewModel.placeCall(isVideoCall)
            return
        }

        val permissions = Permissions.getRequiredCallPermissions(isVideoCall)
        if (isVideoCall) {
            videoCallPermissionLauncher.launch(permissions)
        } else {
            audioCallPermissionsLauncher.launch(permissions)
        }
    }

    private fun handleCallPermissionsRequestResult(result: Map<String, Boolean>, isVideoCall: Boolean) {
        // A call is placed only if every requested permission was granted; a partial grant does
        // nothing.
        if (result.values.all { it }) {
            viewModel.placeCall(isVideoCall)
        }
    }
}
