/*
 * Runs one call's WebRTC peer connection from setup to teardown. The calling side uses sendOffer
 * and the called side uses sendAnswer; both create the connection, build local tracks, attach them
 * and exchange SDP. The first offer and answer travel through the signaling client; a later switch
 * to video renegotiates over the connection's call-control data channel. Remote ICE candidates
 * that arrive before the connection can take them are buffered under a mutex and drained after a
 * remote answer is applied or a local answer is sent. Track changes are reported to the session
 * Observer, and dispose releases media objects and clears the fields.
 */
package com.tordero.android.messenger.data.webrtc.session

import android.content.Context

import com.tordero.android.messenger.data.webrtc.audio.CallAudioManager
import com.tordero.android.messenger.data.webrtc.connection.WebRtcCallControlDataChannel
import com.tordero.android.messenger.data.webrtc.connection.WebRtcPeerConnectionFactory
import com.tordero.android.messenger.data.webrtc.connection.WebRtcPeerConnectionWrapper
import com.tordero.android.messenger.data.webrtc.manager.WebRtcSignalingClient
import com.tordero.android.messenger.data.webrtc.model.CallControlDataChannelMessage
import com.tordero.android.messenger.data.webrtc.model.CallIds
import com.tordero.android.messenger.data.webrtc.model.WebRtcSdpModel
import com.tordero.android.messenger.data.webrtc.model.WebRtcSdpType
import com.tordero.android.messenger.data.webrtc.state.CallVideoState
import com.tordero.android.messenger.data.webrtc.video.WebRtcCameraController

import io.getstream.log.taggedLogger
import io.getstream.webrtc.android.ktx.stringify

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaSource
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * Manages a single WebRTC session: the SDP offer/answer exchange, remote ICE candidates
 * and the local audio/video tracks.
 */
class WebRtcSession(
    val callIds: CallIds,
    private val initiateVideoCall: Boolean,
    private val context: Context,
    private val cameraController: WebRtcCameraController,
    private val signalingClient: WebRtcSignalingClient,
    private val sessionObserver: Observer,
    private val connectionObserver: PeerConnection.Observer,
    private val callControlDataChannelObserver: WebRtcCallControlDataChannel.Observer,
    private val peerConnectionFactory: WebRtcPeerConnectionFactory = WebRtcPeerConnectionFactory(context),
) {

    private val logger by taggedLogger("[WebRTC] WebRtcSession")

    /**
     * Null until initPeerConnection runs and again after dispose; most SDP and track methods need
     * it set.
     */
    private var peerConnection: WebRtcPeerConnectionWrapper? = null

    /**
     * Throws IllegalArgumentException when no connection exists; checkConnection, called first in
     * several methods, fails earlier with an IllegalStateException and a message.
     */
    private val unsafePeerConnection
        get() = requireNotNull(peerConnection)

    private var audioSource: AudioSource? = null
    private var videoSource: VideoSource? = null
    /**
     * Guards pendingIceCandidates, because addIceCandidate and the drain can run in different
     * coroutines.
     */
    private val pendingIceCandidatesLock = Mutex()
    private val pendingIceCandidates = mutableListOf<IceCandidate>()
    /**
     * Every local track is attached with this one stream id, so audio and video are grouped into a
     * single stream.
     */
    private val streamIds = listOf("ULM_tracks")

    private val hasConnection: Boolean
        get() = peerConnection != null
    private val eglBase: EglBase
        get() = peerConnectionFactory.eglBase

    private var localVideoTrack: VideoTrack? = null
    private var localAudioTrack: AudioTrack? = null
    private var remoteVideoTrack: VideoTrack? = null

    /**
     * Builds a fresh constraints object on each access. It asks to receive both audio and video
     * whether or not initiateVideoCall is set.
     */
    private val mediaConstraints: MediaConstraints
        get() = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        }

    val isCameraEnabled
        get() = cameraController.isEnabled

    /**
     * The flag is kept apart from the track, so a toggle made before the audio track exists is
     * applied when initLocalAudioTrack creates it.
     */
    private var _isMicrophoneEnabled: Boolean = true
    val isMicrophoneEnabled: Boolean
        get() = _isMicrophoneEnabled

    suspend fun sendOffer() {
        logger.d { "sendOffer() receiverId=${callIds.receiverId}" }
        initPeerConnection()
        initLocalMediaTracks()
        setupConnectionInitialTracks()
        // On the calling side, tracks are attached before the offer is created so that the offer
        // describes them.
        createAndSendOffer(callIds.receiverId)
    }

    suspend fun sendAnswer(offer: WebRtcSdpModel) {
        logger.d { "sendAnswer() offer=$offer, callerId=${callIds.callerId}" }
        initPeerConnection()
        // On the called side, the remote offer is applied before local tracks are added and before
        // the answer is created, so the answer responds to that offer.
        handleRemoteOfferSdp(offer.sdp)
        initLocalMediaTracks()
        setupConnectionInitialTracks()
        createAndSendAnswer(callIds.callerId)
    }

    private suspend fun handleRemoteOfferSdp(
        offer: String
    ) {
        val sessionDescription = SessionDescription(SessionDescription.Type.OFFER, offer)
        unsafePeerConnection.setRemoteDescription(sessionDescription)
    }

    suspend fun handleRemoteAnswerSdp(sdp: String) {
        checkConnection()
        val description = SessionDescription(SessionDescription.Type.ANSWER, sdp)
        unsafePeerConnection.setRemoteDescription(description)
        drainPendingIceCandidates()
    }

    suspend fun addIceCandidate(iceCandidate: IceCandidate) {
        // The hasConnection check comes first, so unsafePeerConnection is never read while null.
        // Otherwise the candidate is queued until drainPendingIceCandidates runs.
        if (hasConnection && unsafePeerConnection.canAddIceCandidate) {
            unsafePeerConnection.addIceCandidate(iceCandidate)
        } else {
            pendingIceCandidatesLock.withLock {
                pendingIceCandidates.add(iceCandidate)
            }
        }
    }

