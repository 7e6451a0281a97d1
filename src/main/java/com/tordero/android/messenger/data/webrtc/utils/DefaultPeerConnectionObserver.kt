/*
 * Implements each PeerConnection.Observer callback as a debug log and nothing more, so it takes no
 * part in the connection itself. States, candidates and streams are logged through their toString.
 */
package com.tordero.android.messenger.data.webrtc.utils

import io.getstream.log.taggedLogger
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection

/**
 * Logs every peer connection callback; classes delegate to it and override the ones they act on.
 */
class DefaultPeerConnectionObserver : PeerConnection.Observer {

    private val logger by taggedLogger("[WebRTC] PeerConnectionObserver")

    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        logger.d { "onSignalingChange() newState=$newState" }
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        logger.d { "onIceConnectionChange() newState=$newState" }
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        logger.d { "onIceConnectionReceivingChange() receiving=$receiving" }
    }

    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {
        logger.d { "onIceGatheringChange() newState=$newState" }
    }

    override fun onIceCandidate(candidate: IceCandidate?) {
        logger.d { "onIceCandidate() candidate=$candidate" }
    }

    /**
     * Only the number of removed candidates is logged, or null when the array is null.
     */
    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        logger.d { "onIceCandidatesRemoved() candidates=${candidates?.size}" }
    }

    override fun onAddStream(stream: MediaStream?) {
        logger.d { "onAddStream() stream=$stream" }
    }

    override fun onRemoveStream(stream: MediaStream?) {
        logger.d { "onRemoveStream() stream=$stream" }
    }

    /**
     * Logs the channel's default toString; DataChannel.stringify gives a fuller form.
     */
    override fun onDataChannel(dataChannel: DataChannel?) {
        logger.d { "onDataChannel() dataChannel=$dataChannel" }
    }

    override fun onRenegotiationNeeded() {
        logger.d { "onRenegotiationNeeded()" }
    }
}
