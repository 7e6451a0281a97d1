/*
 * Runtime exception that carries the server's numeric API status with its message.
 */
package com.tordero.android.settings.data.error

class SettingsApiException(
    val apiStatus: Int,
    message: String
) : RuntimeException(message)
