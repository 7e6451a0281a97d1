/*
 * Converts the two-factor reply into its domain form.
 */
package com.tordero.android.auth.data.model

import com.tordero.android.auth.domain.model.TwoFactorAuthResponse
import com.tordero.android.core.domain.extension.createDurationFromFormattedDateTime

/**
 * Only timeout is transformed, through createDurationFromFormattedDateTime; apiStatus and target
 * pass through as received.
 */
fun TwoFactorAuthNetResponse.toDomain() =
    TwoFactorAuthResponse(
        apiStatus = apiStatus,
        timeout = createDurationFromFormattedDateTime(timeout),
        target = target
    )
