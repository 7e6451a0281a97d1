/*
 * Feeds Compose previews with call message samples that vary call type, call status and ownership.
 * Each sample is a copy of one base message and changes only the call data, plus the owner and
 * seen flags for the last four. The author, times and duration text are shared by all samples, so
 * the previews differ only in the icon and status shown.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.domain.model.MessageAuthorModel
import com.tordero.android.messenger.domain.model.MessageCallDataModel
import com.tordero.android.messenger.presentation.chat.ChatUiItem

class CallMessageParameterProvider : PreviewParameterProvider<ChatUiItem.CallMessage> {
    /**
     * Template for every sample: an incoming, unseen video call that ended after 45 seconds. The
     * timestamp is read once when the provider is created, while formattedTime stays fixed, so the
     * two need not agree.
     */
    private val baseMessage = ChatUiItem.CallMessage(
        localId = 1L,
        remoteId = 1L,
        isOwner = false,
        isSeen = false,
        timestamp = System.currentTimeMillis(),
        formattedTime = "20:56",
        type = MessageType.Text,
        author = MessageAuthorModel(
            id = 1L,
            name = "User Name",
            image = ""
        ),
        callData = MessageCallDataModel(
            type = MessageCallDataModel.Type.Video,
            duration = "00:00:45",
            status = MessageCallDataModel.Status.Ended,
        ),
        formattedDuration = "45 seconds",
    )

    /**
     * Seven samples in order: incoming audio ended, video missed and audio missed, then owned and
     * seen video ended, audio ended, video missed and audio missed. sequenceOf receives the copies
     * already built, so all seven exist as soon as the provider is constructed.
     */
    override val values: Sequence<ChatUiItem.CallMessage> = sequenceOf(
        baseMessage.copy(
            callData = baseMessage.callData.copy(
                type = MessageCallDataModel.Type.Audio,
                status = MessageCallDataModel.Status.Ended
            )
        ),
        baseMessage.copy(
            callData = baseMessage.callData.copy(
                type = MessageCallDataModel.Type.Video,
                status = MessageCallDataModel.Status.Missed
            )
        ),
        baseMessage.copy(
            callData = baseMessage.callData.copy(
                type = MessageCallDataModel.Type.Audio,
                status = MessageCallDataModel.Status.Missed
            )
        ),
        baseMessage.copy(
            isOwner = true,
            isSeen = true,
            callData = baseMessage.callData.copy(
                type = MessageCallDataModel.Type.Video,
                status = MessageCallDataModel.Status.Ended
            )
        ),
        baseMessage.copy(
            isOwner = true,
            isSeen = true,
            callData = baseMessage.callData.copy(
                type = MessageCallDataModel.Type.Audio,
                status = MessageCallDataModel.Status.Ended
            )
        ),
        baseMessage.copy(
            isOwner = true,
            isSeen = true,
            callData = baseMessage.callData.copy(
                type = MessageCallDataModel.Type.Video,
                status = MessageCallDataModel.Status.Missed
            )
        ),
        baseMessage.copy(
            isOwner = true,
            isSeen = true,
            callData = baseMessage.callData.copy(
                type = MessageCallDataModel.Type.Audio,
                status = MessageCallDataModel.Status.Missed
            )
        ),
    )
}
