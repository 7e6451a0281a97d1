/*
 * Holds the API status code and the timeout returned when a verification code is sent.
 */
package com.tordero.android.auth.domain.model

import kotlin.time.Duration

data class SendVerificationCodeResponse(
    val apiStatus: Int,
    val timeout: Duration,
)
