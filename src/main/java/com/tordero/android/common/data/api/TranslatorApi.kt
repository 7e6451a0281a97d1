/*
 * Retrofit interface with one suspend call that form-posts text to the translate endpoint and
 * returns an ApiStatusWithData-wrapped string.
 */
package com.tordero.android.common.data.api

import com.tordero.android.core.data.network.ApiStatusWithData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TranslatorApi {

    @FormUrlEncoded
    @POST("translate")
    suspend fun translateText(
        @Field("text") textToTranslate: String
    ): ApiStatusWithData<String>
}
