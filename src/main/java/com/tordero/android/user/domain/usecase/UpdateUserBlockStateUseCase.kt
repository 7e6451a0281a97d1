/*
 * Toggles a user's block state by sending the repository the action opposite to the block flag on
 * the passed model.
 */
package com.tordero.android.user.domain.usecase

import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UpdateUserBlockStateResponse
import com.tordero.android.user.domain.repository.UserRepository

class UpdateUserBlockStateUseCase(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(user: BaseUserModel): UpdateUserBlockStateResponse {
        // An already blocked user gets the remove action and any other user gets the add action;
        // the model itself is not changed here.
        val actionDescription = if (user.isBlocked) UNBLOCK_USER_ACTION else BLOCK_USER_ACTION

        return userRepository.blockUser(user.id, actionDescription)
    }

    companion object {
        private const val BLOCK_USER_ACTION = "add_block"
        private const val UNBLOCK_USER_ACTION = "remove_block"
    }

}
