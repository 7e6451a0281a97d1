/*
 * Removes the given user id from the followers list through UserRepository and returns its
 * ApiStatusWithData<String> response unchanged.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.user.domain.repository.UserRepository

class RemoveUserFromFollowersUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(id: Long): ApiStatusWithData<String> {
        return userRepository.removeUserFromFollowers(id)
    }

}
