/*
 * Declares suspend Retrofit calls: a bodyless POST that marks every notification seen, and a paged
 * fetch of date-grouped notification blocks.
 */
package com.tordero.android.notifications.data.api

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.notifications.data.api.model.NotificationsWithDateNetModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NotificationsApi {

    @POST("notifications-set-seen-all")
    suspend fun markAllNotificationsAsSeen(): ApiStatusResponse

    @FormUrlEncoded
    @POST("notifications")
    suspend fun getNotifications(@Field("page") page: Int): ApiStatusWithData<List<NotificationsWithDateNetModel>>
}
