/*
 * Fetches one page of the given user's followers by passing id and page unchanged to
 * UserRepository.getUserFollowers.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository

class GetUserFollowersUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(id: Long, page: Int): List<UserModel> {
        return userRepository.getUserFollowers(id, page)
    }

}
