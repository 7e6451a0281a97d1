/*
 * Groups an API status code, a target string and a timeout as one immutable value.
 */
package com.tordero.android.auth.domain.model

import kotlin.time.Duration

data class TwoFactorAuthResponse(
    val apiStatus: Int,
    val target: String,
    val timeout: Duration,
)
