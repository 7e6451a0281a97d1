/*
 * Holds the network shape of a muvimaker profile with a nested statistics block. Gson fills it
 * from the keys in @SerializedName.
 */
package com.tordero.android.muvi.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Uses the same keys and types as MuviPublisherNetModel, plus the "stats" object. Flags such as
 * is_following and verified stay as raw Ints here, while is_investor and is_blocked are booleans.
 */
data class MuviPublisherProfileNetModel(
    @SerializedName("user_id") val id: Long,
    @SerializedName("username") val username: String,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("gender") val gender: String,
    @SerializedName("last_seen") val lastSeen: Long,
    @SerializedName("is_following") val isFollowing: Int,
    @SerializedName("can_follow") val canFollow: Int,
    @SerializedName("verified") val isVerified: Int,
    @SerializedName("is_premium") val isPremium: Int,
    @SerializedName("is_investor") val isInvestor: Boolean,
    @SerializedName("is_blocked") val isBlocked: Boolean,
    @SerializedName("url") val url: String,
    @SerializedName("stats") val stats: Stats
) {
    /**
     * Maps the "stats" JSON object. Each count is a Long, and the "muvi" key gives the number of
     * muvis.
     */
    data class Stats(
        @SerializedName("muvi") val muvisCount: Long,
        @SerializedName("views") val viewsCount: Long,
        @SerializedName("reactions") val reactionsCount: Long,
        @SerializedName("followers") val followersCount: Long
    )
}
