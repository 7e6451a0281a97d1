/*
 * Retrofit endpoints that post a multipart body to create a publication or a short video.
 */
package com.tordero.android.content_creation.data.api

import com.tordero.android.auth.data.pref.AuthPref
import com.tordero.android.core.data.multipart.MultipartRequestBody
import com.tordero.android.core.data.network.ApiStatusResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface CreatePublicationApi {

    /**
     * AuthPref.accessToken is read as a default at each call, so the token current at call time
     * goes in the query string.
     */
    @POST("new_post")
    suspend fun createPublication(
        @Body body: @JvmSuppressWildcards MultipartRequestBody,
        @Query("access_token") accessToken: String = AuthPref.accessToken
    ): ApiStatusResponse

    @POST("add-short-video")
    suspend fun createUmmaShort(
        @Body body: @JvmSuppressWildcards MultipartRequestBody,
        @Query("access_token") accessToken: String = AuthPref.accessToken
    ): ApiStatusResponse
}
