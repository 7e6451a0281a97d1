/*
 * Collects thin wrappers that forward calls for notification channel creation, foreground control
 * on WebRtcCallService and telecom settings on AndroidCallConnection, with noOp as an empty call.
 * RequiresApi marks the minimum SDK that callers must check before they use the channel and
 * foreground wrappers.
 */
package com.tordero.android.util

import android.app.Notification
import android.app.NotificationChannel

import com.tordero.android.messenger.data.webrtc.service.WebRtcCallService
import com.tordero.android.messenger.data.webrtc.telecom.AndroidCallConnection

internal object PlatformApiCalls {
    @androidx.annotation.RequiresApi(api = 26)
    public fun newNotificationChannel(
        id: String,
        name: CharSequence,
        importance: Int,
    ): NotificationChannel = NotificationChannel(id, name, importance)

    public fun noOp() {
    }

    @androidx.annotation.RequiresApi(api = 24)
    public fun stopForeground(
        `this`: WebRtcCallService,
        flags: Int,
    ) {
        `this`.stopForeground(flags)
    }

    /**
     * The overload that takes foregroundServiceType exists only from API 29, which matches the
     * annotation.
     */
    @androidx.annotation.RequiresApi(api = 29)
    public fun startForeground(
        `this`: WebRtcCallService,
        id: Int,
        notification: Notification,
        foregroundServiceType: Int,
    ) {
        `this`.startForeground(id, notification, foregroundServiceType)
    }

    public fun setConnectionProperties(
        `this`: AndroidCallConnection,
        connectionProperties: Int,
    ) {
        // Passes the value straight through, so callers combine the Connection property flags
        // themselves.
        `this`.setConnectionProperties(connectionProperties)
    }

    public fun setAudioRoute(
        `this`: AndroidCallConnection,
        route: Int,
    ) {
        `this`.setAudioRoute(route)
    }
}
