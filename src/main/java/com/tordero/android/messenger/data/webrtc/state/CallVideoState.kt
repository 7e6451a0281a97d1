/*
 * Immutable video state of a call: an optional EglBase with local and remote tracks, plus a
 * switched-to-video flag.
 */
package com.tordero.android.messenger.data.webrtc.state

import org.webrtc.EglBase
import org.webrtc.VideoTrack

data class CallVideoState(
    val tracks: Tracks = Tracks(),
    val switchedToVideoCall: Boolean = false,
) {
    data class Tracks(
        val eglBase: EglBase? = null,
        val localVideoTrack: VideoTrack? = null,
        val remoteVideoTrack: VideoTrack? = null,
    )
}
