/*
 * Gson target for a reaction summary: "count" fills the total, "type" fills myReaction, and each
 * numeric string key fills the count for one reaction type id.
 */
package com.tordero.android.feed.data.model

import com.google.gson.annotations.SerializedName

data class ReactionsNetModel(
    @SerializedName("count")
    val count : Int,
    @SerializedName("type")
    val myReaction: Int?,
    @SerializedName("1")
    val maleThumbsUp: Int?,
    @SerializedName("2")
    val maleHeart: Int?,
    @SerializedName("3")
    val maleLaughing: Int?,
    @SerializedName("4")
    val maleBulb: Int?,
    @SerializedName("12")
    val maleSurprised: Int?,
    @SerializedName("13")
    val maleThumbsDown: Int?,
    @SerializedName("14")
    val maleFire: Int?,
    @SerializedName("6")
    val maleAngry: Int?,
    @SerializedName("5")
    val maleSad: Int?,
    @SerializedName("7")
    val femaleThumbsUp: Int?,
    @SerializedName("8")
    val femaleHeart: Int?,
    @SerializedName("9")
    val femaleLaughing: Int?,
    @SerializedName("10")
    val femaleBulb: Int?,
    @SerializedName("16")
    val femaleSurprised: Int?,
    @SerializedName("17")
    val femaleThumbsDown: Int?,
    @SerializedName("18")
    val femaleFire: Int?,
    @SerializedName("11")
    val femaleAngry: Int?,
    @SerializedName("19")
    val femaleSad: Int?,
)
