/*
 * Renders the local camera track full-screen, cropping to fill the area while keeping its aspect
 * ratio.
 */
package com.tordero.android.messenger.presentation.call

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordero.android.messenger.data.webrtc.utils.DefaultRendererEvents
import com.tordero.android.messenger.presentation.uielements.VideoRenderer
import com.tordero.android.messenger.presentation.uielements.VideoScalingType

@Composable
internal fun OngoingCallScreenLocalVideo(state: WebRtcCallScreenState.OngoingCall) {
    // The elvis returns skip rendering entirely when there is no local track or EGL context yet,
    // so nothing is drawn instead of failing.
    VideoRenderer(
        modifier = Modifier.fillMaxSize(),
        videoTrack = state.videoTracks.localVideoTrack ?: return,
        eglBaseContext = state.videoTracks.eglBase?.eglBaseContext ?: return,
        type = VideoScalingType.SCALE_ASPECT_FILL,
        rendererEvents = DefaultRendererEvents("Local")
    )
}
