/*
 * Funnels every call input through one ordered queue of actions: UI commands, WebSocket signaling
 * events, peer connection and ICE callbacks, data channel messages and session updates. A single
 * coroutine takes the actions one at a time and hands each one the current state and the processor
 * stored in that state. It then saves the returned state and publishes it through a StateFlow.
 * Because the processor comes from the state, a step that returns a state with a new processor
 * changes how later events are handled. This class also builds each WebRtcSession for the
 * interactor and wires itself in as that session's observer, so session callbacks come back
 * through the same queue.
 */
package com.tordero.android.messenger.data.webrtc.manager

import android.content.Context
import com.google.gson.Gson
import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.model.CallControlDataChannelMessage
import com.tordero.android.messenger.data.webrtc.model.CallIds
import com.tordero.android.messenger.data.webrtc.model.CallInfo
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.model.WebRtcInboundCallInitiateEvent
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import com.tordero.android.messenger.data.webrtc.session.WebRtcSession
import com.tordero.android.messenger.data.webrtc.session.WebRtcSessionFactory
import com.tordero.android.messenger.data.webrtc.state.CallVideoState
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState
import com.tordero.android.messenger.data.webrtc.state.WebRtcStateProcessor
import com.tordero.android.messenger.data.webrtc.state.processor.IdleStateProcessor
import com.tordero.android.messenger.data.webrtc.telecom.AndroidTelecomManager
import com.tordero.android.messenger.data.webrtc.utils.DefaultCameraEventsHandler
import com.tordero.android.messenger.data.webrtc.utils.DefaultPeerConnectionObserver
import com.tordero.android.messenger.data.webrtc.video.WebRtcCameraController
import io.getstream.log.taggedLogger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import com.tordero.android.messenger.data.webrtc.connection.WebRtcCallControlDataChannel

/**
 * Main coordinator class related to WebRTC calling feature. Has high-level logic of the process
 * related to acceptance, creating, negotiating calls. Also, responsible of management of the call's
 * state.
 */
