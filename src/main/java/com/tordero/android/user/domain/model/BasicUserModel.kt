/*
 * Concrete, immutable user model that adds an online check and a fallback rule for the shown name
 * on top of the fields from BaseUserModel.
 */
package com.tordero.android.user.domain.model

data class BasicUserModel(
    override val id: Long,
    override val username: String,
    override val avatar: String,
    override val firstName: String?,
    override val lastName: String?,
    override val gender: BaseUserModel.Gender,
    override val lastSeen: Long,
    override val myFollowingState: FollowUserState,
    override val canFollow: Boolean,
    override val isVerified: Boolean,
    override val isPremium: Boolean,
    override val isInvestor: Boolean,
    override val isBlocked: Boolean,
    override val role: BaseUserModel.UserRole,
    override val url: String
) : BaseUserModel {

    companion object {
        private const val SECONDS_IN_MINUTE = 60
    }

    // Online means seen within the last minute.
    val isOnline: Boolean
        get() {
            // lastSeen is compared in epoch seconds. With now = 1000 and lastSeen = 970 the gap is
            // 30, which is less than 60, so the user is online. A lastSeen later than now gives a
            // negative gap and also counts as online.
            val currentSeconds = System.currentTimeMillis() / 1000
            val seconds = currentSeconds - lastSeen
            return seconds < SECONDS_IN_MINUTE
        }

    /**
     * Blank names are skipped. For example, firstName "Ana" with a blank lastName gives "Ana", and
     * when both names are blank the username is shown.
     */
    override val displayName: String
        get() = if (firstName.isNullOrBlank().not() && lastName.isNullOrBlank().not()) {
            "$firstName $lastName"
        } else {
            when {
                firstName.isNullOrBlank().not() -> firstName.orEmpty()
                lastName.isNullOrBlank().not() -> lastName.orEmpty()
                else -> username
            }
        }
}
