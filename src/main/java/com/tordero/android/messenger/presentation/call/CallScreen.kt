/*
 * Draws the call screen from the view model's state: a ringing screen with decline and accept, or
 * the ongoing call with video, status and controls. CallScreenRoot collects the state and maps
 * each button to a view-model call or a navigation callback, while the private composables only
 * lay out what they are given. The ongoing screen chooses between remote video, local video and
 * the peer's avatar based on the call type, the EGL base and the camera state. CallStatusText
 * ticks once a second to show the duration of an active call.
 */
package com.tordero.android.messenger.presentation.call

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.tordero.android.R
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.utils.DefaultRendererEvents
import com.tordero.android.messenger.presentation.call.model.UiCallStatus
import com.tordero.android.messenger.presentation.call.model.shouldShowNameInTopBar
import com.tordero.android.messenger.presentation.call.model.toUiCallStatus
import com.tordero.android.messenger.presentation.call.uielements.FloatingVideoContainer
import com.tordero.android.messenger.presentation.call.utils.formatCallDuration
import com.tordero.android.messenger.presentation.uielements.VideoRenderer
import com.tordero.android.messenger.presentation.uielements.VideoScalingType
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Semi-transparent black behind avatars and control buttons; it is internal so other call UI
 * elements can use the same colours.
 */
internal val CallOverlayElementContainerColor = Color(0x66000000)

internal val CallOverlayElementContentColor = Color.White

private val CallScreenBackgroundColor = Color(0xFF1F1F1F)

private val CallDeclineButtonColor = Color(0xFFD94B4B)

private val CallAcceptButtonColor = Color(0xFF49A399)

/**
 * The call screen: the incoming call with answer and decline, or the call in progress with its
 * controls. [onDeclineIncomingCall] closes the screen.
 */
@Composable
internal fun CallScreenRoot(
    viewModel: WebRtcCallViewModel,
    onAnswerIncomingCall: (isVideoCall: Boolean) -> Unit,
    onDeclineIncomingCall: () -> Unit,
) {
    // Collection follows the lifecycle, so updates pause while the screen is not started.
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CallScreenBackgroundColor),
    ) {
        // Decline tells the view model first and then closes the screen. The ongoing screen's
        // close button only closes the screen; ending the call is left to the separate end button.
        when (val state = screenState) {
            is WebRtcCallScreenState.IncomingCall -> IncomingCallScreen(
                state = state,
                onAcceptClick = { CallScreenRootAcceptIncomingCallClick(onAnswerIncomingCall, state) },
                onDeclineClick = {
                    viewModel.declineIncomingCall()
                    onDeclineIncomingCall()
                },
            )

            is WebRtcCallScreenState.OngoingCall -> OngoingCallScreen(
                state = state,
                onCloseClick = onDeclineIncomingCall,
                onToggleMicrophoneClick = viewModel::toggleMicrophoneMuteState,
                onToggleCameraClick = viewModel::toggleEnableCamera,
                onSwitchCameraClick = viewModel::switchCamera,
                onToggleSpeakerClick = viewModel::toggleEnableSpeaker,
                onEndCallClick = viewModel::endActiveCall,
            )

            // Idle and Error draw nothing over the background.
            WebRtcCallScreenState.Idle,
            WebRtcCallScreenState.Error -> Unit
        }
    }
}

@Composable
private fun IncomingCallScreen(
    state: WebRtcCallScreenState.IncomingCall,
    onAcceptClick: () -> Unit,
    onDeclineClick: () -> Unit,
) {
    // Avatar, name and call type sit at the top, and the weighted spacer pushes the button row to
    // the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PeerAvatar(remotePeer = state.remotePeer)
        Spacer(Modifier.height(16.dp))
        PeerName(name = state.remotePeer.name)
        Text(
            text = stringResource(
                if (state.isVideoCall) R.string.call_incoming_video_call else R.string.call_incoming_audio_call
            ),
            color = CallOverlayElementContentColor,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Decline comes first in the decline colour, then accept in the accept colour.
            CallControlButton(
                icon = Icons.Filled.CallEnd,
                contentDescription = stringResource(R.string.call_screen_decline_call),
                onClick = onDeclineClick,
                containerColor = CallDeclineButtonColor,
            )
            CallControlButton(
                icon = Icons.Filled.Call,
                contentDescription = stringResource(R.string.call_screen_accept_call),
                onClick = onAcceptClick,
                containerColor = CallAcceptButtonColor,
            )
        }
    }
}

