/*
 * Fetches one page of follow requests through UserRepository.getUserRequestFollowings. Unlike the
 * follower lists, it takes only a page number and no user id.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository

class GetUserRequestFollowingsUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(page: Int): List<UserModel> {
        return userRepository.getUserRequestFollowings(page)
    }

}
