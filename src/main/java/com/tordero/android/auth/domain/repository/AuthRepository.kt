/*
 * Declares the suspend calls for sign-in, two-factor sign-in, registration, verification codes,
 * password reset, sign-out and user-existence checks. Sign-in and account creation yield
 * AuthResponse, and code requests yield SendVerificationCodeResponse. Most other calls yield
 * ApiStatusResponse, whose apiStatus the use cases in this package compare against 200.
 */
package com.tordero.android.auth.domain.repository

import com.tordero.android.auth.domain.model.AuthResponse
import com.tordero.android.auth.domain.model.SendVerificationCodeResponse
import com.tordero.android.core.data.network.ApiStatusResponse

interface AuthRepository {
    suspend fun signInByEmail(email: String, password: String): AuthResponse
    suspend fun signInByPhoneNumber(phone: String, code: String): AuthResponse
    /**
     * Returns nothing and takes the access token as an explicit argument, with gender as a raw
     * String rather than BaseUserModel.Gender.
     */
    suspend fun saveRequiredUserInfo(
        firstName: String,
        lastName: String,
        gender: String,
        accessToken: String
    )

    suspend fun signInByEmailTwoFactorAuth(email: String, code: String): AuthResponse

    suspend fun signInByPhoneNumberTwoFactorAuth(phone: String, code: String): AuthResponse

    suspend fun createNewAccount(email: String, password: String): AuthResponse

    suspend fun sendVerificationCodeForEmailRegistration(email: String): SendVerificationCodeResponse

    suspend fun confirmVerificationCodeForEmailRegistration(
        email: String,
        code: String,
    ): ApiStatusResponse

    suspend fun sendResetPasswordEmail(email: String): ApiStatusResponse

    suspend fun resetPassword(newPassword: String, email: String, code: String): ApiStatusResponse

    suspend fun sendVerificationCodeForPhoneNumberAdding(phoneNumber: String): SendVerificationCodeResponse

    suspend fun confirmVerificationCodeForPhoneNumberAdding(
        phone: String,
        code: String,
    ): ApiStatusResponse

    suspend fun sendVerificationCodeForPhoneNumberSignIn(phone: String): SendVerificationCodeResponse
    suspend fun signOut():ApiStatusResponse
    /**
     * CheckUserExistsUseCase treats an apiStatus of 200 from this check or the phone check as
     * meaning the user exists.
     */
    suspend fun checkUserExistsByEmail(email: String): ApiStatusResponse
    suspend fun checkUserExistsByPhoneNumber(phone: String): ApiStatusResponse
}
