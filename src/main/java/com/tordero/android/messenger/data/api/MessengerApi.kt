/*
 * Declares the Retrofit endpoints for chats, contacts and messages, each sent as a form-encoded
 * POST from a suspend function and parsed into a response wrapper. Chats page by page number and
 * contacts by the last user id seen. Messages share one path through two overloads: one pages by
 * number, the other reads around an anchor message in a given direction.
 */
package com.tordero.android.messenger.data.api

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.network.NetModelDateWithBlock
import com.tordero.android.core.data.network.PaginationNetResponseWith
import com.tordero.android.messenger.data.api.model.ChatNetModel
import com.tordero.android.messenger.data.api.model.MessageNetModel
import com.tordero.android.user.data.model.BasicUserNetModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MessengerApi {

    @FormUrlEncoded
    @POST("get-chats")
    suspend fun getChats(
        @Field("page") page: Int,
        @Field("query") searchQuery: String?,
    ): PaginationNetResponseWith<List<ChatNetModel>>

    @FormUrlEncoded
    @POST("get-user-contacts")
    suspend fun getUserContacts(
        @Field("last_id") lastUserId: Long?,
        @Field("query") query: String?,
    ): PaginationNetResponseWith<List<BasicUserNetModel>>

    /**
     * Page-based message loading; each element of the result wraps a list of messages in
     * NetModelDateWithBlock.
     */
    @FormUrlEncoded
    @POST("get-chat-messages")
    suspend fun getChatMessages(
        @Field("chat_id") chatId: Long,
        @Field("chat_type") chatType: String,
        @Field("page") page: Int,
        @Field("limit") limit: Int,
    ): PaginationNetResponseWith<List<NetModelDateWithBlock<List<MessageNetModel>>>>

    /**
     * Same endpoint as the page overload, but it sends an anchor message id and a direction
     * instead of a page, and either may be null.
     */
    @FormUrlEncoded
    @POST("get-chat-messages")
    suspend fun getChatMessages(
        @Field("chat_id") chatId: Long,
        @Field("chat_type") chatType: String,
        @Field("message_id") anchorMessageId: Long?,
        @Field("direction") direction: String?,
        @Field("limit") limit: Int,
    ): PaginationNetResponseWith<List<NetModelDateWithBlock<List<MessageNetModel>>>>

    /**
     * Chat id and type are sent together, as in the message requests.
     */
    @FormUrlEncoded
    @POST("delete-chat")
    suspend fun deleteChat(
        @Field("chat_id") chatId: Long,
        @Field("chat_type") chatType: String,
    ): ApiStatusResponse
}
