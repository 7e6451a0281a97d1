/*
 * Forwards email and password to createNewAccount and returns its AuthResponse as is, with no
 * validation here.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.AuthRepository

class CreateNewAccountUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(email: String, password: String) =
        authRepository.createNewAccount(email, password)
}
