/*
 * Declares the Retrofit endpoints for editing a publication, searching users to mention, and
 * paging through users tied to the privacy setting of a publication or a short video. Every call
 * is a form-encoded POST run as a suspend function, and each returns the parsed response body.
 */
package com.tordero.android.content_creation.data.api

import com.tordero.android.content_creation.data.model.MentionUserNetModel
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.core.data.network.PaginationNetResponseWith
import com.tordero.android.feed.data.model.PublicationNetModel
import com.tordero.android.user.data.model.UserNetModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ContentCreationApi {

    /**
     * privacyUsers goes out as one selected_users field per element, so an empty list sends no
     * such field.
     */
    @FormUrlEncoded
    @POST("post-edit")
    suspend fun editPublication(
        @Field("post_id") publicationId: Long,
        @Field("postText") newText: String,
        @Field("privacy_type") publicationPrivacy: String,
        @Field("selected_users") privacyUsers: List<Long>
    ): ApiStatusWithData<PublicationNetModel>

    @FormUrlEncoded
    @POST("get-mention-list")
    suspend fun getMentionList(
        @Field("query") query: String
    ): ApiStatusWithData<List<MentionUserNetModel>>

    /**
     * Retrofit leaves out null fields, so a null idPublication or the default null searchQuery
     * sends no post_id or search field at all.
     */
    @FormUrlEncoded
    @POST("get-all-users-privacy-post")
    suspend fun getAllUsersPublicationPrivacy(
        @Field("page") page: Int,
        @Field("post_id") idPublication: Long?,
        @Field("search") searchQuery: String? = null,
        @Field("privacy_type") publicationPrivacy: String
    ): PaginationNetResponseWith<List<UserNetModel>>

    /**
     * Takes no search term, unlike the call above.
     */
    @FormUrlEncoded
    @POST("get-users-privacy-post")
    suspend fun getUsersPublicationPrivacy(
        @Field("page") page: Int,
        @Field("post_id") idPublication: Long?,
        @Field("privacy_type") publicationPrivacy: String
    ): PaginationNetResponseWith<List<UserNetModel>>

    /**
     * Unlike the publication variants, the video id here is required.
     */
    @FormUrlEncoded
    @POST("get-all-users-privacy-short-video")
    suspend fun getAllUsersShortVideoPrivacy(
        @Field("page") page: Int,
        @Field("video_id") idShortVideo: Long,
        @Field("privacy_type") shortPrivacy: String
    ): PaginationNetResponseWith<List<UserNetModel>>

    @FormUrlEncoded
    @POST("get-users-privacy-short-video")
    suspend fun getUsersShortVideoPrivacy(
        @Field("page") page: Int,
        @Field("video_id") idShortVideo: Long,
        @Field("privacy_type") shortPrivacy: String
    ): PaginationNetResponseWith<List<UserNetModel>>

}