class WebRtcCallManagerV2(
    gson: Gson,
    wsManager: WebSocketsManager,
    localAuthRepository: LocalAuthRepository,
    androidTelecomManager: AndroidTelecomManager,
    private val context: Context,
) : WebRtcSignalingClient(gson, wsManager, localAuthRepository),
    WebRtcSessionFactory,
    WebRtcSession.Observer,
    WebRtcCallControlDataChannel.Observer,
    CameraVideoCapturer.CameraSwitchHandler,
    PeerConnection.Observer by DefaultPeerConnectionObserver(),
    CameraVideoCapturer.CameraEventsHandler by DefaultCameraEventsHandler() {

    private val logger by taggedLogger("[WebRTC] WebRtcCallManager")
    private val dispatcher by injectDefaultDispatcher()
    /**
     * SupervisorJob keeps this scope from being cancelled by a failing child, and the dispatcher
     * named by injectDefaultDispatcher runs the queue loop.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineName("WebRtcCallManager") + dispatcher
    )

    /**
     * Unlimited capacity means trySend never fails for lack of room, so callbacks on any thread
     * can queue work without suspending or dropping it.
     */
    private val actionQueue = Channel<QueueAction>(Channel.UNLIMITED)

    /**
     * The interactor receives this manager as both signaling client and session factory, so
     * processors can send signaling messages and get sessions from createWebRtcSession.
     */
    private val webRtcInteractor: WebRtcInteractor = WebRtcInteractor(
        context = context,
        signalingClient = this,
        webRtcSessionFactory = this,
        androidTelecomManager = androidTelecomManager,
    )

    /**
     * The state starts with the idle processor and is reassigned only inside the queue loop, so it
     * is never written concurrently.
     */
    private var currentServiceState = WebRtcServiceState(
        processor = IdleStateProcessor(webRtcInteractor = webRtcInteractor)
    )

    /**
     * Starts from the same idle state, so collectors get a value before any action has run.
     */
    private val _currentServiceStateFlow = MutableStateFlow(currentServiceState)
    val currentServiceStateFlow: StateFlow<WebRtcServiceState> = _currentServiceStateFlow.asStateFlow()

    /**
     * Actions sent before this call wait in the channel and are applied once the handler starts.
     */
    fun init() {
        startActionQueueHandler()
        initWs()
    }

    /**
     * Queued as two separate actions, so the initiate step sees the state returned by the
     * pre-initiate step and its possibly new processor. Actions sent from other threads may still
     * land between them.
     */
    fun placeOutgoingCall(remotePeer: RemotePeerInfo, isVideoCall: Boolean) {
        logger.d { "startOutgoingCall() remotePeer=$remotePeer" }

        execute { state, processor ->
            processor.handlePreInitiateOutgoingCall(state, remotePeer, isVideoCall)
        }
        execute { state, processor ->
            processor.handleInitiateOutgoingCall(state, remotePeer, isVideoCall)
        }
    }

    /**
     * Also reached from WebSocket events through handleInboundInitiateCallEvent.
     */
    fun handleInitiateIncomingCallEvent(event: WebRtcInboundCallInitiateEvent) {
        logger.d { "handleInitiateIncomingCallEvent() event=$event" }

        execute { state, processor ->
            processor.handlePreInitiateIncomingCall(state, event)
        }
    }

    fun acceptIncomingCall() {
        logger.d { "acceptIncomingCall()" }

        execute { state, processor ->
            processor.handleAcceptIncomingCall(state)
        }
    }

    fun declineIncomingCall() {
        logger.d { "declineIncomingCall()" }

        execute { state, processor ->
            processor.handleDeclineIncomingCall(state)
        }
    }

    /**
     * Post-end cleanup is a separate action so it runs on the state the end step returns.
     */
    fun endActiveCall() {
        logger.d { "endActiveCall()" }

        execute { state, processor ->
            processor.handleEndActiveCall(state)
        }
        execute { state, processor ->
            processor.handlePostEndCall(state)
        }
    }

    fun toggleEnableCamera() {
        logger.d { "toggleEnableCamera()" }

        execute { state, processor ->
            processor.handleToggleEnableCamera(state)
        }
    }

    fun switchCamera() {
        logger.d { "switchCamera()" }

        execute { state, processor ->
            processor.handleSwitchCamera(state)
        }
    }

    fun toggleMicrophoneMuteState() {
        logger.d { "toggleMuteMic()" }

        execute { state, processor ->
            processor.handleToggleMicrophoneMuteState(state)
        }
    }

    /**
     * The choice is made when the action runs, using the state at that moment. Speakerphone maps
     * to Earpiece, and any other device, or none, maps to Speakerphone.
     */
    fun toggleEnableSpeaker() {
        logger.d { "toggleEnableSpeaker()" }

        execute { state, processor ->
            processor.setAudioDevice(
                state,
                if (state.audioDevice == AudioDevice.Speakerphone) {
                    AudioDevice.Earpiece
                } else {
                    AudioDevice.Speakerphone
                }
            )
        }
    }

    /**
     * The nullable selection and the full device set go to the processor unchanged, so the
     * processor decides what a null selection means.
     */
    fun onAudioDeviceChange(selectedAudioDevice: AudioDevice?, audioDevices: Set<AudioDevice>) {
        logger.d { "onAudioDeviceChange() selectedAudioDevice=$selectedAudioDevice" }

        execute { state, processor ->
            processor.handleAudioDeviceChange(state, selectedAudioDevice, audioDevices)
        }
    }

    /**
     * Handled in queue order like every other step, so the approval is applied to whatever state
     * the earlier actions produced.
     */
    fun setApprovedByTelecom(remotePeer: RemotePeerInfo) {
        execute { state, processor ->
            processor.handleTelecomApprove(state, remotePeer)
        }
    }

    private fun startActionQueueHandler() {
        // Launched once per init() call, and each launch adds another consumer of the same
        // channel.
        coroutineScope.launch {
            // Iterating the channel suspends until the next action arrives. Each action, including
            // its suspend work, finishes before the next one starts, so state updates never
            // overlap.
            for (action in actionQueue) {
                currentServiceState = action.call(currentServiceState, currentServiceState.processor)
                // A StateFlow does not re-deliver a state equal to the one it already holds, so a
                // step that changes nothing produces no new emission.
                _currentServiceStateFlow.emit(currentServiceState)
            }
        }
    }

    private fun execute(action: QueueAction) {
        // The result of trySend is ignored. With unlimited capacity and a channel that is never
        // closed here, the send succeeds.
        actionQueue.trySend(action)
    }

    /**
     * Called through the interactor when a processor needs a session. Each session gets a new
     * camera controller that reports switch and camera events back to this manager.
     */
    override fun createWebRtcSession(callIds: CallIds, callInfo: CallInfo): WebRtcSession {
        val localCameraController = WebRtcCameraController(
            context = context,
            switchHandler = this,
            eventsHandler = this,
        )

        // This manager is the session's signaling client and its observer for session, data
        // channel and connection events, so every callback flows back into the action queue.
        return WebRtcSession(
            callIds = callIds,
            initiateVideoCall = callInfo.startWithVideo,
            context = context,
            cameraController = localCameraController,
            signalingClient = this,
            sessionObserver = this,
            callControlDataChannelObserver = this,
            connectionObserver = this,
        )
    }

    /**
     * Converts the WebSocket model into the domain event and takes the same path as a directly
     * reported incoming call.
     */
    override fun handleInboundInitiateCallEvent(event: WebRtcWsEventModels.InboundCallInitiate) {
        logger.d { "handleInboundInitiateCallEvent() event=$event" }

        return handleInitiateIncomingCallEvent(
            event = WebRtcInboundCallInitiateEvent.fromWsEventData(eventData = event)
        )
    }

    override fun handleInboundInitiateCallConfirmationEvent(event: WebRtcWsEventModels.InboundCallInitiateConfirmation) {
        logger.d { "handleInboundInitiateCallConfirmationEvent() event=$event" }

        execute { state, processor ->
            processor.handleRemoteInitiateCallConfirmation(state, event)
        }
    }

    override fun handleOfferEvent(event: WebRtcWsEventModels.Offer) {
        logger.d { "handleOfferEvent() event=$event" }

        execute { state, processor ->
            processor.handleRemoteOffer(state, event)
        }
    }

    override fun handleAnswerEvent(event: WebRtcWsEventModels.Answer) {
        logger.d { "handleAnswerEvent() event=$event" }

        execute { state, processor ->
            processor.handleRemoteAnswer(state, event)
        }
    }

    override fun handleIceCandidateEvent(event: WebRtcWsEventModels.IceCandidate) {
        logger.d { "handleIceCandidateEvent() event=$event" }

        execute { state, processor ->
            processor.handleAddIceCandidate(state, event)
        }
    }

    /**
     * Mirrors endActiveCall: the remote end step is followed by a separate post-end cleanup
     * action.
     */
    override fun handleCallEndEvent(event: WebRtcWsEventModels.CallEnd) {
        logger.d { "handleCallEndEvent() event=$event" }

        execute { state, processor ->
            processor.handleRemoteEndCall(state, event)
        }
        execute { state, processor ->
            processor.handlePostEndCall(state)
        }
    }

    /**
     * Locally gathered candidates are not sent from here. The processor decides whether and how to
     * signal them.
     */
    override fun onIceCandidate(candidate: IceCandidate) {
        logger.d { "onIceCandidate() candidate=$candidate" }

        execute { state, processor ->
            processor.handleSendIceCandidate(state, candidate)
        }
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        logger.d { "onConnectionChange() newState=$newState" }

        execute { state, processor ->
            processor.handlePeerConnectionStateChange(state, newState)
        }
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
        logger.d { "onIceConnectionChange() newState=$newState" }

        execute { state, processor ->
            processor.handleIceConnectionStateChange(state, newState)
        }
    }

    override fun onAddStream(stream: MediaStream) {
        logger.i { "onAddStream() stream=$stream" }

        execute { state, processor ->
            processor.handleMediaStream(state, stream)
        }
    }

    /**
     * A change of data channel state is only logged and does not alter call state.
     */
    override fun onNewState(state: DataChannel.State) {
        logger.d { "onNewState() state=$state" }
    }

    override fun onMessage(message: CallControlDataChannelMessage) {
        logger.d { "onMessage() message=$message" }

        execute { state, processor ->
            processor.handleCallControlDataChannelMessage(state, message)
        }
    }

    override fun onCallVideoTracksUpdate(videoTracks: CallVideoState.Tracks) {
        logger.d { "onCallVideoTracksUpdate() videoTracks=$videoTracks" }

        execute { state, processor ->
            processor.handleCallVideoTracksUpdate(state, videoTracks)
        }
    }

    override fun onSwitchedToVideoCall() {
        logger.d { "onSwitchedToVideoCall()" }

        execute { state, processor ->
            processor.handleOnSwitchedToVideoCall(state)
        }
    }

    /**
     * Switch results are only logged. Any state change for a camera switch comes from
     * handleSwitchCamera.
     */
    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
        logger.d { "onCameraSwitchDone() isFrontCamera=$isFrontCamera" }
    }

    override fun onCameraSwitchError(errorDescription: String?) {
        logger.d { "onCameraSwitchError() errorDescription=$errorDescription" }
    }

    /** A step applied to the current call state by the processor of that state. */
    private fun interface QueueAction {
        /**
         * Suspending, so a step can await work while the queue holds later actions back. The
         * returned state replaces the current one.
         */
        suspend fun call(
            currentState: WebRtcServiceState,
            processor: WebRtcStateProcessor,
        ): WebRtcServiceState
    }
}
