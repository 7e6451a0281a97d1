/*
 * Decides whether a user exists by email or phone, returning true only when the repository reports
 * an apiStatus of 200.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.AuthRepository

class CheckUserExistsUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(email: String? = null, phone: String? = null): Boolean {

        // Email wins when both are given, and if both are blank the method returns false without
        // calling the repository.
        return if ( email.isNullOrBlank()) {
            if (phone.isNullOrBlank()) return false
            val resp = authRepository.checkUserExistsByPhoneNumber(phone)
            resp.apiStatus == 200
        } else {
            val resp = authRepository.checkUserExistsByEmail(email)
            resp.apiStatus == 200
        }
    }
}
