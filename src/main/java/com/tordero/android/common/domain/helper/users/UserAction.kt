/*
 * Models the outcome of a follow, block or report action on a user, holding that user and any
 * failure; follow and block outcomes also carry a new state to copy onto user models.
 */
package com.tordero.android.common.domain.helper.users

import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.UserModel

sealed interface UserAction {

    /**
     * An action counts as failed exactly when it holds an error.
     */
    val hasError: Boolean get() = error != null

    val user: BaseUserModel

    val error: Throwable?

    data class FollowingUpdate(
        override val user: BaseUserModel,
        val newFollowingState: FollowUserState?,
        override val error: Throwable?
    ) : UserAction {

        fun applyTo(user: UserModel): UserModel {
            // requireNotNull throws IllegalArgumentException if the new state is null, so only
            // apply updates that carry one.
            return user.copy(followingState = requireNotNull(newFollowingState))
        }

        fun applyTo(user: BasicUserModel): BasicUserModel {
            return user.copy(myFollowingState = requireNotNull(newFollowingState))
        }

    }

    data class BlockUpdate(
        override val user: BaseUserModel,
        val isBlocked: Boolean?,
        override val error: Throwable?
    ): UserAction {

        fun applyTo(user: UserModel): UserModel {
            return user.copy(isBlocked = requireNotNull(isBlocked))
        }

        fun getBasicUserModel(): BasicUserModel {
            // Unlike applyTo, a null isBlocked keeps the user's current block flag instead of
            // throwing.
            return user.toBasicUserModel().copy(isBlocked = isBlocked ?: user.isBlocked)
        }

    }

    data class Report(
        override val user: BaseUserModel,
        override val error: Throwable?
    ): UserAction

}
