/*
 * Declares the contract for building a WebRtcSession from a call's CallIds and CallInfo.
 */
package com.tordero.android.messenger.data.webrtc.session

import com.tordero.android.messenger.data.webrtc.model.CallIds
import com.tordero.android.messenger.data.webrtc.model.CallInfo

interface WebRtcSessionFactory {

    fun createWebRtcSession(callIds: CallIds, callInfo: CallInfo): WebRtcSession
}
