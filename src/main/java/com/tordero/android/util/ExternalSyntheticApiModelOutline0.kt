package com.tordero.android.util

import android.app.Notification
import android.app.NotificationChannel

import com.tordero.android.messenger.data.webrtc.service.WebRtcCallService
import com.tordero.android.messenger.data.webrtc.telecom.AndroidCallConnection

/**
 * Thin wrappers around platform calls. Annotated ones need the stated API level, so callers must
 * check SDK_INT before calling.
 */
internal object ExternalSyntheticApiModelOutline0 {
    @androidx.annotation.RequiresApi(api = 26)
    public fun m(
        id: String,
        name: CharSequence,
        importance: Int,
    ): NotificationChannel = NotificationChannel(id, name, importance)

    /**
     * Intentionally does nothing.
     */
    public fun m() {
    }

    @androidx.annotation.RequiresApi(api = 24)
    public fun m(
        `this`: WebRtcCallService,
        flags: Int,
    ) {
        `this`.stopForeground(flags)
    }

    /**
     * Passing a foreground service type to startForeground needs API 29; on older levels use the
     * two-argument overload.
     */
    @androidx.annotation.RequiresApi(api = 29)
    public fun m(
        `this`: WebRtcCallService,
        id: Int,
        notification: Notification,
        foregroundServiceType: Int,
    ) {
        `this`.startForeground(id, notification, foregroundServiceType)
    }

    public fun m(
        `this`: AndroidCallConnection,
        connectionProperties: Int,
    ) {
        `this`.setConnectionProperties(connectionProperties)
    }

    public fun `m$1`(
        `this`: AndroidCallConnection,
        route: Int,
    ) {
        `this`.setAudioRoute(route)
    }
}
