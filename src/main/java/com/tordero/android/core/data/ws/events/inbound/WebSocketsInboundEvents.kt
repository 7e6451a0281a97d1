/*
 * Singleton descriptors for inbound WebSocket events, each pairing a wire event name with the
 * payload type its data is expected to take. The objects hold no payload themselves. Only the type
 * argument records the shape of the data. Because they are objects, each event exists once and can
 * be compared by identity as well as by name.
 */
package com.tordero.android.core.data.ws.events.inbound

import com.tordero.android.messenger.data.api.model.ChatNetModel
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import com.tordero.android.messenger.data.ws.DeleteChatMessageWsInboundEventData
import com.tordero.android.messenger.data.ws.DeleteMultipleChatMessagesWsInboundEventData
import com.tordero.android.notifications.data.api.model.NotificationNetModel

object WebSocketsInboundEvents {
    object NewNotification: WebSocketsInboundEvent<NotificationNetModel> {
        override val name: String = "on_new_notification"
    }

    /**
     * The payload is a bare Int rather than a model object.
     */
    object UnseenNotificationsCountUpdate: WebSocketsInboundEvent<Int> {
        override val name: String = "on_unread_notification_count"
    }

    object OnDeleteChatMessage: WebSocketsInboundEvent<DeleteChatMessageWsInboundEventData> {
        override val name: String = "on_delete_message"
    }

    /**
     * Shares ChatNetModel with OnNewPrivateChatMessage, so only the name tells an edit apart from
     * a new message.
     */
    object OnEditChatMessage: WebSocketsInboundEvent<ChatNetModel> {
        override val name: String = "on_edit_message"
    }

    object OnDeleteMultipleChatMessages: WebSocketsInboundEvent<DeleteMultipleChatMessagesWsInboundEventData> {
        override val name: String = "on_delete_multiple_messages"
    }

    object OnNewPrivateChatMessage: WebSocketsInboundEvent<ChatNetModel> {
        override val name: String = "on_new_message_chatroom"
    }

    /**
     * The WebRTC names in this file match their outbound counterparts exactly, so the same name is
     * used in both directions. For call initiation and its confirmation, the payload types differ
     * by direction.
     */
    object WebRtcOffer: WebSocketsInboundEvent<WebRtcWsEventModels.Offer> {
        override val name: String = "webrtc-offer"
    }

    object WebRtcAnswer: WebSocketsInboundEvent<WebRtcWsEventModels.Answer> {
        override val name: String = "webrtc-answer"
    }

    object WebRtcIceCandidate: WebSocketsInboundEvent<WebRtcWsEventModels.IceCandidate> {
        override val name: String = "webrtc-candidate"
    }

    object WebRtcCallInitiate: WebSocketsInboundEvent<WebRtcWsEventModels.InboundCallInitiate> {
        override val name: String = "webrtc-call-initiate"
    }

    object WebRtcCallInitiateConfirm: WebSocketsInboundEvent<WebRtcWsEventModels.InboundCallInitiateConfirmation> {
        /**
         * Unlike the other call events, this name has no webrtc- prefix.
         */
        override val name: String = "call-detected"
    }

    object WebRtcCallEnd: WebSocketsInboundEvent<WebRtcWsEventModels.CallEnd> {
        override val name: String = "webrtc-call-ended"
    }
}
