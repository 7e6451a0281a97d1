/*
 * Immutable snapshot of a muvi publisher's profile, follow state and account flags. It is
 * deprecated in favour of BasicUserModel.
 */
package com.tordero.android.muvi.domain.model

import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.FollowUserState

@Deprecated(
    message = "This has been deprecated in favor of BasicUserModel",
    replaceWith = ReplaceWith(
        expression = "BasicUserModel"
    )
)
/**
 * As a data class, equality, hashCode and copy() cover every property listed here, lastSeen and
 * url included.
 */
data class MuviPublisherModel(
    val id: Long,
    val username: String,
    val avatar: String,
    val firstName: String?,
    val lastName: String?,
    val gender: BaseUserModel.Gender,
    val lastSeen: Long,
    val myFollowingState: FollowUserState,
    val canFollow: Boolean,
    val isVerified: Boolean,
    val isPremium: Boolean,
    val isInvestor: Boolean,
    val isBlocked: Boolean,
    val url: String,
)