/**
 * Enables each remote audio track in the stream; video tracks in it are left as they are.
 */
fun handleMediaStream(stream: MediaStream) {
    logger.d { "handleMediaStream() stream=$stream" }

    for (audioTrack: AudioTrack in stream.audioTracks) {
        logger.i { "handleMediaStream() enabling audioTrack: $audioTrack" }
        audioTrack.setEnabled(true)
    }
}

    /**
     * Adds a local video track if needed, then sends a new offer over the data channel rather than
     * the signaling client. The offer is sent even when localSwitchToVideoCall returns early.
     */
    suspend fun triggerSwitchToVideoCall() {
        localSwitchToVideoCall(initiate = true)
        createAndResendOffer(isVideoCall = true)
    }

    suspend fun handleCallControlDataChannelMessage(message: CallControlDataChannelMessage) {
        when (message) {
            is CallControlDataChannelMessage.SdpModel -> {
                handleNewSdpModel(message)
            }
            is CallControlDataChannelMessage.PeerLocalAudioStateUpdate,
            is CallControlDataChannelMessage.PeerLocalVideoStateUpdate -> {
                logger.d { "handleCallControlDataChannelMessage() peer state: $message" }
            }
        }
    }

    private suspend fun handleNewSdpModel(sdpModel: CallControlDataChannelMessage.SdpModel) {
        logger.d { "handleNewSdpModel() type=${sdpModel.type}" }
        when (sdpModel.type) {
            WebRtcSdpType.Offer -> {
                handleRemoteSwitchToVideoCallOffer(sdpModel)
            }
            WebRtcSdpType.Answer -> {
                handleRemoteAnswerSdp(sdpModel.sdp)
            }
            else -> { /* do nothing */ }
        }
    }

    /**
     * Order matters: the remote offer is applied first, then the local video track is added, then
     * the answer is created, so the answer includes the new track. The isVideoCall value from the
     * offer is echoed back.
     */
    private suspend fun handleRemoteSwitchToVideoCallOffer(sdpModel: CallControlDataChannelMessage.SdpModel) {
        logger.d { "handleRemoteSwitchToVideoCallOffer()" }
        handleRemoteOfferSdp(sdpModel.sdp)
        localSwitchToVideoCall(initiate = false)
        createAndResendAnswer(isVideoCall = sdpModel.isVideoCall)
    }

    /**
     * The initiate value sets the new track and camera enabled state: true for the side that
     * starts the switch, false for the side that answers it, whose camera stays off until
     * toggleCameraEnabledState.
     */
    private fun localSwitchToVideoCall(
        initiate: Boolean,
    ) {
        logger.d { "localSwitchToVideoCall()" }
        // A session that started as video, or has already switched, never adds a second local
        // video track here.
        if (initiateVideoCall || localVideoTrack != null) {
            logger.d { "Already in a video call, skipping." }
            return
        }
        initLocalVideoTrack(initiate)
        unsafePeerConnection.addTrack(localVideoTrack, streamIds)
        // The remote track is looked up again because renegotiation may have brought a remote
        // video track.
        remoteVideoTrack = findRemoteVideoTrack()
        broadcastVideoStateUpdate()
        sessionObserver.onSwitchedToVideoCall()
    }

    /**
     * If no audio track exists yet, only the flag flips. The peer is told through the data channel
     * only when a connection and channel are present.
     */
    fun toggleMicrophoneMuteState() {
        _isMicrophoneEnabled = !_isMicrophoneEnabled
        localAudioTrack?.setEnabled(_isMicrophoneEnabled)
        peerConnection?.callControlChannel?.send(CallControlDataChannelMessage.PeerLocalAudioStateUpdate(_isMicrophoneEnabled))
    }

    fun switchCamera() {
        cameraController.switchCamera()
    }

    /**
     * Only enabling reaches the track. For example, a track created disabled on the answering side
     * of a switch becomes enabled on the first toggle that turns the camera on. Turning the camera
     * off leaves the track enabled and changes only the controller.
     */
    fun toggleCameraEnabledState() {
        cameraController.toggleEnabled()
        if (cameraController.isEnabled) {
            val localVideo = localVideoTrack
            if (localVideo != null && !localVideo.enabled()) {
                localVideo.setEnabled(true)
            }
        }
        peerConnection?.callControlChannel?.send(CallControlDataChannelMessage.PeerLocalVideoStateUpdate(cameraController.isEnabled))
    }

    /**
     * Tracks are disposed before their sources, and the connection before the factory that created
     * it. Errors from disposing tracks and sources are swallowed by safeDispose.
     */
    fun dispose() {
        cameraController.dispose()
        localAudioTrack.safeDispose()
        localVideoTrack.safeDispose()
        audioSource.safeDispose()
        videoSource.safeDispose()
        peerConnection?.dispose()
        peerConnectionFactory.dispose()
        peerConnection = null
        audioSource = null
        localAudioTrack = null
        videoSource = null
        localVideoTrack = null
    }

    /**
     * Each call creates a new connection through the factory and stores it in peerConnection.
     */
    private fun initPeerConnection() {
        peerConnection = peerConnectionFactory.createPeerConnection(
            mediaConstraints = mediaConstraints,
            observer = connectionObserver,
            callControlDataChannelObserver = callControlDataChannelObserver,
        )
    }

    /**
     * The offer is set as the local description before it is returned. Its type is converted
     * through its canonical string form into WebRtcSdpType.
     */
    private suspend fun createOfferSdp(): WebRtcSdpModel {
        checkConnection()
        val offer = unsafePeerConnection.createOffer()
        logger.d { "createOfferSdp() offer=${offer.stringify()}" }
        unsafePeerConnection.setLocalDescription(offer)
        val sdpModel = WebRtcSdpModel(
            sdp = offer.description,
            type = WebRtcSdpType.fromString(offer.type.canonicalForm()),
        )
        return sdpModel
    }

    private suspend fun createAndSendOffer(
        receiverId: Long,
    ) {
        val offer = createOfferSdp()
        signalingClient.sendOffer(offer, receiverId)
        logger.d { "createAndSendOfferInternal() sent offer: $offer" }
    }

    /**
     * Unlike createAndSendOffer, this sends the SDP over the call-control channel with the type
     * fixed to Offer and the video flag attached.
     */
    private suspend fun createAndResendOffer(
        isVideoCall: Boolean,
    ) {
        val offer = createOfferSdp()
        val message = CallControlDataChannelMessage.SdpModel(
            sdp = offer.sdp,
            type = WebRtcSdpType.Offer,
            isVideoCall = isVideoCall,
        )
        unsafePeerConnection.callControlChannel.send(message)
        logger.d { "createAndResendOffer() resent offer: $message" }
    }

    /**
     * Needs a remote offer already applied, as in sendAnswer and
     * handleRemoteSwitchToVideoCallOffer; the answer becomes the local description before it is
     * returned.
     */
    private suspend fun createAnswerSdp(): WebRtcSdpModel {
        checkConnection()
        val answer = unsafePeerConnection.createAnswer()
        logger.d { "createAnswerSdp() answer=${answer.stringify()}" }
        unsafePeerConnection.setLocalDescription(answer)
        val sdpModel = WebRtcSdpModel(
            sdp = answer.description,
            type = WebRtcSdpType.fromString(answer.type.canonicalForm()),
        )
        return sdpModel
    }

    private suspend fun createAndSendAnswer(
        callerId: Long,
    ) {
        val answer = createAnswerSdp()
        signalingClient.sendAnswer(answer, callerId)
        // By this point both the remote offer and the local answer are set, so buffered candidates
        // can be applied.
        drainPendingIceCandidates()
        logger.d { "createAndSendAnswerInternal() send answer: $answer" }
    }

    private suspend fun createAndResendAnswer(
        isVideoCall: Boolean,
    ) {
        val answer = createAnswerSdp()
        val message = CallControlDataChannelMessage.SdpModel(
            sdp = answer.sdp,
            type = WebRtcSdpType.Answer,
            isVideoCall = isVideoCall,
        )
        unsafePeerConnection.callControlChannel.send(message)
        logger.d { "createAndResendAnswer() resent answer: $message" }
    }

    /**
     * Applies buffered candidates in arrival order, then empties the list, all under the lock.
     */
    private suspend fun drainPendingIceCandidates() {
        checkConnection()
        pendingIceCandidatesLock.withLock {
            pendingIceCandidates.forEach { pendingIceCandidate ->
                logger.i { "drainPendingIceCandidates() pendingRtcIceCandidate=$pendingIceCandidate" }
                unsafePeerConnection.addIceCandidate(pendingIceCandidate)
            }
            pendingIceCandidates.clear()
        }
    }

    private fun initLocalMediaTracks() {
        logger.d { "initLocalMediaTracks()" }
        checkConnection()
        initLocalAudioTrack()
        // Audio is always created. Video is created here, enabled, only for sessions that start as
        // video calls; otherwise it comes later from localSwitchToVideoCall.
        if (initiateVideoCall) {
            initLocalVideoTrack(true)
        }
    }

    /**
     * localVideoTrack is null for sessions that started as audio-only. The remote track lookup and
     * the observer update run after the tracks are attached.
     */
    private fun setupConnectionInitialTracks() {
        unsafePeerConnection.addTrack(
            track = localAudioTrack,
            streamIds = streamIds,
        )
        unsafePeerConnection.addTrack(
            track = localVideoTrack,
            streamIds = streamIds,
        )
        remoteVideoTrack = findRemoteVideoTrack()
        broadcastVideoStateUpdate()
        logger.d { "setupConnectionTracks() localVideoTrack=$localVideoTrack, remoteVideoTrack=$remoteVideoTrack, localAudioTrack=$localAudioTrack" }
    }

    private fun initLocalAudioTrack() {
        val source = peerConnectionFactory.createAudioSource(
            constraints = CallAudioManager.audioConstraints,
        )
        audioSource = source
        localAudioTrack = peerConnectionFactory
            .createAudioTrack(source, AUDIO_TRACK_ID)
            .apply {
                // Applies the current mute flag, so a toggle made earlier carries over to the new
                // track.
                setEnabled(isMicrophoneEnabled)
            }
    }

    private fun initLocalVideoTrack(enabled: Boolean) {
        val source = peerConnectionFactory.createVideoSource(isScreencast = false)
        val track = peerConnectionFactory
            .createVideoTrack(source, VIDEO_TRACK_ID)
            .apply {
                setEnabled(enabled)
            }
        // Frames from the camera go into the source's capturer observer, so the controller feeds
        // this video source; the front camera is preferred.
        cameraController.apply {
            initialize(
                eglBaseContext = eglBase.eglBaseContext,
                capturerObserver = source.capturerObserver,
                preferFrontFacingCamera = true
            )
            isEnabled = enabled
        }
        videoSource = source
        localVideoTrack = track
    }

    /**
     * Returns the track of the first transceiver whose receiver holds a VideoTrack, or null if
     * none does.
     */
    private fun findRemoteVideoTrack(): VideoTrack? {
        return unsafePeerConnection.transceivers.firstNotNullOfOrNull {
            it.receiver.track() as? VideoTrack
        }
    }

    /**
     * Either track may be null; the observer gets both along with the shared EGL base.
     */
    private fun broadcastVideoStateUpdate() {
        CallVideoState.Tracks(
            eglBase = eglBase,
            localVideoTrack = localVideoTrack,
            remoteVideoTrack = remoteVideoTrack,
        ).let {
            sessionObserver.onCallVideoTracksUpdate(it)
        }
    }

    private fun checkConnection() {
        checkNotNull(peerConnection) { "PeerConnection hasn't been initialized." }
    }

    /**
     * Ignores a null receiver and swallows any exception thrown by dispose.
     */
    private fun <T : MediaStreamTrack> T?.safeDispose() {
        runCatching { this?.dispose() }
    }

    /**
     * Same as the track overload, for media sources.
     */
    private fun <T : MediaSource> T?.safeDispose() {
        runCatching { this?.dispose() }
    }

    /**
     * Receives session-level events: the switch to video and each new set of video tracks.
     */
    interface Observer {

        fun onSwitchedToVideoCall()

        fun onCallVideoTracksUpdate(videoTracks: CallVideoState.Tracks)
    }

    companion object {

        /**
         * Fixed ids: each session has at most one local audio track and one local video track.
         */
        private const val AUDIO_TRACK_ID = "ULM_audio1"
        private const val VIDEO_TRACK_ID = "ULM_video1"
    }
}
