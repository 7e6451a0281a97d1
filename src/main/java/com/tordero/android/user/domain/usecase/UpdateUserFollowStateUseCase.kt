/*
 * Changes the follow state for a user ID through the user repository and returns its response
 * unchanged.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.FollowUserStateResponse
import com.tordero.android.user.domain.repository.UserRepository

class UpdateUserFollowStateUseCase(
        private val userRepository: UserRepository
) {
    /**
     * Only the ID is passed, so the repository picks whether this follows or unfollows.
     */
    suspend operator fun invoke(userId: Long): FollowUserStateResponse =
            userRepository.updateUserFollowState(userId)
}
