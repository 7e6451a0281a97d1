/*
 * Creates the Telecom connections for calls. When Telecom admits an incoming or outgoing call, it
 * calls in here; the peer and the video flag are read from the request extras, and a ringing or
 * dialing AndroidCallConnection is built. That connection is stored with AndroidTelecomManager and
 * reported to the call manager as approved. If Telecom refuses the call, the matching failure
 * callback declines the call or ends it instead.
 */
package com.tordero.android.messenger.data.webrtc.telecom

import android.os.Build
import android.os.Bundle
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telecom.VideoProfile
import androidx.annotation.RequiresApi
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import io.getstream.log.taggedLogger
import org.koin.android.ext.android.getKoinScope

/**
 * The self-managed Telecom service behind [AndroidTelecomManager]'s phone account: Telecom asks it
 * for a [Connection] once it admits a call, which is the approval the call state waits for.
 */
@RequiresApi(Build.VERSION_CODES.O)
class AndroidCallConnectionService : ConnectionService() {

    private val logger by taggedLogger("[WebRTC] AndroidCallConnectionService")

    /**
     * Resolved from Koin on first use, inside a callback, rather than while the service is being
     * constructed.
     */
    private val webRtcCallManager: WebRtcCallManagerV2 by lazy {
        getKoinScope().get()
    }

    private val telecomManager: AndroidTelecomManager by lazy {
        getKoinScope().get()
    }

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ): Connection? {
        logger.i { "onCreateIncomingConnection() request=$request" }
        // The caller's extras are nested under Telecom's incoming-call key; if that bundle is
        // absent, the request's own extras are searched instead.
        val extras = request.extras?.getBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS) ?: request.extras
        return createConnection(request, extras, isIncoming = true)
    }

    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ): Connection? {
        logger.i { "onCreateOutgoingConnection() request=$request" }
        val extras = request.extras?.getBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS) ?: request.extras
        return createConnection(request, extras, isIncoming = false)
    }

    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        logger.w { "onCreateIncomingConnectionFailed() request=$request" }
        webRtcCallManager.declineIncomingCall()
    }

    override fun onCreateOutgoingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        logger.w { "onCreateOutgoingConnectionFailed() request=$request" }
        webRtcCallManager.endActiveCall()
    }

    /**
     * Returns null, so no connection is made, when the extras carry no peer bundle. The video flag
     * reads as false when it is absent.
     */
    private fun createConnection(request: ConnectionRequest, extras: Bundle?, isIncoming: Boolean): Connection? {
        val peerBundle = extras?.getBundle(EXTRA_REMOTE_PEER_INFO)
        if (peerBundle == null) {
            logger.e { "createConnection() no remote peer in extras=$extras" }
            return null
        }
        val remotePeerInfo = RemotePeerInfo.fromBundle(peerBundle)
        val isVideoCall = extras.getBoolean(EXTRA_IS_VIDEO_CALL)

        val connection = AndroidCallConnection(webRtcCallManager, remotePeerInfo).apply {
            setAddress(request.address, TelecomManager.PRESENTATION_ALLOWED)
            setCallerDisplayName(remotePeerInfo.name, TelecomManager.PRESENTATION_ALLOWED)
            videoState = if (isVideoCall) VideoProfile.STATE_BIDIRECTIONAL else VideoProfile.STATE_AUDIO_ONLY
            // Incoming calls start in the ringing state and outgoing calls in the dialing state.
            if (isIncoming) setRinging() else setDialing()
        }
        // The connection is stored before the approval is reported, so it is already held when the
        // manager acts on the approval.
        telecomManager.addConnection(remotePeerInfo, connection)
        webRtcCallManager.setApprovedByTelecom(remotePeerInfo)
        return connection
    }

    private companion object {
        /**
         * The bundle given to Telecom must use exactly these keys, or createConnection finds no
         * peer and returns null.
         */
        const val EXTRA_REMOTE_PEER_INFO = "com.tordero.android.extras.AndroidCallConnectionService.remotePeerInfo"
        const val EXTRA_IS_VIDEO_CALL = "com.tordero.android.extras.AndroidCallConnectionService.isVideoCall"
    }
}
