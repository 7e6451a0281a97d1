/*
 * Binds one post's JSON to Kotlin properties through Gson's @SerializedName, so a JSON key can
 * differ from the property name. Nested objects carry the reaction summary and the location tag,
 * and other nested models carry the publisher, category and audio. Gson fills fields by
 * reflection, so non-null Kotlin types are not checked against absent keys.
 */
package com.tordero.android.muvi.data.api.model

import com.google.gson.annotations.SerializedName
import com.tordero.android.user.data.model.SimpleUserNetModel

/**
 * Several keys are renamed on the way in: "timestamp" becomes createdAt and "videoViews" becomes
 * viewsCount. commentsStatus stays a raw Int here.
 */
data class MuviNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("user_avatar") val userAvatar: String,
    @SerializedName("username") val username: String,
    @SerializedName("src") val srcUrl: String,
    @SerializedName("preview") val previewUrl: String,
    @SerializedName("url") val url: String,
    @SerializedName("description") val description: String?,
    @SerializedName("timestamp") val createdAt: Long,
    @SerializedName("videoViews") val viewsCount: Int,
    @SerializedName("edited") val isEdited: Boolean,
    @SerializedName("is_saved") val isSaved: Boolean,
    @SerializedName("comments") val commentsCount: Int,
    @SerializedName("comments_status") val commentsStatus: Int,
    @SerializedName("shares") val sharesCount: Int,
    @SerializedName("privacy") val privacy: String?,
    @SerializedName("reaction") val reactionsModel: MuviReactionsNetworkModel,
    @SerializedName("publisher") val publisher: MuviPublisherNetModel,
    @SerializedName("category") val category: MuviCategoryNetModel?,
    @SerializedName("audio") val audio: MuviAudioNetModel?,
    @SerializedName("location") val locationTag: LocationTag?,
    @SerializedName("mentionUsers") val mentionedUsers: List<SimpleUserNetModel>?,
    @SerializedName("tagged_users") val taggedUsers: List<SimpleUserNetModel>?
) {
    /**
     * count is the total number of reactions. type stays null when the current user has not
     * reacted.
     */
    data class MuviReactionsNetworkModel(
        @SerializedName("count") val count: Int,
        @SerializedName("type") val myReactionId: Int?
    )

    /**
     * Read from the "location" object, with "latitude" and "longitude" as doubles.
     */
    data class LocationTag(
        @SerializedName("latitude") val lat: Double,
        @SerializedName("longitude") val lon: Double,
        @SerializedName("location_name") val name: String
    )
}
