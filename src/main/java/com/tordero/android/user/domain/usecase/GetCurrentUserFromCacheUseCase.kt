/*
 * Reads the cached current user from UserRepository in two ways: invoke returns it once and may
 * return null, while asFlow emits the nullable cached value over time.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository
import kotlinx.coroutines.flow.Flow

class GetCurrentUserFromCacheUseCase(
    private val userRepository: UserRepository
) {

    suspend operator fun invoke(): UserModel? {
        return userRepository.getCurrentUserFromCache()
    }

    fun asFlow(): Flow<UserModel?> = userRepository.getCurrentUserFromCacheFlow()

}
