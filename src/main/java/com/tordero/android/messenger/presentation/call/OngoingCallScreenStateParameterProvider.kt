/*
 * Feeds Compose previews a fixed series of call-screen states, so each screen variant can be
 * rendered without a live call. The series runs from idle, through incoming audio and video calls,
 * to an outgoing call that is initiating, pre-active, active as audio and as video, ended, and
 * declined. Every state uses the same remote peer, and every ongoing state uses a default device
 * state and a default video state.
 */
package com.tordero.android.messenger.presentation.call

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.tordero.android.messenger.data.webrtc.model.CallInfo
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.state.CallVideoState
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState
import java.util.concurrent.TimeUnit
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Compose renders a preview that uses this provider once for each value in the sequence, in the
 * order listed.
 */
class OngoingCallScreenStateParameterProvider :
  PreviewParameterProvider<WebRtcCallScreenState> {

  /**
   * One peer is reused by every state, so the previews differ only in their call, media and timing
   * fields.
   */
  private val remotePeer = RemotePeerInfo(
    id = 1,
    name = "Remote Peer",
    image = "https://images.unsplash.com/photo-1702140944199-5c321e5d5798?q=80&w=700&h=700&fit=crop"
  )

  /**
   * The sequence is built once, when the provider is constructed, so the start times read the
   * clock at that moment. Each active call starts 17 min 10 s earlier, which is 1,030,000 ms, so
   * its elapsed time is about 17:10. The ended call starts 45,000 ms earlier. States that pass no
   * start time leave it at its default.
   */
  override val values: Sequence<WebRtcCallScreenState> = sequenceOf(
    WebRtcCallScreenState.Idle,
    WebRtcCallScreenState.IncomingCall(
      remotePeer = remotePeer,
      isVideoCall = false,
    ),
    WebRtcCallScreenState.IncomingCall(
      remotePeer = remotePeer,
      isVideoCall = true,
    ),
    WebRtcCallScreenState.OngoingCall(
      remotePeer = remotePeer,
      isVideoCall = false,
      callType = CallInfo.CallType.Outgoing,
      callState = WebRtcServiceState.CallState.CallInitiating,
      deviceState = WebRtcCallScreenState.OngoingCall.DeviceState(),
      videoState = CallVideoState(),
    ),
    WebRtcCallScreenState.OngoingCall(
      remotePeer = remotePeer,
      isVideoCall = false,
      callType = CallInfo.CallType.Outgoing,
      callState = WebRtcServiceState.CallState.CallPreActive,
      deviceState = WebRtcCallScreenState.OngoingCall.DeviceState(),
      videoState = CallVideoState(),
    ),
    WebRtcCallScreenState.OngoingCall(
      remotePeer = remotePeer,
      isVideoCall = false,
      callType = CallInfo.CallType.Outgoing,
      callState = WebRtcServiceState.CallState.CallActive,
      deviceState = WebRtcCallScreenState.OngoingCall.DeviceState(),
      videoState = CallVideoState(),
      activeCallStartTime = System.currentTimeMillis() -
          17.minutes.inWholeMilliseconds -
          10.seconds.inWholeMilliseconds,
    ),
    WebRtcCallScreenState.OngoingCall(
      remotePeer = remotePeer,
      isVideoCall = true,
      callType = CallInfo.CallType.Outgoing,
      callState = WebRtcServiceState.CallState.CallActive,
      deviceState = WebRtcCallScreenState.OngoingCall.DeviceState(),
      videoState = CallVideoState(),
      activeCallStartTime = System.currentTimeMillis() -
          17.minutes.inWholeMilliseconds -
          10.seconds.inWholeMilliseconds,
    ),
    WebRtcCallScreenState.OngoingCall(
      remotePeer = remotePeer,
      isVideoCall = false,
      callType = CallInfo.CallType.Outgoing,
      callState = WebRtcServiceState.CallState.CallEnded,
      deviceState = WebRtcCallScreenState.OngoingCall.DeviceState(),
      videoState = CallVideoState(),
      activeCallStartTime = System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(45),
    ),
    WebRtcCallScreenState.OngoingCall(
      remotePeer = remotePeer,
      isVideoCall = false,
      callType = CallInfo.CallType.Outgoing,
      callState = WebRtcServiceState.CallState.CallDeclined,
      deviceState = WebRtcCallScreenState.OngoingCall.DeviceState(),
      videoState = CallVideoState(),
    ),
  )
}
