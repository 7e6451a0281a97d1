/*
 * Converts the verification-code reply into its domain form.
 */
package com.tordero.android.auth.data.model

import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.core.domain.extension.createDurationFromFormattedDateTime

/**
 * The raw timeout string goes through createDurationFromFormattedDateTime before reaching the
 * domain object; apiStatus is copied unchanged.
 */
fun SendVerificationCodeNetResponse.toDomain() =
    SendVerificationCodeResponse(
        apiStatus = apiStatus,
        timeout = createDurationFromFormattedDateTime(timeout)
    )
