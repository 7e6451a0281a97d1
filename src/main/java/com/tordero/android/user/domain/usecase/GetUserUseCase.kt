/*
 * Loads a user by numeric id, by username, or by a UserId value. Each overload passes exactly one
 * key to UserRepository.getUser and leaves the other null.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository

class GetUserUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(id: Long): UserModel {
        return userRepository.getUser(idUser = id)
    }

    suspend operator fun invoke(username: String): UserModel {
        return userRepository.getUser(username = username)
    }

    suspend operator fun invoke(userId: UserId): UserModel {
        // UserId.NumericId goes to the Long overload and UserId.Username goes to the String
        // overload.
        return when (userId) {
            is UserId.NumericId -> invoke(userId.value)
            is UserId.Username -> invoke(userId.value)
        }
    }

}