@Composable
private fun OngoingCallScreen(
    state: WebRtcCallScreenState.OngoingCall,
    onCloseClick: () -> Unit,
    onToggleMicrophoneClick: () -> Unit,
    onToggleCameraClick: () -> Unit,
    onSwitchCameraClick: () -> Unit,
    onToggleSpeakerClick: () -> Unit,
    onEndCallClick: () -> Unit,
) {
    // Video is shown only for a video call whose EGL base exists; without an EGL base, even a
    // video call uses the avatar layout.
    val uiCallStatus = state.callState.toUiCallStatus()
    val remoteVideoTrack = state.videoTracks.remoteVideoTrack
    val eglBase = state.videoTracks.eglBase
    val showVideo = state.isVideoCall && eglBase != null

    Box(modifier = Modifier.fillMaxSize()) {
        // eglBase is tested again for the smart cast. With a remote track, the remote video fills
        // the screen and the local camera floats over it if the camera is on. Before the remote
        // track arrives, the local camera fills the screen if it is on; otherwise no video is
        // drawn.
        if (showVideo && remoteVideoTrack != null && eglBase != null) {
            VideoRenderer(
                videoTrack = remoteVideoTrack,
                eglBaseContext = eglBase.eglBaseContext,
                rendererEvents = DefaultRendererEvents("Remote"),
                modifier = Modifier.fillMaxSize(),
                type = VideoScalingType.SCALE_ASPECT_FILL,
            )
            if (state.deviceState.isCameraEnabled) {
                FloatingVideoContainer(modifier = Modifier.fillMaxSize()) {
                    OngoingCallScreenLocalVideo(state)
                }
            }
        } else if (showVideo && state.deviceState.isCameraEnabled) {
            OngoingCallScreenLocalVideo(state)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(vertical = 8.dp),
        ) {
            OngoingCallScreenTopBar(onCloseClick = onCloseClick, remotePeer = state.remotePeer)
        }

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The avatar appears only without video, and the name is drawn here only when
            // shouldShowNameInTopBar is false for the current status.
            if (!showVideo) {
                PeerAvatar(remotePeer = state.remotePeer)
                Spacer(Modifier.height(16.dp))
                if (!uiCallStatus.shouldShowNameInTopBar()) {
                    PeerName(name = state.remotePeer.name)
                }
            }
            CallStatusText(uiCallStatus = uiCallStatus, activeCallStartTime = state.activeCallStartTime)
        }

        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(vertical = 32.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each description names the action a press performs, for example "turn off mic" while
            // the microphone is on.
            val deviceState = state.deviceState
            CallControlButton(
                icon = if (deviceState.isMicrophoneEnabled) Icons.Filled.Mic else Icons.Filled.MicOff,
                contentDescription = stringResource(
                    if (deviceState.isMicrophoneEnabled) R.string.call_ongoing_action_turn_off_mic
                    else R.string.call_ongoing_action_turn_on_mic
                ),
                onClick = onToggleMicrophoneClick,
            )
            // On audio calls, the camera button always shows the off icon and the turn-on action,
            // whatever the camera state.
            CallControlButton(
                icon = if (state.isVideoCall && deviceState.isCameraEnabled) Icons.Filled.Videocam else Icons.Filled.VideocamOff,
                contentDescription = stringResource(
                    if (state.isVideoCall && deviceState.isCameraEnabled) R.string.call_ongoing_action_turn_off_camera
                    else R.string.call_ongoing_action_turn_on_camera
                ),
                onClick = onToggleCameraClick,
            )
            // Camera switching is offered only on video calls.
            if (state.isVideoCall) {
                CallControlButton(
                    icon = Icons.Filled.Cameraswitch,
                    contentDescription = stringResource(R.string.call_ongoing_action_flip_camera),
                    onClick = onSwitchCameraClick,
                )
            }
            CallControlButton(
                icon = if (deviceState.isSpeakerEnabled) Icons.Filled.VolumeUp else Icons.Filled.VolumeOff,
                contentDescription = stringResource(
                    if (deviceState.isSpeakerEnabled) R.string.call_ongoing_action_turn_off_speaker
                    else R.string.call_ongoing_action_turn_on_speaker
                ),
                onClick = onToggleSpeakerClick,
            )
            CallControlButton(
                icon = Icons.Filled.CallEnd,
                contentDescription = stringResource(R.string.call_ongoing_action_end_call),
                onClick = onEndCallClick,
                containerColor = CallDeclineButtonColor,
            )
        }
    }
}

@Composable
private fun CallStatusText(uiCallStatus: UiCallStatus, activeCallStartTime: Long) {
    // None returns early and draws no text.
    val text = when (uiCallStatus) {
        UiCallStatus.None -> return
        UiCallStatus.Connecting -> stringResource(R.string.call_status_connecting)
        UiCallStatus.Ended -> stringResource(R.string.call_status_ended)
        UiCallStatus.Declined -> stringResource(R.string.call_status_declined)
        UiCallStatus.Active -> {
            // now is refreshed every second. The effect is keyed on the start time, so a new start
            // time restarts the loop, and the loop stops when this branch leaves composition.
            var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
            LaunchedEffect(activeCallStartTime) {
                while (true) {
                    now = System.currentTimeMillis()
                    delay(1000)
                }
            }
            // With no start time recorded, the timer keeps ticking but no text is drawn.
            if (activeCallStartTime == WebRtcCallScreenState.OngoingCall.ACTIVE_TIME_NONE) {
                return
            }
            // Example: a start of 10,000 ms and a now of 75,500 ms give 65,500 ms, or 65.5
            // seconds, to formatCallDuration. A start time later than now is clamped to zero.
            formatCallDuration((now - activeCallStartTime).coerceAtLeast(0).milliseconds)
        }
    }
    Text(
        text = text,
        color = CallOverlayElementContentColor,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
internal fun PeerName(name: String, modifier: Modifier = Modifier) {
    // The name stays on one line, and long names end in an ellipsis.
    Text(
        text = name,
        modifier = modifier,
        color = CallOverlayElementContentColor,
        style = MaterialTheme.typography.titleLarge,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun PeerAvatar(remotePeer: RemotePeerInfo) {
    // A 120 dp circle; the container colour fills it wherever the image draws nothing, such as
    // while the image loads.
    AsyncImage(
        model = remotePeer.image,
        contentDescription = remotePeer.name,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(120.dp)
            .clip(CircleShape)
            .background(CallOverlayElementContainerColor),
    )
}

@Composable
private fun CallControlButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    containerColor: Color = CallOverlayElementContainerColor,
) {
    // Every control is 56 dp. The container colour defaults to the translucent overlay colour, and
    // the content colour is always white.
    FilledIconButton(
        onClick = onClick,
        modifier = Modifier.size(56.dp),
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = containerColor,
            contentColor = CallOverlayElementContentColor,
        ),
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription)
    }
}
