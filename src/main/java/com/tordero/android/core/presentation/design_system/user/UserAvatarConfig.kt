/*
 * Gathers what an avatar needs: the picture URL, the name, the user's status flags, which badges
 * may show, the online status and the sizes. Three factories build it from different user models.
 * They copy the matching user fields and pass the display options through unchanged, using the
 * same defaults as the constructor.
 */
package com.tordero.android.core.presentation.design_system.user

import androidx.compose.ui.unit.Dp
import com.tordero.android.core.presentation.model.BasicUserUiModel
import com.tordero.android.user.domain.model.BasicUserModel
import com.tordero.android.user.domain.model.UserModel

/**
 * url and fullName are nullable, so a config can exist without any user data. badges defaults to
 * the premium-only set, and the sizes fall back to the default constants.
 */
data class UserAvatarConfig(
    val url: String?,
    val fullName: String?,
    val isPremium: Boolean,
    val isInvestor: Boolean,
    val isVerified: Boolean,
    val isSecurityService: Boolean,
    val badges: UserAvatarBadges = UserAvatarBadges.premiumOnly,
    val onlineStatus: UserOnlineStatus = UserOnlineStatus.None,
    val size: Dp = UserAvatarDefaultSize,
    val badgeSize: Dp = UserAvatarBadgeDefaultSize,
    val onlineStatusIndicatorSize: Dp = UserAvatarOnlineStatusIndicatorDefaultSize,
) {
    companion object {
        /**
         * A null user gives a null url and name and sets every status flag to false. The user's
         * isPolice value becomes isSecurityService, and fullName supplies the name.
         */
        @JvmStatic
        fun fromUserModel(
            user: UserModel?,
            badges: UserAvatarBadges = UserAvatarBadges.premiumOnly,
            onlineStatus: UserOnlineStatus = UserOnlineStatus.None,
            size: Dp = UserAvatarDefaultSize,
            badgeSize: Dp = UserAvatarBadgeDefaultSize,
            onlineStatusIndicatorSize: Dp = UserAvatarOnlineStatusIndicatorDefaultSize,
        ) = UserAvatarConfig(
            url = user?.avatar,
            fullName = user?.fullName,
            isPremium = user?.isPremium ?: false,
            isInvestor = user?.isInvestor ?: false,
            isVerified = user?.isVerified ?: false,
            isSecurityService = user?.isPolice ?: false,
            badges = badges,
            onlineStatus = onlineStatus,
            size = size,
            badgeSize = badgeSize,
            onlineStatusIndicatorSize = onlineStatusIndicatorSize,
        )

        /**
         * Handles a null user the same way as fromUserModel, but the name comes from the UI
         * model's displayName.
         */
        @JvmStatic
        fun fromUser(
            user: BasicUserUiModel?,
            badges: UserAvatarBadges = UserAvatarBadges.premiumOnly,
            onlineStatus: UserOnlineStatus = UserOnlineStatus.None,
            size: Dp = UserAvatarDefaultSize,
            badgeSize: Dp = UserAvatarBadgeDefaultSize,
            onlineStatusIndicatorSize: Dp = UserAvatarOnlineStatusIndicatorDefaultSize,
        ) = UserAvatarConfig(
            url = user?.avatar,
            fullName = user?.displayName,
            isPremium = user?.isPremium ?: false,
            isInvestor = user?.isInvestor ?: false,
            isVerified = user?.isVerified ?: false,
            isSecurityService = user?.isPolice ?: false,
            badges = badges,
            onlineStatus = onlineStatus,
            size = size,
            badgeSize = badgeSize,
            onlineStatusIndicatorSize = onlineStatusIndicatorSize,
        )

        /**
         * The user is non-null, so its fields are copied directly. isSecurityService is set to
         * false in every case for this model.
         */
        @JvmStatic
        fun fromUser(
            user: BasicUserModel,
            badges: UserAvatarBadges = UserAvatarBadges.premiumOnly,
            onlineStatus: UserOnlineStatus = UserOnlineStatus.None,
            size: Dp = UserAvatarDefaultSize,
            badgeSize: Dp = UserAvatarBadgeDefaultSize,
            onlineStatusIndicatorSize: Dp = UserAvatarOnlineStatusIndicatorDefaultSize,
        ) = UserAvatarConfig(
            url = user.avatar,
            fullName = user.displayName,
            isPremium = user.isPremium,
            isInvestor = user.isInvestor,
            isVerified = user.isVerified,
            isSecurityService = false,
            badges = badges,
            onlineStatus = onlineStatus,
            size = size,
            badgeSize = badgeSize,
            onlineStatusIndicatorSize = onlineStatusIndicatorSize,
        )
    }
}
