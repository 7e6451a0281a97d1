/*
 * Gives call logic one place to reach the platform: it opens and closes the call screen, sets the
 * call service's notification state, sends audio commands, talks to the Android Telecom layer,
 * sends signaling messages and builds WebRTC sessions. It holds no state beyond its four
 * constructor dependencies, and each method forwards to one of them. Service and audio work goes
 * through WebRtcCallService's static entry points with the stored context, so the caller never
 * holds the service or its audio manager. Telecom methods pass the peer info through and return
 * the manager's results unchanged.
 */
package com.tordero.android.messenger.data.webrtc.manager

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.annotation.StringRes
import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.audio.CallAudioManager
import com.tordero.android.messenger.data.webrtc.model.CallIds
import com.tordero.android.messenger.data.webrtc.model.CallInfo
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.model.WebRtcIceCandidateModel
import com.tordero.android.messenger.data.webrtc.service.WebRtcCallService
import com.tordero.android.messenger.data.webrtc.session.WebRtcSession
import com.tordero.android.messenger.data.webrtc.session.WebRtcSessionFactory
import com.tordero.android.messenger.data.webrtc.telecom.AndroidTelecomManager
import com.tordero.android.messenger.presentation.call.WebRtcCallActivity

class WebRtcInteractor(
    private val context: Context,
    private val signalingClient: WebRtcSignalingClient,
    private val webRtcSessionFactory: WebRtcSessionFactory,
    private val androidTelecomManager: AndroidTelecomManager
) {

    fun startWebRtcCallActivity() {
        context.startActivity(Intent(context, WebRtcCallActivity::class.java).apply {
            // A context that is not an Activity can start an activity only with
            // FLAG_ACTIVITY_NEW_TASK. FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the call screen out
            // of the recent-apps list.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        })
    }

    fun finishWebRtcCallActivity() {
        // This is called on the activity class, not on an instance, so no reference to the running
        // screen is needed here.
        WebRtcCallActivity.finish()
    }

    // Service call states: 1 = incoming, 2 = outgoing, 3 = ongoing
    fun startWebRtcCallService(callType: CallInfo.CallType, peerInfo: RemotePeerInfo, isVideoCall: Boolean) {
        WebRtcCallService.update(
            context,
            when (callType) {
                // The when covers every CallType, so a new call direction will not compile until
                // it is given a state number here.
                CallInfo.CallType.Incoming -> 1
                CallInfo.CallType.Outgoing -> 2
            },
            peerInfo,
            isVideoCall
        )
    }

    fun setOngoingCallNotification(peerInfo: RemotePeerInfo, isVideoCall: Boolean) {
        // This sends state 3 whatever the call direction, replacing the incoming or outgoing state
        // that startWebRtcCallService set.
        WebRtcCallService.update(
            context,
            3,
            peerInfo,
            isVideoCall
        )
    }

    fun stopWebRtcCallService() {
        WebRtcCallService.stop(context)
    }

    fun initializeCallAudio() {
        WebRtcCallService.executeAudioCommand(
            context = context,
            audioCommand = CallAudioManager.Command.Initialize
        )
    }

    fun startCallAudio() {
        WebRtcCallService.executeAudioCommand(
            context = context,
            audioCommand = CallAudioManager.Command.Start
        )
    }

    fun setSelectedAudioDevice(audioDevice: AudioDevice) {
        WebRtcCallService.executeAudioCommand(
            context = context,
            audioCommand = CallAudioManager.Command.SetAudioDevice(audioDevice)
        )
    }

    fun startOutgoingCallRinger() {
        // The ringer commands are built fresh on each call, while Initialize and Start are passed
        // as single objects.
        WebRtcCallService.executeAudioCommand(
            context = context,
            audioCommand = CallAudioManager.Command.StartOutgoingRinger()
        )
    }

    fun startIncomingCallRinger() {
        WebRtcCallService.executeAudioCommand(
            context = context,
            audioCommand = CallAudioManager.Command.StartIncomingRinger()
        )
    }

    fun isTelecomSupported(): Boolean {
        return androidTelecomManager.isTelecomSupported()
    }

    fun addTelecomIncomingCall(remotePeerInfo: RemotePeerInfo, isVideoCall: Boolean): Boolean {
        return androidTelecomManager.addIncomingCall(remotePeerInfo, isVideoCall)
    }

    fun placeTelecomOutgoingCall(remotePeerInfo: RemotePeerInfo, isVideoCall: Boolean): Boolean {
        return androidTelecomManager.placeOutgoingCall(remotePeerInfo, isVideoCall)
    }

    fun declineTelecomCall(remotePeerInfo: RemotePeerInfo) {
        androidTelecomManager.declineCall(remotePeerInfo)
    }

    fun activateTelecomCall(remotePeerInfo: RemotePeerInfo) {
        androidTelecomManager.activateCall(remotePeerInfo)
    }

    fun terminateTelecomCall(remotePeerInfo: RemotePeerInfo) {
        androidTelecomManager.terminateCall(remotePeerInfo)
    }

    // Signaling

    fun sendCallEnd(callIds: CallIds, status: String) {
        // This sends without waiting for a result, and the status text goes to the signaling
        // client as given.
        signalingClient.sendCallEnd(callIds, status)
    }

    /**
     * This suspends until the signaling client returns the IDs, which createWebRtcSession and
     * sendCallEnd later take.
     */
    suspend fun sendInitiateCallRequest(receiverId: Long, isVideoCall: Boolean): CallIds =
        signalingClient.sendInitiateCallRequest(receiverId, isVideoCall)

    fun sendInitiateCallConfirmation(callId: String, callerId: Long) {
        signalingClient.sendInitiateCallConfirmation(callId, callerId)
    }

    fun sendIceCandidate(iceModel: WebRtcIceCandidateModel, receiverId: Long) {
        // CallIds.getIceCandidateReceiverId gives the right peer ID: the caller for incoming calls
        // and the receiver for outgoing ones.
        signalingClient.sendIceCandidate(iceModel, receiverId)
    }

    fun createWebRtcSession(callIds: CallIds, callInfo: CallInfo): WebRtcSession =
        webRtcSessionFactory.createWebRtcSession(callIds, callInfo)

    /**
     * Utils
     */

    fun showToast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) {
        // Toast needs a thread with a Looper, so call this from the main thread and not from a
        // background coroutine.
        Toast.makeText(context, message, duration).show()
    }
}
