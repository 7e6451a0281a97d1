/*
 * Carries an API status with a follow state, and turns the server's integer follow flag into the
 * FollowUserState enum.
 */
package com.tordero.android.user.domain.model

import java.io.Serializable

private const val FOLLOW_STATE_NOT_FOLLOWING = 0
private const val FOLLOW_STATE_FOLLOWING = 1
private const val FOLLOW_STATE_PENDING_CONFIRMATION = 2

data class FollowUserStateResponse(
    val apiStatus: Int,
    val followUserState: FollowUserState
)

enum class FollowUserState : Serializable {

    IS_FOLLOWING,
    IS_NOT_FOLLOWING,
    PENDING_CONFIRMATION;

    companion object {
        @JvmStatic
        fun forFlag(flag: Int) : FollowUserState =
            when (flag) {
                FOLLOW_STATE_FOLLOWING -> IS_FOLLOWING
                FOLLOW_STATE_NOT_FOLLOWING -> IS_NOT_FOLLOWING
                FOLLOW_STATE_PENDING_CONFIRMATION -> PENDING_CONFIRMATION
                else -> throw IllegalArgumentException("Invalid following state flag: $flag")
            }
    }
}
