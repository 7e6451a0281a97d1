package com.tordero.android.core.data.network

/**
 * The one address setting of the backend: REST under `api/`, uploaded files under `files/` and
 * socket.io on the same host. Points at this machine unless the system property
 * [SERVER_URL_PROPERTY] names another address (read when the network module builds its clients).
 */
object ServerConfig {

    const val SERVER_URL_PROPERTY = "tordero.server.url"
    private const val DEFAULT_SERVER_URL = "http://localhost:8088/"

    val serverUrl: String
        get() = (System.getProperty(SERVER_URL_PROPERTY) ?: DEFAULT_SERVER_URL).let { if (it.endsWith("/")) it else "$it/" }

    val apiUrl: String get() = serverUrl + "api/"

    val uploadFileUrl: String get() = apiUrl + "upload-file"
}
