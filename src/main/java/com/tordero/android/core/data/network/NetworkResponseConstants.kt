/*
 * Shared constant for the HTTP 200 OK status code.
 */
package com.tordero.android.core.data.network

internal object NetworkResponseConstants {

    const val STATUS_OK = 200
}
