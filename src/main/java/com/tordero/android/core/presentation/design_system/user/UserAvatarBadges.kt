/*
 * Wraps an Int bit set of avatar badges, where each badge constant is one bit and the presets
 * combine bits with or.
 */
package com.tordero.android.core.presentation.design_system.user

@JvmInline
value class UserAvatarBadges(
    private val flags: Int,
) {
    fun isBadgeEnabled(
        mask: Int,
    ): Boolean {
        // `and` binds before `!=`, so this is true when any bit of mask is set in flags.
        return flags and mask != 0
    }

    companion object {
        const val verificationBadge = 0x01
        const val policeBadge = 0x02
        const val premiumBadge = 0x04

        val none = UserAvatarBadges(0)
        val premiumOnly = UserAvatarBadges(premiumBadge)
        val all = UserAvatarBadges(verificationBadge or policeBadge or premiumBadge)
    }
}
