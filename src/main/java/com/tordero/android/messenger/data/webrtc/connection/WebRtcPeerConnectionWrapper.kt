package com.tordero.android.messenger.data.webrtc.connection

import com.tordero.android.messenger.data.webrtc.utils.withCreateSdpObserver
import com.tordero.android.messenger.data.webrtc.utils.withSetSdpObserver
import io.getstream.log.taggedLogger
import io.getstream.webrtc.android.ktx.stringify
import org.webrtc.AddIceObserver
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription

/**
 * Wraps a [PeerConnection] and provides a convenient interface for using its methods.
 *
 * @property connection The underlying WebRTC peer connection.
 * @property callControlDataChannelObserver Observer for the data channel.
 */
public class WebRtcPeerConnectionWrapper(
    public val connection: PeerConnection,
    private val callControlDataChannelObserver: WebRtcCallControlDataChannel.Observer,
    private val mediaConstraints: MediaConstraints,
) {
    private val logger by taggedLogger("[WebRTC] WebRtcPeerConnectionWrapper")

    // Lazily initialize the data channel after the peer connection is created
    public val callControlChannel: WebRtcCallControlDataChannel by lazy {
        WebRtcCallControlDataChannel(callControlDataChannelObserver)
    }

    /**
     * Must stay below the logger and callControlChannel declarations, because initializers run in
     * source order and an earlier init block would reach unset delegates. It also forces the lazy
     * channel, so the channel is always created during construction, before any offer or answer.
     */
    init {
        logger.i { "<init> mediaConstraints=$mediaConstraints" }
        initDataChannel()
    }

    /**
     * Gets all WebRTC transceivers associated with the peer connection.
     *
     * @return A list of all [RtpTransceiver] objects.
     */
    public val transceivers: List<RtpTransceiver>
        get() = connection.transceivers

    /**
     * Checks if a new ICE candidate can be added to the peer connection.
     */
    public val canAddIceCandidate: Boolean
        get() = connection.localDescription != null && connection.remoteDescription != null

    /**
     * Create an offer for the peer connection to establish a WebRTC connection.
     *
     * @return The SDP created.
     */
    public suspend fun createOffer(): SessionDescription {
        logger.d { "createOffer()" }
        // Resolves to the private suspending extension below, since PeerConnection's own
        // createOffer also takes an observer and so does not shadow it.
        return connection.createOffer(mediaConstraints)
    }

    /**
     * Create an answer for the peer connection to establish a WebRTC connection.
     *
     * @return The SDP created.
     */
    public suspend fun createAnswer(): SessionDescription {
        logger.d { "createAnswer()" }
        return connection.createAnswer(mediaConstraints)
    }

    /**
     * Set the remote description.
     *
     * @param sdp The SDP to set.
     */
    public suspend fun setRemoteDescription(sdp: SessionDescription) {
        logger.d { "setRemoteDescription() sdp=${sdp.stringify()}" }
        connection.setRemoteDescription(sdp)
    }

    /**
     * Set the local description.
     *
     * @param sdp The SDP to set.
     */
    public suspend fun setLocalDescription(sdp: SessionDescription) {
        logger.d { "setLocalDescription() sdp=${sdp.stringify()}" }
        connection.setLocalDescription(sdp)
    }

    /**
     * Add a new ICE candidate.
     */
    public fun addIceCandidate(iceCandidate: IceCandidate) {
        // Candidates that arrive before both descriptions are set are dropped, not queued, and
        // only an error is logged.
        if (!canAddIceCandidate) {
            logger.e { "addIceCandidate() local or remote description is not set, skipping: $iceCandidate" }
            return
        }

        logger.d { "addIceCandidate() iceCandidate=$iceCandidate" }
        connection.addRtcIceCandidate(iceCandidate)
    }

    /**
     * Initialize the data channel.
     */
    private fun initDataChannel() {
        logger.d { "initDataChannel()" }
        callControlChannel.initialize(connection)
    }

    /**
     * Clean up the WebRTC Peer Connection
     */
    public fun dispose() {
        // The channel is disposed before the connection it was initialized on. Any exception is
        // swallowed, and one thrown by the channel skips connection.dispose().
        runCatching {
            callControlChannel.dispose()
            connection.dispose()
        }
    }

    /**
     * Adds a [MediaStreamTrack] to this connection.
     */
    public fun addTrack(track: MediaStreamTrack?, streamIds: List<String> = listOf()) {
        // A null track is ignored without any log.
        if (track == null) return
        connection.addTrack(track, streamIds)
    }

    override fun toString(): String = "WebRtcPeerConnectionWrapper(constraints=$mediaConstraints)"

    // Suspending adapters over the callback-based SDP operations
    private suspend fun PeerConnection.createOffer(mediaConstraints: MediaConstraints): SessionDescription =
        withCreateSdpObserver { observer -> createOffer(observer, mediaConstraints) }

    private suspend fun PeerConnection.createAnswer(mediaConstraints: MediaConstraints): SessionDescription =
        withCreateSdpObserver { observer -> createAnswer(observer, mediaConstraints) }

    private suspend fun PeerConnection.setRemoteDescription(sdp: SessionDescription) {
        withSetSdpObserver { observer -> setRemoteDescription(observer, sdp) }
    }

    private suspend fun PeerConnection.setLocalDescription(sdp: SessionDescription) {
        withSetSdpObserver { observer -> setLocalDescription(observer, sdp) }
    }

    /**
     * Named differently because an extension called addIceCandidate(IceCandidate) would be
     * shadowed by PeerConnection's member with that signature.
     */
    private fun PeerConnection.addRtcIceCandidate(iceCandidate: IceCandidate) {
        // The outcome is only logged, and addIceCandidate returns before it is known, so callers
        // never learn whether the candidate was accepted.
        addIceCandidate(iceCandidate, object : AddIceObserver {
            override fun onAddSuccess() {
                logger.d { "onAddSuccess() iceCandidate=$iceCandidate" }
            }

            override fun onAddFailure(error: String) {
                logger.d { "onAddFailure() error=$error; iceCandidate=$iceCandidate" }
            }
        })
    }
}
