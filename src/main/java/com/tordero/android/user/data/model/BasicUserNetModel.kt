package com.tordero.android.user.data.model

import com.google.gson.annotations.SerializedName

data class BasicUserNetModel(
        @SerializedName("user_id")
        val id: Long,
        @SerializedName("username")
        val username: String,
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("gender")
        val gender: String,
        @SerializedName("last_seen")
        val lastSeen: Long,
        @SerializedName("is_following")
        val isFollowing: Int,
        @SerializedName("can_follow")
        val canFollow: Int,
        @SerializedName("verified")
        val isVerified: Int,
        @SerializedName("is_premium")
        val isPremium: Int,
        @SerializedName("is_investor")
        val isInvestor: Boolean,
        @SerializedName("is_blocked")
        val isBlocked: Boolean,
        @SerializedName("admin")
        val admin: Int,
        @SerializedName("url")
        val url: String)
