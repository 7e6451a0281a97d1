/*
 * Stores the given gender locally by passing the enum straight to saveGender, and
 * GetMyGenderUseCase reads it back.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.user.domain.model.BaseUserModel

class SaveGenderUserUseCase(
    private val localAuthRepository: LocalAuthRepository
) {
    suspend operator fun invoke(gender: BaseUserModel.Gender) =
        localAuthRepository.saveGender(gender)
}
