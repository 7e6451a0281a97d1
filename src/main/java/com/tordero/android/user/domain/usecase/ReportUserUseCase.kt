/*
 * Submits report text about a user id through UserRepository and returns nothing to the caller.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.repository.UserRepository

class ReportUserUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(userId: Long, report: String) {
        userRepository.reportUser(userId, report)
    }

}
