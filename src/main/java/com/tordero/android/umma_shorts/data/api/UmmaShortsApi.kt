package com.tordero.android.umma_shorts.data.api

import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.core.data.network.PaginationNetResponseWith
import com.tordero.android.umma_shorts.data.model.ShortVideoNetModel
import com.tordero.android.user.data.model.UserNetModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UmmaShortsApi {

    @FormUrlEncoded
    @POST("get-short-videos")
    suspend fun getShortVideos(
        @Field("page") page: Int,
        @Field("filter") sortMethod: String
    )
            : PaginationNetResponseWith<List<ShortVideoNetModel>>

    @FormUrlEncoded
    @POST("get-short-video")
    suspend fun getShortVideoById(
        @Field("video_id") videoId: Long
    )
            : ApiStatusWithData<ShortVideoNetModel>

    @FormUrlEncoded
    @POST("hide-short-video")
    suspend fun hideShortVideo(
        @Field("video_id") idShortVideo: Long
    ): Unit

    @FormUrlEncoded
    @POST("set-view-short-video")
    suspend fun addView(
        @Field("video_id") idShortVideo: Long
    ): Unit

    @FormUrlEncoded
    @POST("get-user-short-videos")
    suspend fun getUserShortVideos(
        @Field("user_id") idUser: Long,
        @Field("page") page: Int
    )
            : PaginationNetResponseWith<List<ShortVideoNetModel>>

    @FormUrlEncoded
    @POST("edit-short-video")
    suspend fun editShort(
        @Field("video_id") idShortVideo: Long,
        @Field("description") description: String?
    )
            : ApiStatusWithData<ShortVideoNetModel>

    /**
     * The reaction and favorite calls type their data as nullable, so callers must handle a
     * successful response that carries no video.
     */
    @FormUrlEncoded
    @POST("set-reaction-short-video")
    suspend fun updateReaction(
        @Field("video_id") idShortVideo: Long,
        @Field("reaction") idReaction: Int,
    )
            : ApiStatusWithData<ShortVideoNetModel?>

    @FormUrlEncoded
    @POST("save-short-video")
    suspend fun updateFavorite(
        @Field("video_id") idShortVideo: Long,
        @Field("action") newFavoriteState: String,
    )
            : ApiStatusWithData<ShortVideoNetModel?>

    @FormUrlEncoded
    @POST("comments-action-short-video")
    suspend fun updateStateCommentsShort(
        @Field("video_id") idShortVideo: Long,
        @Field("action") action: String
    )
            : ApiStatusWithData<ShortVideoNetModel>

    @FormUrlEncoded
    @POST("delete-short-video")
    suspend fun deleteShortVideo(
        @Field("video_id") idShortVideo: Long,
    )

    @FormUrlEncoded
    @POST("report-short-video")
    suspend fun reportShortVideo(
        @Field("video_id") idShortVideo: Long,
        @Field("text") report: String,
        @Field("type") type: String = "other"
    )

    @FormUrlEncoded
    @POST("privacy-short-video")
    suspend fun updatePrivacyState(
        @Field("video_id") idShortVideo: Long,
        @Field("privacy_type") newPrivacyState: String,
    )
            : ApiStatusWithData<ShortVideoNetModel>

    @FormUrlEncoded
    @POST("add-user-to-privacy-short-video")
    suspend fun addUsersToPrivacyShortVideo(
        @Field("video_id") idShortVideo: Long,
        @Field("selected_users[]") selectedUsers: List<Long>,
        @Field("privacy_type") shortVideoPrivacy: String
    )
            : ApiStatusWithData<List<UserNetModel>>

}
