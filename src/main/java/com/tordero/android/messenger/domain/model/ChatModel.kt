/*
 * Holds one chat's display and state data as an immutable Serializable value; data-class equality
 * compares every field, so two copies with equal id but unreadMessagesCount 0 and 3 are unequal.
 */
package com.tordero.android.messenger.domain.model

import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.user.domain.model.UserModel
import java.io.Serializable

data class ChatModel(
    val id: Long,
    val name: String,
    val type: ChatType,
    val image: String,
    val isPolice: Boolean,
    val isVerified: Boolean,
    val isPremium: Boolean,
    val privacy: UserModel.MessagePrivacyState,
    val userLastSeen: Long,
    val unreadMessagesCount: Int,
    val lastMessage: MessageModel?
) : Serializable
