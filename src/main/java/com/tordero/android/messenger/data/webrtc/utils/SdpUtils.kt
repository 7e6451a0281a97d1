package com.tordero.android.messenger.data.webrtc.utils

import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.WebRTCException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Allows using coroutines API for creating session descriptions.
 *
 * @param[call] [SdpObserver] calls that will create session description.
 */
suspend inline fun withCreateSdpObserver(crossinline call: (SdpObserver) -> Unit): SessionDescription =
    suspendCoroutine { continuation ->
        call(object : SdpObserver {
            // Only the create callbacks resume the coroutine. Set callbacks are ignored, so call
            // must start a create operation or this never returns.
            override fun onCreateSuccess(sdp: SessionDescription) {
                continuation.resume(sdp)
            }

            override fun onCreateFailure(error: String) {
                continuation.resumeWithException(WebRTCException(error))
            }

            override fun onSetSuccess() {}

            override fun onSetFailure(error: String) {}
        })
    }

/**
 * Allows using coroutines API for setting session descriptions.
 *
 * @param[call] [SdpObserver] calls that will set session description.
 */
suspend inline fun withSetSdpObserver(crossinline call: (SdpObserver) -> Unit) {
    // Only the set callbacks resume the coroutine and create callbacks are ignored, so call must
    // start a set operation. The observer must report once, because suspendCoroutine rejects a
    // second resume.
    suspendCoroutine { continuation ->
        val observer = object : SdpObserver {
            override fun onSetSuccess() {
                continuation.resume(Unit)
            }

            override fun onSetFailure(error: String) {
                continuation.resumeWithException(WebRTCException(error))
            }

            override fun onCreateSuccess(sdp: SessionDescription) {}

            override fun onCreateFailure(error: String) {}
        }

        call(observer)
    }
}
