/*
 * Declares multipart uploads that replace the avatar or cover image. Each one sends extra form
 * parts plus one file part, with the access token as a query parameter, and returns the updated
 * user.
 */
package com.tordero.android.settings.data.api

import com.tordero.android.auth.data.pref.AuthPref
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.user.data.model.UserNetModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface SettingsBaseApi {

    @JvmSuppressWildcards
    @Multipart
    @POST("update-user-data")
    suspend fun changeUserAvatar(
        @PartMap fields: Map<String, RequestBody>,
        @Part avatar: MultipartBody.Part,
        @Query("access_token") accessToken: String = AuthPref.accessToken
    ): ApiStatusWithData<UserNetModel>

    @JvmSuppressWildcards
    @Multipart
    @POST("update-user-data")
    suspend fun updateUserCover(
        @PartMap fields: Map<String, RequestBody>,
        @Part cover: MultipartBody.Part,
        @Query("access_token") accessToken: String = AuthPref.accessToken
    ): ApiStatusWithData<UserNetModel>

}
