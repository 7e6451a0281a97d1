/*
 * Sealed, Serializable set of reasons for requesting a verification code. Each subclass carries
 * only the contact, credential or flag data its flow needs, so a when over the type can be
 * exhaustive.
 */
package com.tordero.android.auth.domain.model

import java.io.Serializable

sealed class CodeVerificationReason : Serializable {

    data class EmailTwoFactorAuth(val email: String, val password: String) : CodeVerificationReason()

    data class EmailSignUp(val email: String) : CodeVerificationReason()

    data class EmailChange(val newEmail: String,
                           val verifyingCurrentEmail: Boolean) : CodeVerificationReason()

    data class PhoneNumberAdding(val phoneNumber: String) : CodeVerificationReason()

    data class PhoneNumberSignIn(val phoneNumber: String) : CodeVerificationReason()

    data class PhoneTwoFactorAuth(val phoneNumber: String,
                                  val code: String) : CodeVerificationReason()

    /**
     * phoneNumber is nullable here, unlike in the other phone-based reasons.
     */
    data class TwoFactorAuthStateUpdate(val enable: Boolean,
                                        val phoneNumber: String?) : CodeVerificationReason()

}
