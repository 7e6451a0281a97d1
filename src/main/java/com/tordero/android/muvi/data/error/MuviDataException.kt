/*
 * Sealed base for data-layer errors, so its subclasses, such as MuviApiException, form a closed
 * set.
 */
package com.tordero.android.muvi.data.error

sealed class MuviDataException(
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause)
