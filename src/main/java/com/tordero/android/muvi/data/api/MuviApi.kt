/*
 * Declares the Retrofit endpoints for short videos ("muvis") and their audio, stickers, categories
 * and publisher profiles, each sent as a form-encoded POST. Two paging styles exist side by side.
 * Feeds that take a page number return PaginationNetResponseWith. Calls that take a nullable
 * last_id or video_id anchor return PaginatedDataNetModel. Per-video actions return either
 * ApiStatusWithData wrapping a MuviNetModel or a bare ApiStatusResponse. The companion's
 * extensions turn the domain feed enums into the filter strings.
 */
package com.tordero.android.muvi.data.api

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.core.data.network.PaginatedDataNetModel
import com.tordero.android.core.data.network.PaginationNetResponseWith
import com.tordero.android.muvi.data.api.model.MuviAudioNetModel
import com.tordero.android.muvi.data.api.model.MuviCategoryNetModel
import com.tordero.android.muvi.data.api.model.MuviNetModel
import com.tordero.android.muvi.data.api.model.MuviPublisherProfileNetModel
import com.tordero.android.muvi.data.api.model.MuviStickerNetModel
import com.tordero.android.muvi.domain.model.MuviCommonFeedType
import com.tordero.android.muvi.domain.model.MuviFeedType
import kotlin.jvm.JvmStatic
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MuviApi {
    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("get-short-videos")
    suspend fun getMuvisFeed(
        @Field("filter") type: String,
        @Field("page") page: Int,
    ): PaginationNetResponseWith<List<MuviNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("get-saved-short-videos")
    suspend fun getSavedMuvis(
        @Field("page") page: Int,
    ): PaginationNetResponseWith<List<MuviNetModel>>

    /**
     * This is the page-number overload of getUserMuvis. Kotlin picks it over the anchor-based one
     * below because it takes an Int page rather than a nullable anchor and a direction.
     */
    @FormUrlEncoded
    @POST("get-user-short-videos")
    suspend fun getUserMuvis(
        @Field("user_id") userId: Long,
        @Field("page") page: Int,
    ): PaginationNetResponseWith<List<MuviNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("get-short-video-around")
    suspend fun getUserMuvis(
        @Field("user_id") userId: Long,
        @Field("video_id") anchorId: Long?,
        @Field("direction") direction: String,
    ): PaginatedDataNetModel<List<MuviNetModel>>

    @FormUrlEncoded
    @POST("get-short-video")
    suspend fun getMuviById(
        @Field("video_id") muviId: Long,
    ): ApiStatusWithData<MuviNetModel>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-tordero-audio")
    suspend fun getAudioLibrary(
        @Field("query") query: String,
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviAudioNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-user-audio")
    suspend fun getMyAudio(
        @Field("query") query: String,
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviAudioNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-saved-user-audio")
    suspend fun getMySavedAudio(
        @Field("query") query: String,
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviAudioNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-stickers")
    suspend fun getMuviStickers(
        @Field("query") query: String,
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviStickerNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-user-profile")
    suspend fun getUserMuviProfile(
        @Field("user_id") userId: Long?,
        @Field("username") username: String,
    ): ApiStatusWithData<MuviPublisherProfileNetModel>

    @FormUrlEncoded
    @POST("muvi-category-videos")
    suspend fun getMuvisForCategory(
        @Field("category_id") categoryId: Long,
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviNetModel>>

    @FormUrlEncoded
    @POST("comments-action-short-video")

    suspend fun setMuviCommentsStatus(
        @Field("video_id") muviId: Long,
        @Field("action") newStatus: String,
    ): ApiStatusWithData<MuviNetModel>

    @FormUrlEncoded
    @POST("save-short-video")
    suspend fun setMuviSaveStatus(
        @Field("video_id") muviId: Long,
        @Field("action") newStatus: String,
    ): ApiStatusWithData<MuviNetModel>

    @FormUrlEncoded
    @POST("set-reaction-short-video")
    suspend fun setMuviReaction(
        @Field("video_id") muviId: Long,
        @Field("reaction") reactionId: Int = 2,
    ): ApiStatusWithData<MuviNetModel>

    @FormUrlEncoded
    @POST("delete-short-video")
    suspend fun deleteMuvi(
        @Field("video_id") muviId: Long
    ): ApiStatusResponse

    @FormUrlEncoded
    @POST("hide-short-video")
    suspend fun hideMuvi(
        @Field("video_id") muviId: Long
    ): ApiStatusResponse

    @FormUrlEncoded
    @POST("report-short-video")
    suspend fun reportMuvi(
        @Field("video_id") muviId: Long,
        @Field("type") type: String,
        @Field("text") text: String,
    ): ApiStatusResponse

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-search-videos")
    suspend fun searchMuvis(
        @Field("query") query: String,
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-liked-videos")
    suspend fun getLikedMuvis(
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-viewed-videos")
    suspend fun getViewedMuvis(
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviNetModel>>

    /**
     * Unlike the other page-number calls, this one returns PaginatedDataNetModel rather than
     * PaginationNetResponseWith.
     */
    @FormUrlEncoded
    @POST("categories")
    suspend fun getAllCategories(
        @Field("page") page: Int,
    ): PaginatedDataNetModel<List<MuviCategoryNetModel>>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("muvi-recommendations")
    suspend fun getMuvisCommonFeed(
        @Field("filter") type: String,
        @Field("last_id") anchorId: Long?,
    ): PaginatedDataNetModel<List<MuviNetModel>>

    companion object {
        @JvmStatic
        fun MuviFeedType.toApiParam(): String {
            // The when is exhaustive with no else, so adding a MuviFeedType value fails to compile
            // until it is mapped here.
            return when (this) {
                MuviFeedType.Subscriptions -> "subscription"
                // The literal is sent verbatim in the filter field, so altering its spelling
                // changes the request the server receives.
                MuviFeedType.Recommendations -> "recomendation"
            }
        }

        @JvmStatic
        fun MuviCommonFeedType.toApiParam(): String {
            return when (this) {
                MuviCommonFeedType.Top -> "top"
                MuviCommonFeedType.New -> "new"
            }
        }
    }
}
