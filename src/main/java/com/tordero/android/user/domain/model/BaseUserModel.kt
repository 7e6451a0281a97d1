/*
 * Defines the shared shape of a user in the domain layer, with raw server codes for gender and
 * role turned into enums through their companion lookups. Derived checks read only the role, and
 * any implementation can be turned into a BasicUserModel.
 */
package com.tordero.android.user.domain.model

import java.io.Serializable

private const val GENDER_MALE = "male"

private const val GENDER_FEMALE = "female"

/**
 * Integer role codes read by UserRole.forFlag.
 */
private const val USER_ROLE_NONE = 0
private const val USER_ROLE_ADMIN = 1
private const val USER_ROLE_MODERATOR = 2
private const val USER_ROLE_SECURITY_SERVICE = 3

/**
 * Serializable, so implementations need fields that can also be serialized.
 */
interface BaseUserModel : Serializable {

    val id: Long
    val username: String
    val avatar: String
    val firstName: String?
    val lastName: String?
    val gender: Gender
    val lastSeen: Long
    val myFollowingState: FollowUserState
    val canFollow: Boolean
    val isVerified: Boolean
    val isPremium: Boolean
    val isInvestor: Boolean
    val isBlocked: Boolean
    val role: UserRole
    val url: String

    /**
     * Left abstract: each implementation decides how the name shown to others is built.
     */
    val displayName: String

    val isPolice
        get() = role == UserRole.SECURITY_SERVICE

    val isAdmin
        get() = role == UserRole.ADMIN

    /**
     * Only users with no role can be blocked; admins, moderators and security service users
     * cannot.
     */
    val isBlockable
        get() = role == UserRole.NONE

    /**
     * Returns the same instance when it is already a BasicUserModel; otherwise it copies each
     * stored field into a new one. displayName is not passed, because BasicUserModel computes its
     * own.
     */
    fun toBasicUserModel(): BasicUserModel {
        return if (this is BasicUserModel) {
            this
        } else {
            BasicUserModel(
                id,
                username,
                avatar,
                firstName,
                lastName,
                gender,
                lastSeen,
                myFollowingState,
                canFollow,
                isVerified,
                isPremium,
                isInvestor,
                isBlocked,
                role,
                url
            )
        }
    }

    enum class Gender : Serializable {

        MALE,
        FEMALE,
        UNKNOWN;

        companion object {
            @JvmStatic
            fun forName(gender: String): Gender =
                when {
                    gender == GENDER_MALE -> MALE
                    gender == GENDER_FEMALE -> FEMALE
                    else -> UNKNOWN
                }
        }
    }

    enum class UserRole : Serializable {

        NONE,
        ADMIN,
        MODERATOR,
        SECURITY_SERVICE;

        companion object {
            @JvmStatic
            fun forFlag(role: Int): UserRole =
                when (role) {
                    USER_ROLE_NONE -> NONE
                    USER_ROLE_ADMIN -> ADMIN
                    USER_ROLE_MODERATOR -> MODERATOR
                    USER_ROLE_SECURITY_SERVICE -> SECURITY_SERVICE
                    else -> NONE
                }
        }
    }
}
