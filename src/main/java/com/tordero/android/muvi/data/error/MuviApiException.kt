/*
 * Data-layer error that carries an API status code, which the default message includes.
 */
package com.tordero.android.muvi.data.error

class MuviApiException(
    val statusCode: Int,
    message: String = "API status $statusCode",
    cause: Throwable? = null
) : MuviDataException(message, cause)
