/*
 * Builds a WebRTC IceCandidate, whose constructor order is mid, line index, then SDP.
 */
@file:JvmName("WebRtcIceCandidateModelKt")

package com.tordero.android.messenger.data.webrtc.model

import org.webrtc.IceCandidate

fun WebRtcIceCandidateModel.toWebRtcIceCandidate() = IceCandidate(
    sdpMid,
    sdpMLineIndex,
    sdp
)
