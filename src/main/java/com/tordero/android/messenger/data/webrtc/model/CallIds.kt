/*
 * Identifies one call by its ID and by both participants' user IDs.
 */
package com.tordero.android.messenger.data.webrtc.model

data class CallIds(
    val callId: String,
    val callerId: Long,
    val receiverId: Long
) {

    /**
     * Incoming calls return the caller and outgoing calls return the receiver, which is always the
     * other party.
     */
    fun getIceCandidateReceiverId(callType: CallInfo.CallType): Long {
        return when (callType) {
            CallInfo.CallType.Incoming -> this.callerId
            CallInfo.CallType.Outgoing -> this.receiverId
        }
    }
}
