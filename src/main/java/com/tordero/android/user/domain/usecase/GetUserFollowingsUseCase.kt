/*
 * Fetches one page of the users that the given id follows. The search argument defaults to null,
 * and all three arguments go unchanged to UserRepository.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository

class GetUserFollowingsUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(id: Long, page: Int, search: String? = null): List<UserModel> {
        return userRepository.getUserFollowings(id, page, search)
    }

}
