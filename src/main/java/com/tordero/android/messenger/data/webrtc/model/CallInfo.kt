/*
 * Describes a call's direction and whether it starts with video.
 */
package com.tordero.android.messenger.data.webrtc.model

data class CallInfo(
    val callType: CallType,
    val startWithVideo: Boolean
) {
    enum class CallType {
        Incoming,
        Outgoing
    }
}
