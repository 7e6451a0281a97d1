/*
 * Describes the user profile payload as Gson reads it from JSON. Each property is bound to its
 * wire key through @SerializedName, so Kotlin names can differ from the keys: "working" becomes
 * workOfPlace, and "details" becomes stats. UserNetModel is the top-level object, and its
 * "details" and "wallet" keys are parsed into the nested Stats and Wallet types. The models hold
 * no logic and no shared state. Values are kept exactly as they arrive, including status and
 * privacy settings typed as Int or String rather than Boolean.
 */
package com.tordero.android.user.data.model

import com.google.gson.annotations.SerializedName

data class UserNetModel(
    @SerializedName("user_id")
    val id: Long,
    @SerializedName("username")
    val username: String,
    @SerializedName("show_username_in_profile")
    val showUsernameInProfile: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("about")
    val about: String?,
    @SerializedName("birthday")
    val birthday: String?,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("country_name")
    val country: String?,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("is_following")
    val followingState: Int,
    @SerializedName("is_following_me")
    val followerState: Int,
    @SerializedName("can_follow")
    val canFollow: Int,
    @SerializedName("is_blocked")
    val isBlocked: Boolean,
    @SerializedName("two_factor")
    val twoFactorEnabled: Int,
    @SerializedName("last_seen")
    val lastSeen: Long,
    @SerializedName("last_time")
    val lastTime: String?,
    @SerializedName("verified")
    val isVerified: Int,
    @SerializedName("is_premium")
    val isPremium: Int,
    @SerializedName("isInvestor")
    val isInvestor: Boolean,
    @SerializedName("admin")
    val admin: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("userAccountStatus")
    val userAccountStatus: String,
    @SerializedName("school")
    val school: List<String>?,
    @SerializedName("college")
    val college: List<String>?,
    @SerializedName("higher_school")
    val higherSchool: List<String>?,
    @SerializedName("school_completed")
    val completedSchool: List<String>?,
    @SerializedName("college_completed")
    val completedCollege: List<String>?,
    @SerializedName("higher_school_completed")
    val completedHigherSchool: List<String>?,
    @SerializedName("relationship_id")
    val relationship: Int,
    @SerializedName("address")
    val address: String?,
    @SerializedName("working")
    val workOfPlace: String?,
    @SerializedName("working_link")
    val websiteCompany: String?,
    @SerializedName("website")
    val personalWebsite: String?,
    @SerializedName("facebook")
    val facebookLink: String?,
    @SerializedName("google")
    val googleLink: String?,
    @SerializedName("twitter")
    val twitterLink: String?,
    @SerializedName("linkedin")
    val linkedinLink: String?,
    @SerializedName("youtube")
    val youtubeLink: String?,
    @SerializedName("vk")
    val vkLink: String?,
    @SerializedName("instagram")
    val instagramLink: String?,
    @SerializedName("telegram")
    val telegramLink: String?,
    @SerializedName("wechat")
    val wechatLink: String?,
    @SerializedName("discord")
    val discordLink: String?,
    @SerializedName("mailru")
    val mailRuLink: String?,
    @SerializedName("follow_privacy")
    val followPrivacy: Int,
    @SerializedName("friend_privacy")
    val friendPrivacy: Int,
    @SerializedName("post_privacy")
    val postPrivacy: String,
    @SerializedName("message_privacy")
    val messagePrivacy: String,
    @SerializedName("confirm_followers")
    val confirmFollowers: Int,
    @SerializedName("confirm_add_to_group")
    val confirmAddToGroup: Int,
    @SerializedName("show_activities_privacy")
    val showActivitiesPrivacy: Int,
    @SerializedName("birth_privacy")
    val birthPrivacy: Int,
    @SerializedName("visit_privacy")
    val visitPrivacy: Int,
    @SerializedName("share_my_location")
    val shareMyLocationPrivacy: Int,
    @SerializedName("details")
    val stats: Stats,
    @SerializedName("selectedForPrivacyPost")
    val isSelectedForPrivacyPost: Boolean?,
    @SerializedName("auto_delete_account")
    val accountAutoDeletionPeriodMonths: Int,
    @SerializedName("wallet")
    val wallet: Wallet,
    @SerializedName("e_liked")
    val notificationsStatusReactions: String,
    @SerializedName("e_commented")
    val notificationsStatusComments: String,
    @SerializedName("e_followed")
    val notificationsStatusNewFollowers: String,
    @SerializedName("e_accepted")
    val notificationsStatusAcceptedFollowRequests: String,
    @SerializedName("e_mentioned")
    val notificationsStatusMentions: String,
    @SerializedName("e_shared")
    val notificationsStatusShares: String
) {
    // Counters read from the "details" object, each declared as a non-null Int. As a data class it
    // gets value-based equals, hashCode and copy, so two Stats built from the same counts compare
    // equal.
    data class Stats(
        @SerializedName("post_count")
        val postCount: Int,
        @SerializedName("album_count")
        val albumCount: Int,
        @SerializedName("following_count")
        val followingCount: Int,
        @SerializedName("followers_count")
        val followersCount: Int,
        @SerializedName("groups_count")
        val groupsCount: Int,
        @SerializedName("likes_count")
        val likesCount: Int,
        @SerializedName("mutual_friends_count")
        val mutualFriendsCount: Int,
        @SerializedName("follower_requests_count")
        val followerRequestsCount: Int
    )

    // Balance data read from the "wallet" key. walletAddress is nullable, while both balances are
    // Double, so an amount such as 12.5 keeps its fraction. Unlike Stats, this is a plain class
    // and keeps identity equality. As a result, UserNetModel's generated equals treats two users
    // as different whenever they hold separate Wallet instances, even if those instances carry
    // identical values.
    class Wallet(
        @SerializedName("walletAddress")
        val walletAddress: String?,
        @SerializedName("balance")
        val ummaBalance: Double,
        @SerializedName("balanceToUSD")
        val balanceInUsd: Double
    )
}
