/*
 * Answers a follow request from the given user by sending UserRepository.updateRequestState one of
 * two fixed action strings, so callers cannot pass any other action.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.user.domain.repository.UserRepository

class UpdateRequestStateUseCase(
    private val userRepository: UserRepository
) {

    suspend fun decline(idUser: Long): ApiStatusResponse {
        return userRepository.updateRequestState(idUser, DECLINE)
    }

    suspend fun accept(idUser: Long): ApiStatusResponse {
        return userRepository.updateRequestState(idUser, ACCEPT)
    }

    /**
     * These two literals are the only values that accept and decline send as requestAction.
     */
    companion object {
        private const val DECLINE = "decline"
        private const val ACCEPT = "accept"
    }

}
