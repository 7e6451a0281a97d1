/*
 * Result of a block-state update, made of an integer API status and the blocked flag.
 */
package com.tordero.android.user.domain.model

data class UpdateUserBlockStateResponse(
    val apiStatus: Int,
    val isBlocked: Boolean,
)
