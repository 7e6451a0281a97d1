/*
 * Exception carrying the numeric code of an unsuccessful API response.
 */
package com.tordero.android.core.data.error

class ApiFailedResponseException(val code: Int) : Exception()
