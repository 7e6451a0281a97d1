/*
 * Returns the current user, serving the cached copy when one exists. Otherwise it fetches the user
 * from UserRepository, verifies that the user belongs to the signed-in account, and writes it to
 * the cache before returning it. Passing forceUpdate skips the cache read, so the fetch and cache
 * write always run.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository

class GetOrUpdateCurrentUserCacheUseCase(
    private val localAuthRepository: LocalAuthRepository,
    private val userRepository: UserRepository,
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase
) {

    suspend operator fun invoke(forceUpdate: Boolean = false) : UserModel {
        if (forceUpdate) {
            return fetchAndUpdateUserCache()
        } else {
            val userFromCache = getCurrentUserFromCacheUseCase()
            if (userFromCache != null) return userFromCache
            return fetchAndUpdateUserCache()
        }
    }

    private suspend fun fetchAndUpdateUserCache(): UserModel {
        val user = userRepository.getUser()
        val userIdFromRemote = user.id
        // Throws IllegalStateException when the fetched id differs from the id held by
        // LocalAuthRepository, so the cache is not overwritten with another account's data.
        check(userIdFromRemote == localAuthRepository.getUserId()) {
            "Unexpected state: expected user id ${localAuthRepository.getUserId()} but found ${user.id}"
        }
        userRepository.updateCurrentUserCache(user)
        return user
    }

}
