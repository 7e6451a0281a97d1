/*
 * Converts chat network models into domain ChatModel values: the list version maps each entry
 * through the single-entry version and logs and drops any entry that throws.
 */
package com.tordero.android.messenger.data.api.model

import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.ChatModel
import com.tordero.android.user.domain.model.UserModel
import timber.log.Timber

fun List<ChatNetModel>.toDomain(): List<ChatModel> {
    // mapNotNull with a catch means one failing entry shortens the list instead of failing the
    // whole page: three chats where one throws give two.
    return this.mapNotNull {
        try {
            it.toDomain()
        } catch (e: Exception) {
            Timber.e(e, "Error parsing chat model")
            null
        }
    }
}

fun ChatNetModel.toDomain(): ChatModel {
    // The chat's own id and parsed type are passed into the last message's conversion, and a
    // missing message gives a null lastMessage.
    return ChatModel(
        id = this.id,
        name = this.name,
        type = ChatType.fromString(this.type),
        image = this.image,
        isPolice = this.isPolice,
        isVerified = this.isVerified,
        isPremium = this.isPremium,
        privacy = UserModel.MessagePrivacyState.fromPrivacyString(this.privacy),
        userLastSeen = this.userLastSeenTimestamp,
        unreadMessagesCount = this.unreadMessagesCount ?: 0,
        lastMessage = this.message?.toDomain(
            chatId = this.id,
            chatType = ChatType.fromString(this.type)
        ),
    )
}
