/*
 * Moves ICE candidates between the signaling channel and the local WebRTC session. Incoming
 * candidates from a websocket event are converted and added to the session. Locally gathered
 * candidates are wrapped in a model and sent through the interactor to a receiver picked from the
 * call ids and the call type. Neither handler changes any state field.
 */
package com.tordero.android.messenger.data.webrtc.state.delegate

import com.tordero.android.messenger.data.webrtc.manager.WebRtcInteractor
import com.tordero.android.messenger.data.webrtc.model.WebRtcIceCandidateModel
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import com.tordero.android.messenger.data.webrtc.model.toWebRtcIceCandidate
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState
import com.tordero.android.messenger.data.webrtc.state.WebRtcStateProcessor
import io.getstream.log.TaggedLogger
import io.getstream.log.taggedLogger
import org.webrtc.IceCandidate

internal class SignalingDelegateStateProcessor(
    logTag: String,
    webRtcInteractor: WebRtcInteractor,
) : WebRtcStateProcessor(webRtcInteractor) {
    override val logger: TaggedLogger by taggedLogger(logTag)

    override suspend fun handleAddIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidateEvent: WebRtcWsEventModels.IceCandidate,
    ): WebRtcServiceState {
        logger.d { "handleAddIceCandidate() iceCandidateEvent=$iceCandidateEvent" }
        val iceCandidate = iceCandidateEvent.iceCandidate.toWebRtcIceCandidate()
        // With no session the candidate is dropped; nothing here queues it for later.
        currentState.session?.addIceCandidate(iceCandidate)
        return currentState
    }

    override suspend fun handleSendIceCandidate(
        currentState: WebRtcServiceState,
        iceCandidate: IceCandidate,
    ): WebRtcServiceState {
        // Without call ids or call info there is no receiver, so the candidate is not sent and the
        // state is returned as is.
        val callIds = currentState.callIds ?: return currentState
        val callState = currentState.callInfo ?: return currentState
        // The receiver id depends on the call type, as decided by getIceCandidateReceiverId.
        val receiverId = callIds.getIceCandidateReceiverId(callState.callType)

        // Only sdp, sdpMid and sdpMLineIndex are carried over into the outgoing model.
        val iceCandidateModel = WebRtcIceCandidateModel(
            sdp = iceCandidate.sdp,
            sdpMid = iceCandidate.sdpMid,
            sdpMLineIndex = iceCandidate.sdpMLineIndex,
        )

        logger.d { "handleSendIceCandidate() iceCandidate=$iceCandidate, receiverId=$receiverId" }
        webRtcInteractor.sendIceCandidate(iceCandidateModel, receiverId)
        return currentState
    }
}
