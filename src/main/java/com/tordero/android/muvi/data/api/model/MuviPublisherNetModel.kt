package com.tordero.android.muvi.data.api.model

import com.google.gson.annotations.SerializedName
import com.tordero.android.muvi.domain.model.MuviPublisherModel
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.FollowUserState

/**
 * Model of muvimaker profile in network format
 */
@Deprecated("This has been deprecated in favor of BasicUserNetModel", ReplaceWith("BasicUserNetModel"))
data class MuviPublisherNetModel(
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
    @SerializedName("url") val url: String
)

/**
 * Converts muvimaker profile from network format to domain format
 */
fun MuviPublisherNetModel.toDomain(): MuviPublisherModel {
    /**
     * canFollow, isVerified and isPremium become true only when the value is exactly 1, so 0, 2 or
     * -1 all give false. isFollowing goes to FollowUserState.forFlag and gender to Gender.forName
     * to pick the domain value. isInvestor and isBlocked already arrive as JSON booleans and pass
     * straight through.
     */
    return MuviPublisherModel(
        id = id,
        username = username,
        avatar = avatar,
        firstName = firstName,
        lastName = lastName,
        gender = BaseUserModel.Gender.forName(gender),
        lastSeen = lastSeen,
        myFollowingState = FollowUserState.forFlag(isFollowing),
        canFollow = canFollow == 1,
        isVerified = isVerified == 1,
        isPremium = isPremium == 1,
        isInvestor = isInvestor,
        isBlocked = isBlocked,
        url = url
    )
}
