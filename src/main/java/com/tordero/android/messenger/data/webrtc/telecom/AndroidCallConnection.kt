/*
 * Passes Telecom's call controls for one call into the call manager. Answer goes to
 * acceptIncomingCall, reject goes to declineIncomingCall, and both disconnect and abort go to
 * endActiveCall; the peer info is used only in logs.
 */
package com.tordero.android.messenger.data.webrtc.telecom

import android.os.Build
import android.telecom.Connection
import androidx.annotation.RequiresApi
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import io.getstream.log.taggedLogger

/**
 * A self-managed Telecom connection for one call: the system's answer, reject and disconnect
 * requests (car kit, watch, headset button) are passed to the call manager.
 */
@RequiresApi(Build.VERSION_CODES.O)
class AndroidCallConnection(
    private val webRtcCallManager: WebRtcCallManagerV2,
    private val remotePeerInfo: RemotePeerInfo,
) : Connection() {

    private val logger by taggedLogger("[WebRTC] AndroidCallConnection")

    /**
     * Marks the connection as self-managed, so the app shows its own call UI, and puts audio into
     * VoIP mode.
     */
    init {
        connectionProperties = PROPERTY_SELF_MANAGED
        audioModeIsVoip = true
    }

    override fun onAnswer() {
        logger.d { "onAnswer() remotePeerInfo=$remotePeerInfo" }
        webRtcCallManager.acceptIncomingCall()
    }

    /**
     * The requested video state is ignored, and answering takes the same path as onAnswer().
     */
    override fun onAnswer(videoState: Int) {
        onAnswer()
    }

    override fun onReject() {
        logger.d { "onReject() remotePeerInfo=$remotePeerInfo" }
        webRtcCallManager.declineIncomingCall()
    }

    override fun onDisconnect() {
        logger.d { "onDisconnect() remotePeerInfo=$remotePeerInfo" }
        webRtcCallManager.endActiveCall()
    }

    override fun onAbort() {
        logger.d { "onAbort() remotePeerInfo=$remotePeerInfo" }
        webRtcCallManager.endActiveCall()
    }
}
