/*
 * Turns the locally stored gender string back into a BaseUserModel.Gender.
 */
package com.tordero.android.auth.domain.usecase

import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.user.domain.model.BaseUserModel

class GetMyGenderUseCase(
    private val localAuthRepository: LocalAuthRepository
) {
    /**
     * Matching is exact and case-sensitive: null, "male" or any other string all become UNKNOWN.
     */
    suspend operator fun invoke() =

        when (localAuthRepository.getGender()) {
            "MALE" -> BaseUserModel.Gender.MALE
            "FEMALE" -> BaseUserModel.Gender.FEMALE
            else -> BaseUserModel.Gender.UNKNOWN
        }

}
