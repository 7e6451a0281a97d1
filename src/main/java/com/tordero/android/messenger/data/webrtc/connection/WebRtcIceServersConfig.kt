package com.tordero.android.messenger.data.webrtc.connection

import android.net.Uri
import com.tordero.android.core.data.network.ServerConfig

/**
 * The STUN/TURN settings of calls. By default both point at the host of the backend
 * ([ServerConfig], this machine); the system properties below name other servers.
 */
object WebRtcIceServersConfig {

    const val STUN_URL_PROPERTY = "tordero.webrtc.stun.url"
    const val TURN_HOST_PROPERTY = "tordero.webrtc.turn.host"
    const val TURN_USERNAME_PROPERTY = "tordero.webrtc.turn.username"
    const val TURN_PASSWORD_PROPERTY = "tordero.webrtc.turn.password"

    private val serverHost: String
        get() = Uri.parse(ServerConfig.serverUrl).host ?: "localhost"

    val stunUrl: String
        get() = System.getProperty(STUN_URL_PROPERTY) ?: "stun:$serverHost:3478"

    val turnHost: String
        get() = System.getProperty(TURN_HOST_PROPERTY) ?: serverHost

    val turnUsername: String
        get() = System.getProperty(TURN_USERNAME_PROPERTY) ?: "TURN_USERNAME"

    val turnPassword: String
        get() = System.getProperty(TURN_PASSWORD_PROPERTY) ?: "TURN_PASSWORD"
}
