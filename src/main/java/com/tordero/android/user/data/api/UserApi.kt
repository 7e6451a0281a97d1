/*
 * Declares the Retrofit endpoints for user profiles, follow relationships, follow requests,
 * blocking and reporting. Every method is a suspend POST, so it must be called from a coroutine,
 * and HTTP or network failures surface as thrown exceptions. All but the first send form-encoded
 * fields, and follower and following lists come back paginated.
 */
package com.tordero.android.user.data.api

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.core.data.network.PaginationNetResponseWith
import com.tordero.android.user.data.model.FollowUserNetResponse
import com.tordero.android.user.data.model.ProfileLookupNetworkResponse
import com.tordero.android.user.data.model.UpdateUserBlockStateNetResponse
import com.tordero.android.user.data.model.UserNetModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * User MVP - remote end-point service
 */
interface UserApi {
    /**
     * Sends an empty body to the same path as the two lookups below; the data may be null.
     */
    @POST("get-user-data")
    suspend fun getUserByToken(): ApiStatusWithData<UserNetModel?>

    @FormUrlEncoded
    @POST("get-user-data")
    suspend fun getUserById(@Field("user_id") idUser: Long): ApiStatusWithData<UserNetModel?>

    /**
     * Same endpoint, keyed by username instead of user_id.
     */
    @FormUrlEncoded
    @POST("get-user-data")
    suspend fun getUserByUsername(@Field("username") username: String): ApiStatusWithData<UserNetModel?>

    /**
     * Retrofit leaves a null field out of the form body, so the default sends no search filter.
     */
    @FormUrlEncoded
    @POST("get-user-followings")
    suspend fun getUserFollowings(
        @Field("user_id") idUser: Long,
        @Field("page") page: Int,
        @Field("search") search: String? = null
    ): PaginationNetResponseWith<List<UserNetModel>>

    /**
     * Unlike followings, this offers no search field.
     */
    @FormUrlEncoded
    @POST("get-user-followers")
    suspend fun getUserFollowers(
        @Field("user_id") idUser: Long,
        @Field("page") page: Int
    ): PaginationNetResponseWith<List<UserNetModel>>

    /**
     * Sends only the target id, with no action field, unlike block-user.
     */
    @FormUrlEncoded
    @POST("follow-user")
    suspend fun updateFollowUserState(
        @Field("user_id") idUser: Long
    ): FollowUserNetResponse

    /**
     * The fetch field selects the data set on a shared endpoint, so callers passing only page must
     * name it.
     */
    @FormUrlEncoded
    @POST("get-general-data")
    suspend fun getUserRequestFollowings(
        @Field("fetch") fetch: String = "follower_requests",
        @Field("page") page: Int
    ): PaginationNetResponseWith<List<UserNetModel>>

    /**
     * request_action is forwarded unchanged as a plain string.
     */
    @FormUrlEncoded
    @POST("follow-request-action")
    suspend fun updateRequestState(
        @Field("user_id") idUser: Long,
        @Field("request_action") requestAction: String
    ): ApiStatusResponse

    /**
     * Looks up a profile by username alone.
     */
    @FormUrlEncoded
    @POST("profile-exists")
    suspend fun lookUpProfileInfo(
        @Field("username") username: String
    ): ProfileLookupNetworkResponse

    /**
     * One endpoint handles whichever action block_action names.
     */
    @FormUrlEncoded
    @POST("block-user")
    suspend fun blockUser(
        @Field("user_id") idUser: Long,
        @Field("block_action") blockAction: String
    ): UpdateUserBlockStateNetResponse

    /**
     * Path and id field differ in style from the others: report_user and user rather than user_id.
     */
    @FormUrlEncoded
    @POST("report_user")
    suspend fun reportUser(
        @Field("user") idUser: Long,
        @Field("text") report: String
    ): ApiStatusResponse

    /**
     * Response data is a raw String, not a model.
     */
    @FormUrlEncoded
    @POST("delete-follower")
    suspend fun removeUserFromFollowers(
        @Field("user_id") idUser: Long
    ): ApiStatusWithData<String>

}
