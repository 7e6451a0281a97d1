/*
 * Three states describing the outcome of checking a verification code.
 */
package com.tordero.android.auth.presentation.verification

enum class VerificationCodeStatus {

    IDLE,

    VALID,

    INVALID

}
