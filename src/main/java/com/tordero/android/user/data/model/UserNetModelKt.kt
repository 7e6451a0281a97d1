/*
 * Converts user records from the network model into the domain UserModel, field by field. Raw
 * integer and string codes from the server become Booleans and enums, mostly through
 * when-expressions keyed on the private constants below. Unknown codes throw
 * IllegalArgumentException instead of falling back to a default. Wallet, stats, education and
 * notification data go through the helper mappers at the end. The list overload maps each element
 * in turn, so it shares every failure rule of the single-record mapper.
 */
package com.tordero.android.user.data.model

import com.tordero.android.user.domain.model.AudienceAwareNotificationSetting
import com.tordero.android.user.domain.model.BaseUserModel.Gender
import com.tordero.android.user.domain.model.BaseUserModel.UserRole
import com.tordero.android.user.domain.model.BinaryNotificationSetting
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.NotificationSettings
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.model.UserModel.AccountAutoDeletionPeriod
import com.tordero.android.user.domain.model.UserModel.AccountStatus
import com.tordero.android.user.domain.model.UserModel.BirthPrivacyState
import com.tordero.android.user.domain.model.UserModel.ConfirmAddToGroup
import com.tordero.android.user.domain.model.UserModel.ConfirmFollowers
import com.tordero.android.user.domain.model.UserModel.FollowPrivacyState
import com.tordero.android.user.domain.model.UserModel.FriendPrivacyState
import com.tordero.android.user.domain.model.UserModel.MessagePrivacyState
import com.tordero.android.user.domain.model.UserModel.PostPrivacyState
import com.tordero.android.user.domain.model.UserModel.ShareMyLocation
import com.tordero.android.user.domain.model.UserModel.ShowActivities
import com.tordero.android.user.domain.model.UserModel.StudyDetailsModel
import com.tordero.android.user.domain.model.UserModel.VisitPrivacyState
import com.tordero.android.util.parseLocalDateTime

/**
 * Преобразование сетевой модели в доменную.
 */
fun List<UserNetModel>.toDomain(): List<UserModel> {
    // A single record with an unknown code throws out of map, so the whole list conversion fails
    // rather than skipping that user.
    return map {
        it.toDomain()
    }
}

