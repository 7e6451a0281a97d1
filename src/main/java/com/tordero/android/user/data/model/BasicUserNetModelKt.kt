/*
 * Converts network user records into BasicUserModel, turning Int flags into booleans or enums and
 * scaling lastSeen. The list overload runs each element through the single-item version.
 */
@file:JvmName("BasicUserNetModelKt")

package com.tordero.android.user.data.model

import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.FollowUserState

/**
 * Each Int flag is compared with exactly 1, so 0, 2 or any other value gives false. For example,
 * lastSeen 1700 becomes 1700000. Gender, follow state and role are resolved by their own lookups.
 */
fun BasicUserNetModel.toDomain() =
        BasicUserModel(
                id = this.id,
                username = this.username,
                avatar = this.avatar,
                firstName = this.firstName,
                lastName = this.lastName,
                gender = BaseUserModel.Gender.forName(gender = this.gender),
                lastSeen = this.lastSeen*1000,
                myFollowingState = FollowUserState.forFlag(flag = this.isFollowing),
                canFollow = this.canFollow == 1,
                isVerified = this.isVerified == 1,
                isPremium = this.isPremium == 1,
                isInvestor = this.isInvestor,
                isBlocked = this.isBlocked,
                role = BaseUserModel.UserRole.forFlag(role = this.admin),
                url = this.url)

fun List<BasicUserNetModel>.toDomain() = this.map { it.toDomain() }
