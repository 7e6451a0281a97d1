/*
 * Outbound WebSocket events, each a class wrapping one payload instance under a fixed wire name.
 * Unlike the inbound singletons, a new instance is built for each payload, while name is the same
 * for every instance of a class. The type argument matches the type of the data property, so the
 * sealed interface exposes a typed payload.
 */
package com.tordero.android.core.data.ws.events.outbound

import com.tordero.android.core.data.ws.model.JoinEventNetModel
import com.tordero.android.feed.data.model.MarkPublicationAsSeenEventModel
import com.tordero.android.messenger.data.webrtc.model.WebRtcWsEventModels
import com.tordero.android.messenger.data.ws.ChatWsOutboundEventData
import com.tordero.android.messenger.data.ws.DeleteChatMessagesWsOutboundEventData
import com.tordero.android.messenger.data.ws.EditChatMessageWsOutboundEventData
import com.tordero.android.messenger.data.ws.NewOutboundMessageWsEventData
import com.tordero.android.notifications.data.api.model.MarkNotificationAsSeenEventModel

object WebSocketsOutboundEvents {

    class Join(override val data: JoinEventNetModel): WebSocketsOutboundEvent<JoinEventNetModel> {
        override val name: String = "join"
    }

    class MarkNotificationAsSeen(
        override val data: MarkNotificationAsSeenEventModel,
    ): WebSocketsOutboundEvent<MarkNotificationAsSeenEventModel> {
        override val name: String = "set_seen_notification"
    }

    class MarkPublicationAsSeen(
        override val data: MarkPublicationAsSeenEventModel,
    ): WebSocketsOutboundEvent<MarkPublicationAsSeenEventModel> {
        override val name: String = "set_seen_post"
    }

    /**
     * Uses the same ChatWsOutboundEventData as ClearChatMessages, so only the name tells marking
     * messages seen apart from clearing the chat.
     */
    class MarkChatMessageAsSeen(override val data: ChatWsOutboundEventData): WebSocketsOutboundEvent<ChatWsOutboundEventData> {
        override val name: String = "set_seen_messages"
    }

    /**
     * This name has a different form from the inbound on_new_message_chatroom, so the two
     * directions do not share a name for new messages.
     */
    class NewPrivateChatMessage(override val data: NewOutboundMessageWsEventData): WebSocketsOutboundEvent<NewOutboundMessageWsEventData> {
        override val name: String = "private_message_umma"
    }

    /**
     * The outbound name edit_message differs from the inbound on_edit_message, and the payload is
     * a dedicated edit model rather than ChatNetModel.
     */
    class EditChatMessage(override val data: EditChatMessageWsOutboundEventData): WebSocketsOutboundEvent<EditChatMessageWsOutboundEventData> {
        override val name: String = "edit_message"
    }

    /**
     * The name is delete_multiple_messages, and there is no single-message outbound delete.
     * Inbound has both on_delete_message and on_delete_multiple_messages.
     */
    class DeleteChatMessages(override val data: DeleteChatMessagesWsOutboundEventData): WebSocketsOutboundEvent<DeleteChatMessagesWsOutboundEventData> {
        override val name: String = "delete_multiple_messages"
    }

    class ClearChatMessages(override val data: ChatWsOutboundEventData): WebSocketsOutboundEvent<ChatWsOutboundEventData> {
        override val name: String = "clear_chat"
    }

    /**
     * Offer, Answer, IceCandidate and CallEnd reuse the same model types as their inbound
     * namesakes, so one payload class serves both directions.
     */
    class WebRtcOffer(override val data: WebRtcWsEventModels.Offer): WebSocketsOutboundEvent<WebRtcWsEventModels.Offer> {
        override val name: String = "webrtc-offer"
    }

    class WebRtcAnswer(override val data: WebRtcWsEventModels.Answer): WebSocketsOutboundEvent<WebRtcWsEventModels.Answer> {
        override val name: String = "webrtc-answer"
    }

    class WebRtcIceCandidate(override val data: WebRtcWsEventModels.IceCandidate): WebSocketsOutboundEvent<WebRtcWsEventModels.IceCandidate> {
        override val name: String = "webrtc-candidate"
    }

    /**
     * Call initiation uses OutboundCallInitiate here but InboundCallInitiate on receipt, under the
     * same webrtc-call-initiate name.
     */
    class WebRtcCallInitiate(override val data: WebRtcWsEventModels.OutboundCallInitiate): WebSocketsOutboundEvent<WebRtcWsEventModels.OutboundCallInitiate> {
        override val name: String = "webrtc-call-initiate"
    }

    class WebRtcCallInitiateConfirm(override val data: WebRtcWsEventModels.OutboundCallInitiateConfirmation): WebSocketsOutboundEvent<WebRtcWsEventModels.OutboundCallInitiateConfirmation> {
        override val name: String = "call-detected"
    }

    class WebRtcCallEnd(override val data: WebRtcWsEventModels.CallEnd): WebSocketsOutboundEvent<WebRtcWsEventModels.CallEnd> {
        override val name: String = "webrtc-call-ended"
    }
}