fun UserNetModel.toDomain(): UserModel {
    // Fields compared with == against a constant, such as canFollow or isVerified, become false
    // for any value other than the expected one, while the when-mapped fields throw. lastSeen is
    // multiplied by 1000 on the way, so 1700 becomes 1700000, and null first or last names become
    // empty strings.
    return UserModel(
        id = id,
        username = username,
        showUsernameInProfile = when (showUsernameInProfile) {
            // The flag arrives as a string, so only exactly "1" or "0" is accepted; a value such
            // as "true" or " 1" throws.
            SHOW_USERNAME_IN_PROFILE -> true
            DO_NOT_SHOW_USERNAME_IN_PROFILE -> false
            else -> throw IllegalArgumentException("Invalid value '$showUsernameInProfile' for showUsernameInProfile")
        },
        email = email,
        phoneNumber = phoneNumber,
        avatar = avatar,
        cover = cover,
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        about = about,
        birthday = if (birthday != null) {
            // Any exception from parsing is swallowed and the birthday becomes null, unlike the
            // enum fields below, so a bad date never aborts the whole mapping.
            try {
                parseLocalDateTime(birthday)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        },
        country = country,
        countryId = countryId,
        gender = Gender.forName(gender),
        followingState = FollowUserState.forFlag(followingState),
        followerState = when (followerState) {
            // Only 1 and 0 are accepted here and any other number throws, whereas followingState
            // is left to FollowUserState.forFlag.
            FOLLOWING_STATE_YES -> FollowUserState.IS_FOLLOWING
            FOLLOWING_STATE_NO -> FollowUserState.IS_NOT_FOLLOWING
            else -> throw IllegalArgumentException("Invalid follower state: $followerState")
        },
        canFollow = canFollow == CAN_FOLLOW,
        isBlocked = isBlocked,
        twoFactorEnabled = twoFactorEnabled == ENABLED_2FA,
        lastTime = lastTime,
        lastSeen = lastSeen * 1000L,
        isVerified = isVerified == IS_VERIFIED,
        isPremium = isPremium == IS_PREMIUM,
        isInvestor = isInvestor,
        role = UserRole.forFlag(admin),
        url = url,
        school = (school ?: emptyList()).filterNotNull(),
        college = (college ?: emptyList()).filterNotNull(),
        higherSchool = (higherSchool ?: emptyList()).filterNotNull(),
        schools = generateEducationList(
            refs = (completedSchool ?: emptyList()) to (school ?: emptyList())
        ),
        colleges = generateEducationList(
            refs = (completedCollege ?: emptyList()) to (college ?: emptyList())
        ),
        higherSchools = generateEducationList(
            refs = (completedHigherSchool ?: emptyList()) to (higherSchool ?: emptyList())
        ),
        relationship = relationship,
        address = address,
        workOfPlace = workOfPlace,
        personalWebsite = personalWebsite,
        websiteCompany = websiteCompany,
        facebookLink = facebookLink,
        googleLink = googleLink,
        twitterLink = twitterLink,
        linkedinLink = linkedinLink,
        youtubeLink = youtubeLink,
        vkLink = vkLink,
        instagramLink = instagramLink,
        telegramLink = telegramLink,
        wechatLink = wechatLink,
        discordLink = discordLink,
        mailRuLink = mailRuLink,
        postCount = stats.postCount,
        albumCount = stats.albumCount,
        groupsCount = stats.groupsCount,
        followPrivacyState = when (followPrivacy) {
            // Just two codes exist for follow privacy, so 2 or any other value throws.
            FOLLOW_PRIVACY_EVERYONE -> FollowPrivacyState.EVERYONE
            FOLLOW_PRIVACY_THOSE_I_FOLLOW -> FollowPrivacyState.THOSE_I_FOLLOW
            else -> throw IllegalArgumentException("Invalid follow privacy value: '$followPrivacy'")
        },
        messagePrivacyState = MessagePrivacyState.fromPrivacyString(privacy = messagePrivacy),
        friendPrivacyState = when (friendPrivacy) {
            // Codes run from 0 to 3; for example 2 maps to THOSE_WHO_FOLLOW_ME and 4 throws.
            FRIEND_PRIVACY_EVERYONE -> FriendPrivacyState.EVERYONE
            FRIEND_PRIVACY_THOSE_I_FOLLOW -> FriendPrivacyState.THOSE_I_FOLLOW
            FRIEND_PRIVACY_THOSE_WHO_FOLLOW_ME -> FriendPrivacyState.THOSE_WHO_FOLLOW_ME
            FRIEND_PRIVACY_NOBODY -> FriendPrivacyState.NOBODY
            else -> throw IllegalArgumentException("Invalid friend privacy value: '$friendPrivacy'")
        },
        postPrivacyState = when (postPrivacy) {
            // Post privacy is matched on exact lowercase strings, so "Everyone" or "ifollow " with
            // a trailing space throws.
            POST_PRIVACY_EVERYONE -> PostPrivacyState.EVERYONE
            POST_PRIVACY_THOSE_I_FOLLOW -> PostPrivacyState.THOSE_I_FOLLOW
            POST_PRIVACY_NOBODY -> PostPrivacyState.NOBODY
            else -> throw IllegalArgumentException("Invalid post privacy value: '$postPrivacy'")
        },
        confirmFollowers = when (confirmFollowers) {
            // As with the other 0/1 flags, 1 means confirm and any value other than 0 or 1 throws.
            CONFIRM_FOLLOWERS -> ConfirmFollowers.YES
            DO_NOT_CONFIRM_FOLLOWERS -> ConfirmFollowers.NO
            else -> throw IllegalArgumentException("Invalid confirm followers privacy value: '$confirmFollowers'")
        },
        confirmAddToGroup = when (confirmAddToGroup) {
            // The branch order differs from the code values: 0 is EVERYONE, 1 is MY_FRIENDS and 2
            // is NOBODY, and the result follows the constants, not the branch order.
            CONFIRM_ADD_TO_GROUP_MY_FRIENDS -> ConfirmAddToGroup.MY_FRIENDS
            CONFIRM_ADD_TO_GROUP_EVERYONE -> ConfirmAddToGroup.EVERYONE
            CONFIRM_ADD_TO_GROUP_NOBODY -> ConfirmAddToGroup.NOBODY
            else -> throw IllegalArgumentException("Invalid add to group privacy value: '$confirmAddToGroup'")
        },
        showActivities = when (showActivitiesPrivacy) {
            DO_NOT_SHOW_ACTIVITIES -> ShowActivities.NO
            SHOW_ACTIVITIES -> ShowActivities.YES
            else -> throw IllegalArgumentException("Invalid show activities privacy value: '$showActivitiesPrivacy'")
        },
        birthPrivacyState = when (birthPrivacy) {
            // Branches are listed from 2 down to 0, but the mapping follows the constants, so 0 is
            // EVERYONE and 2 is NOBODY.
            BIRTHDAY_PRIVACY_NOBODY -> BirthPrivacyState.NOBODY
            BIRTHDAY_PRIVACY_THOSE_I_FOLLOW -> BirthPrivacyState.THOSE_I_FOLLOW
            BIRTHDAY_PRIVACY_EVERYONE -> BirthPrivacyState.EVERYONE
            else -> throw IllegalArgumentException("Invalid birth date privacy value: '$birthPrivacy'")
        },
        visitPrivacyState = when (visitPrivacy) {
            // Visit privacy is inverted compared with the other 0/1 flags: 0 means YES and 1 means
            // NO.
            VISIT_PRIVACY_NO -> VisitPrivacyState.NO
            VISIT_PRIVACY_YES -> VisitPrivacyState.YES
            else -> throw IllegalArgumentException("Invalid visit privacy value: '$visitPrivacy'")
        },
        shareMyLocationPrivacy = when (shareMyLocationPrivacy) {
            DO_NOT_SHARE_LOCATION -> ShareMyLocation.NO
            SHARE_LOCATION -> ShareMyLocation.YES
            else -> throw IllegalArgumentException("Invalid location share privacy value: '$shareMyLocationPrivacy'")
        },
        wallet = wallet.toDomain(),
        accountStatus = when(userAccountStatus) {
            // Account tiers come as lowercase strings; any other tier name, such as "Gold",
            // throws.
            ACCOUNT_STATUS_SILVER -> AccountStatus.Silver
            ACCOUNT_STATUS_GOLD -> AccountStatus.Gold
            ACCOUNT_STATUS_REGULAR -> AccountStatus.Regular
            else -> throw IllegalArgumentException("Invalid account status value: '$userAccountStatus'")
        },
        isSelectedForPrivacyPost = isSelectedForPrivacyPost,
        accountAutoDeletionPeriodMonths = AccountAutoDeletionPeriod.fromMonths(accountAutoDeletionPeriodMonths),
        stats = stats.toDomain(),
        notificationSettings = createNotificationSettings(this)
    )
}

/**
 * Completed entries come first, then the not-completed ones, and each list drops null titles. For
 * example, (["A", null], ["B"]) yields A completed, then B not completed. A title present in both
 * lists appears twice.
 */
private fun generateEducationList(refs: Pair<List<String?>, List<String?>>): List<StudyDetailsModel> {
    return buildList {
        refs.first.filterNotNull().forEach { title ->
            add(
                StudyDetailsModel(
                    nameStudy = title,
                    completed = true,
                )
            )
        }
        // The second list is the same one copied into the plain school, college and higherSchool
        // fields, so those titles all count as not completed.
        refs.second.filterNotNull().forEach { title ->
            add(
                StudyDetailsModel(
                    nameStudy = title,
                    completed = false,
                )
            )
        }
    }
}

/**
 * The 1-valued constants below act as true markers; comparisons with == turn every other integer
 * into false rather than failing.
 */
private const val IS_PREMIUM = 1

private const val ENABLED_2FA = 1

private const val IS_VERIFIED = 1

private const val CAN_FOLLOW = 1

/**
 * Unlike the 1-only flags above, follower state has an explicit 0, so values outside 0 and 1 can
 * be rejected.
 */
private const val FOLLOWING_STATE_YES = 1
private const val FOLLOWING_STATE_NO = 0

/**
 * These are strings, not Ints, so they compare against the text form of the flag.
 */
private const val SHOW_USERNAME_IN_PROFILE = "1"
private const val DO_NOT_SHOW_USERNAME_IN_PROFILE = "0"

private const val FOLLOW_PRIVACY_EVERYONE = 0
private const val FOLLOW_PRIVACY_THOSE_I_FOLLOW = 1

private const val FRIEND_PRIVACY_EVERYONE = 0
private const val FRIEND_PRIVACY_THOSE_I_FOLLOW = 1
private const val FRIEND_PRIVACY_THOSE_WHO_FOLLOW_ME = 2
private const val FRIEND_PRIVACY_NOBODY = 3

private const val POST_PRIVACY_EVERYONE = "everyone"
private const val POST_PRIVACY_THOSE_I_FOLLOW = "ifollow"
private const val POST_PRIVACY_NOBODY = "nobody"

private const val DO_NOT_CONFIRM_FOLLOWERS = 0
private const val CONFIRM_FOLLOWERS = 1

private const val CONFIRM_ADD_TO_GROUP_EVERYONE = 0
private const val CONFIRM_ADD_TO_GROUP_MY_FRIENDS = 1
private const val CONFIRM_ADD_TO_GROUP_NOBODY = 2

private const val DO_NOT_SHOW_ACTIVITIES = 0
private const val SHOW_ACTIVITIES = 1

private const val BIRTHDAY_PRIVACY_EVERYONE = 0
private const val BIRTHDAY_PRIVACY_THOSE_I_FOLLOW = 1
private const val BIRTHDAY_PRIVACY_NOBODY = 2

private const val VISIT_PRIVACY_YES = 0
private const val VISIT_PRIVACY_NO = 1

private const val DO_NOT_SHARE_LOCATION = 0
private const val SHARE_LOCATION = 1

private const val ACCOUNT_STATUS_REGULAR = "regular"
private const val ACCOUNT_STATUS_SILVER = "silver"
private const val ACCOUNT_STATUS_GOLD = "gold"

/**
 * Builds the settings from five raw status fields. Reactions, comments and mentions go through the
 * audience-aware parser, while new followers and accepted follow requests go through the binary
 * one, so each field uses the parser of its own setting type.
 */
private fun createNotificationSettings(userNetModel: UserNetModel): NotificationSettings = NotificationSettings.create(
    reactions = AudienceAwareNotificationSetting.fromFlag(value = userNetModel.notificationsStatusReactions),
    comments = AudienceAwareNotificationSetting.fromFlag(value = userNetModel.notificationsStatusComments),
    mentions = AudienceAwareNotificationSetting.fromFlag(value = userNetModel.notificationsStatusMentions),
    newFollowers = BinaryNotificationSetting.fromFlag(value = userNetModel.notificationsStatusNewFollowers),
    acceptedFollowRequests = BinaryNotificationSetting.fromFlag(value = userNetModel.notificationsStatusAcceptedFollowRequests)
)

/**
 * Copies the wallet fields one to one without conversion; unlike the stats mapper below, it is
 * public.
 */
fun UserNetModel.Wallet.toDomain(): UserModel.Wallet {
    return UserModel.Wallet(
        walletAddress = walletAddress,
        ummaBalance = ummaBalance,
        balanceInUsd = balanceInUsd
    )
}

/**
 * Copies every stats counter unchanged; postCount, albumCount and groupsCount are also copied
 * straight into top-level UserModel fields by the main mapper.
 */
private fun UserNetModel.Stats.toDomain(): UserModel.Stats {
    return UserModel.Stats(
        postCount = postCount,
        albumCount = albumCount,
        followingCount = followingCount,
        followersCount = followersCount,
        groupsCount = groupsCount,
        likesCount = likesCount,
        mutualFriendsCount = mutualFriendsCount,
        followerRequestsCount = followerRequestsCount
    )
}
