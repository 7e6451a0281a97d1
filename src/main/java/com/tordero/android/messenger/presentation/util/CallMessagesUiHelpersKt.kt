/*
 * Picks string and drawable resources for call messages. Both titleRes overloads, one for the
 * domain call model and one for the chat UI item, go through getCallDescription, so their titles
 * agree. The iconRes overloads choose an icon by call type, optionally switching to a missed
 * variant.
 */
package com.tordero.android.messenger.presentation.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tordero.android.R
import com.tordero.android.messenger.domain.model.MessageCallDataModel
import com.tordero.android.messenger.presentation.chat.ChatUiItem

@StringRes
fun MessageCallDataModel.titleRes(isMine: Boolean): Int {
    return getCallDescription(type, status, isMine)
}

@StringRes
fun ChatUiItem.CallMessage.titleRes(): Int {
    return getCallDescription(callType, status, isOwner)
}

@DrawableRes
fun MessageCallDataModel.Type.iconRes(): Int {
    return when (this) {
        MessageCallDataModel.Type.Audio -> R.drawable.nic_call_accept
        MessageCallDataModel.Type.Video -> R.drawable.nic_video_camera_on
    }
}

@DrawableRes
fun MessageCallDataModel.Type.iconRes(isMissed: Boolean): Int {
    return when (this) {
        MessageCallDataModel.Type.Audio -> if (isMissed) R.drawable.nic_audio_call_missed else R.drawable.nic_call_accept
        MessageCallDataModel.Type.Video -> if (isMissed) R.drawable.nic_video_camera_off else R.drawable.nic_video_camera_on
    }
}

/**
 * Ended calls are labelled by type whoever placed them; missed calls get a type-specific label
 * only when the user did not place them.
 */
private fun getCallDescription(
    callType: MessageCallDataModel.Type,
    status: MessageCallDataModel.Status,
    isMine: Boolean
) = when {
    callType == MessageCallDataModel.Type.Video && status == MessageCallDataModel.Status.Ended -> {
        R.string.chat_video_call
    }
    callType == MessageCallDataModel.Type.Audio && status == MessageCallDataModel.Status.Ended -> {
        R.string.chat_audio_call
    }
    callType == MessageCallDataModel.Type.Video && status == MessageCallDataModel.Status.Missed && !isMine -> {
        R.string.chat_missed_video_call
    }
    callType == MessageCallDataModel.Type.Audio && status == MessageCallDataModel.Status.Missed && !isMine -> {
        R.string.chat_missed_audio_call
    }
    else -> {
        R.string.chat_unanswered_call
    }
}
