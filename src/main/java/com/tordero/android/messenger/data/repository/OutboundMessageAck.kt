/*
 * Acknowledgement callback for messages this user sent: each parsed chat model is handed to the
 * repository.
 */
package com.tordero.android.messenger.data.repository

import com.tordero.android.core.data.ws.events.WebSocketsEventAck
import com.tordero.android.messenger.data.api.model.ChatNetModel
import kotlin.reflect.KClass

/**
 * Acknowledgement for outbound messages sent by this user.
 */
internal class OutboundMessageAck(private val repository: MessengerRepositoryImpl) :
    WebSocketsEventAck<ChatNetModel> {

    /**
     * Must match the generic type so the payload is read as a ChatNetModel.
     */
    override val dataClass: KClass<ChatNetModel> = ChatNetModel::class

    override fun call(data: ChatNetModel) {
        repository.handleOutboundMessageAck(data)
    }
}
