/*
 * Writes the given UserModel into the current-user cache through UserRepository, without the id
 * check that GetOrUpdateCurrentUserCacheUseCase performs.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository

class UpdateCurrentUserCacheUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(user: UserModel) {
        return userRepository.updateCurrentUserCache(user)
    }

}
