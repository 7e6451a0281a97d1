/*
 * Declares two Retrofit form-encoded POST calls for soft-update and force-update checks, each
 * sending the platform name and numeric current version and parsed into its network model.
 */
package com.tordero.android.updates.data.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateApi {

    @FormUrlEncoded
    @POST("soft-update")
    suspend fun isSoftUpdateAvailable(
        @Field("platform") platform: String,
        @Field("current_version") currentVersion: Int,
    ): AppSoftUpdateNetModel

    @FormUrlEncoded
    @POST("force-update")
    suspend fun isForceUpdateAvailable(
        @Field("platform") platform: String,
        @Field("current_version") currentVersion: Int,
    ): AppForceUpdateNetModel
}
