/*
 * Screens each received OneSignal notification. Payloads that the call-initiate event recognises
 * as call pushes are turned into an incoming-call event for the WebRTC call manager. Those
 * notifications are suppressed. All others are returned unchanged for display.
 */
package com.tordero.android.core.data.notification.onesignal

import com.onesignal.OSNotification
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.messenger.data.webrtc.model.WebRtcInboundCallInitiateEvent
import io.getstream.log.taggedLogger
import org.json.JSONObject

/**
 * Handler for OneSignal push notifications
 */
internal class OneSignalPushNotificationHandler(
    private val webRtcCallManager: WebRtcCallManagerV2,
) {
    private val logger by taggedLogger()

    /**
     * Returns null to suppress display, or the same notification to let it show; a notification
     * without additional data is always shown.
     */
    fun handleNotification(notification: OSNotification): OSNotification? {
        logger.d { "handleNotification() notification=$notification" }

        val payloadJson = notification.additionalData

        // Handle VoIP push notifications for calls
        if (payloadJson != null && WebRtcInboundCallInitiateEvent.isValidPushNotificationPayload(payloadJson)) {
            handleVoipPushNotification(payloadJson)
            return null // Don't show a notification
        }

        return notification // Send to the SDK normally
    }

    private fun handleVoipPushNotification(payloadJson: JSONObject) {
        with(WebRtcInboundCallInitiateEvent) {
            // fromJsonPayload can still yield null after the payload passed validation; the push
            // is then dropped, with no call started and nothing displayed.
            val event = fromJsonPayload(payloadJson)

            logger.d { "handleVoipPushNotification() event=$event" }

            if (event != null) {
                webRtcCallManager.handleInitiateIncomingCallEvent(event)
            }
        }
    }
}
