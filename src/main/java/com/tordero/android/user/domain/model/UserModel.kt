/*
 * Holds one user's full profile as an immutable value: identity, contact data, education, social
 * links, counters, privacy choices, wallet and notification settings, and it implements
 * BaseUserModel. The display name comes from fullName, which picks between the username and the
 * name parts. Nested enums give each privacy setting a closed set of options. Only
 * MessagePrivacyState converts to and from string codes, and AccountAutoDeletionPeriod is looked
 * up by its month count.
 */
package com.tordero.android.user.domain.model

import java.io.Serializable
import org.joda.time.LocalDateTime

/**
 * Being a data class, equals, hashCode and copy cover every constructor property listed here, so
 * comparing two users compares all of their settings too.
 */
data class UserModel(
    override val id: Long,
    override val username: String,
    val showUsernameInProfile: Boolean,
    val email: String,
    val phoneNumber: String?,
    override val avatar: String,
    val cover: String,
    override val firstName: String,
    override val lastName: String,
    val about: String?,
    val birthday: LocalDateTime?,
    val country: String?,
    val countryId: Int,
    override val gender: BaseUserModel.Gender,
    val followingState: FollowUserState,
    val followerState: FollowUserState,
    override val canFollow: Boolean,
    override val isBlocked: Boolean,
    val twoFactorEnabled: Boolean,
    val lastTime: String?,
    override val lastSeen: Long,
    override val isVerified: Boolean,
    override val isPremium: Boolean,
    override val isInvestor: Boolean,
    override val role: BaseUserModel.UserRole,
    override val url: String,

    val accountStatus: AccountStatus,

    val school: List<String>,
    val college: List<String>,
    val higherSchool: List<String>,
    val schools: List<StudyDetailsModel>,
    val colleges: List<StudyDetailsModel>,
    val higherSchools: List<StudyDetailsModel>,
    val relationship: Int,
    val address: String?,
    val workOfPlace: String?,
    val personalWebsite: String?,
    val websiteCompany: String?,
    val facebookLink: String?,
    val googleLink: String?,
    val twitterLink: String?,
    val linkedinLink: String?,
    val youtubeLink: String?,
    val vkLink: String?,
    val instagramLink: String?,
    val telegramLink: String?,
    val wechatLink: String?,
    val discordLink: String?,
    val mailRuLink: String?,

    val stats: Stats,
    val postCount: Int,
    val albumCount: Int,
    val groupsCount: Int,

    val followPrivacyState: FollowPrivacyState,
    val messagePrivacyState: MessagePrivacyState,
    val friendPrivacyState: FriendPrivacyState,
    val postPrivacyState: PostPrivacyState,
    val confirmFollowers: ConfirmFollowers,
    val confirmAddToGroup: ConfirmAddToGroup,
    val showActivities: ShowActivities,
    val birthPrivacyState: BirthPrivacyState,
    val visitPrivacyState: VisitPrivacyState,
    val shareMyLocationPrivacy: ShareMyLocation,
    val isSelectedForPrivacyPost: Boolean?,

    val accountAutoDeletionPeriodMonths: AccountAutoDeletionPeriod,

    val wallet: Wallet,
    val notificationSettings: NotificationSettings
) : BaseUserModel {

    // Maps the interface's myFollowingState to followingState, not followerState.
    override val myFollowingState: FollowUserState
        get() {
            return followingState
        }

    // Delegates to fullName so that BaseUserModel callers get the same naming rule.
    override val displayName: String
        get() {
            return this.fullName
        }
    val fullName: String
        get() {
            // Branches are checked top to bottom. The showUsernameInProfile flag wins even when
            // names are set, and username is also the last fallback. For example, with the flag
            // false, firstName "Ann" and lastName "  ", the result is "Ann"; with both names blank
            // it is username.
            return when {
                this.showUsernameInProfile -> {
                    username
                }

                // isNotBlank treats whitespace-only names as missing, but names are not trimmed,
                // so "Ann " plus "Lee" gives "Ann  Lee".
                firstName.isNotBlank() && lastName.isNotBlank() -> {
                    "$firstName $lastName"
                }

                firstName.isNotBlank() -> {
                    firstName
                }

                lastName.isNotBlank() -> {
                    lastName
                }

                else -> {
                    this.username
                }
            }
        }

    enum class MessagePrivacyState {
        EVERYONE,
        THOSE_I_FOLLOW,
        NOBODY;

        companion object {

            private const val MESSAGE_PRIVACY_PUBLIC = "0"
            private const val MESSAGE_PRIVACY_FOLLOWINGS = "1"
            private const val MESSAGE_PRIVACY_NOBODY = "2"

            /**
             * Both null and any unlisted code fall back to EVERYONE. Unknown codes do not survive
             * a round trip: "7" becomes EVERYONE, which writes back as "0".
             */
            fun fromPrivacyString(privacy: String?): MessagePrivacyState {
                return when (privacy) {
                    MESSAGE_PRIVACY_PUBLIC -> EVERYONE
                    MESSAGE_PRIVACY_FOLLOWINGS -> THOSE_I_FOLLOW
                    MESSAGE_PRIVACY_NOBODY -> NOBODY
                    else -> EVERYONE
                }
            }

            /**
             * The when has no else, so adding a constant to the enum fails compilation here until
             * it is mapped. Because it is an extension declared in the companion, callers outside
             * it must import it.
             */
            fun MessagePrivacyState.privacyStringValue(): String {
                return when (this) {
                    EVERYONE -> MESSAGE_PRIVACY_PUBLIC
                    THOSE_I_FOLLOW -> MESSAGE_PRIVACY_FOLLOWINGS
                    NOBODY -> MESSAGE_PRIVACY_NOBODY
                }
            }
        }
    }

    enum class AccountStatus {
        Regular, Silver, Gold
    }

    data class StudyDetailsModel(
        val nameStudy: String,
        val completed: Boolean
    ) : Serializable

    enum class FollowPrivacyState {
        EVERYONE,
        THOSE_I_FOLLOW
    }

    enum class FriendPrivacyState {
        EVERYONE,
        THOSE_I_FOLLOW,
        THOSE_WHO_FOLLOW_ME,
        NOBODY
    }

    enum class PostPrivacyState {
        EVERYONE,
        THOSE_I_FOLLOW,
        NOBODY
    }

    enum class ConfirmFollowers {
        NO, YES
    }

    enum class ConfirmAddToGroup {
        EVERYONE,
        MY_FRIENDS,
        NOBODY
    }

    enum class ShowActivities {
        NO, YES
    }

    enum class BirthPrivacyState {
        EVERYONE,
        THOSE_I_FOLLOW,
        NOBODY
    }

    enum class VisitPrivacyState {
        YES, NO
    }

    enum class ShareMyLocation {
        NO, YES
    }

    // The months value is the key that fromMonths matches on.
    enum class AccountAutoDeletionPeriod(val months: Int) : Serializable {
        ThreeMonths(3), SixMonths(6), Year(12);

        companion object {
            @JvmStatic
            fun fromMonths(months: Int): AccountAutoDeletionPeriod {
                // Only an exact match succeeds: 6 gives SixMonths and 12 gives Year, while 9
                // throws IllegalArgumentException, so callers must handle or avoid unknown values.
                return entries.firstOrNull { it.months == months }
                    ?: throw IllegalArgumentException("Invalid account auto deletion value '$months'")
            }
        }
    }

    // Plain counters with no range checks, so negative values are kept as given.
    data class Stats(
        val postCount: Int,
        val albumCount: Int,
        val followingCount: Int,
        val followersCount: Int,
        val groupsCount: Int,
        val likesCount: Int,
        val mutualFriendsCount: Int,
        val followerRequestsCount: Int
    ) : Serializable

    // The balances are Doubles, and walletAddress is null when no address is set.
    data class Wallet(
        val walletAddress: String?,
        val ummaBalance: Double,
        val balanceInUsd: Double
    ) : Serializable
}
