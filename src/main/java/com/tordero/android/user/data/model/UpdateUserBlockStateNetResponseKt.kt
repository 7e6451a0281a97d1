/*
 * Maps the network block-state reply to the domain model, keeping the API status and turning the
 * block-status text into a Boolean.
 */
package com.tordero.android.user.data.model

import com.tordero.android.user.domain.model.UpdateUserBlockStateResponse

fun UpdateUserBlockStateNetResponse.toDomain(): UpdateUserBlockStateResponse {
    // Matching is exact and case-sensitive, so any other text throws instead of defaulting to
    // unblocked.
    val userBlocked: Boolean = when (blockStatus) {
        BLOCK_STATUS_UNLOCKED -> false
        BLOCK_STATUS_BLOCKED -> true
        else -> throw IllegalArgumentException("Invalid block status: $blockStatus")
    }
    return UpdateUserBlockStateResponse(
        apiStatus = apiStatus,
        isBlocked = userBlocked,
    )
}

private const val BLOCK_STATUS_UNLOCKED = "remove block"
private const val BLOCK_STATUS_BLOCKED = "blocked"
