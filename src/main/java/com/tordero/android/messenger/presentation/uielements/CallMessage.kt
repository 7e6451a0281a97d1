/*
 * Draws a chat entry for a call event: an icon badge beside a title and, for ended calls, the call
 * duration. CallMessage asks getCallIcon for the drawable and colors that match the call's type,
 * status and ownership. It then lays out the badge and text inside BasicCallMessage, passing along
 * time, seen state and ownership. A long press is detected only when a callback is given. The
 * preview renders every sample item from CallMessageParameterProvider inside the preview theme.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppColors
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.messenger.domain.model.MessageCallDataModel
import com.tordero.android.messenger.domain.model.isMissed
import com.tordero.android.messenger.presentation.chat.ChatUiItem
import com.tordero.android.messenger.presentation.util.titleRes

@Composable
fun CallMessage(
    callData: ChatUiItem.CallMessage,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
) {
    val iconInfo = getCallIcon(
        callData.callType,
        callData.status,
        callData.isOwner
    )

    // When onLongClick is null the extra modifier is an empty Modifier, so no pointer input is
    // installed. Keying pointerInput on the lambda restarts gesture detection whenever a different
    // callback is passed.
    BasicCallMessage(
        formattedTime = callData.formattedTime,
        isSeen = callData.isSeen,
        isMine = callData.isOwner,
        modifier = modifier.then(
            onLongClick?.let { Modifier.pointerInput(onLongClick) { detectTapGestures(onLongPress = { onLongClick() }) } } ?: Modifier
        ),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(iconInfo.iconBGColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(iconInfo.iconRes),
                    contentDescription = null,
                    tint = iconInfo.iconColor,
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(callData.titleRes()),
                    style = MaterialTheme.typography.bodyLarge,
                )

                // Only ended calls show a duration line. Any other status shows just the title.
                if (callData.status == MessageCallDataModel.Status.Ended) {
                    Text(
                        text = callData.formattedDuration,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * Marked composable because it reads MaterialTheme and ChatTheme colors, which are only available
 * during composition.
 */
@Composable
private fun getCallIcon(
    type: MessageCallDataModel.Type,
    status: MessageCallDataModel.Status,
    isOwner: Boolean,
): CallIconInfo {
    // The missed flag only feeds the badge background. The icon tint below depends on status
    // directly.
    val isMissed = status.isMissed()
    // The when has no else branch, so it must cover every Type value and each new type needs its
    // own drawable here.
    val iconRes = when (type) {
        MessageCallDataModel.Type.Audio -> R.drawable.nic_audiocall
        MessageCallDataModel.Type.Video -> R.drawable.nic_video_camera_on
    }

    // The caller's own calls always use onPrimary, whatever the status. For the other party's
    // calls, Ended gives green and any other status gives red. For example, with isOwner false and
    // a status other than Ended, the result is AppColors.Red.
    val iconColor = when {
        isOwner -> MaterialTheme.colorScheme.onPrimary
        status == MessageCallDataModel.Status.Ended -> AppColors.AccentGreen
        else -> AppColors.Red
    }

    return CallIconInfo(
        iconRes = iconRes,
        iconColor = iconColor,
        iconBGColor = ChatTheme.colorScheme.callMessageSecondaryBackgroundColor(
            isOwner,
            isMissed
        )
    )
}

@Composable
@Preview
private fun CallMessagePreview(
    @PreviewParameter(CallMessageParameterProvider::class) callData: ChatUiItem.CallMessage,
) {
    PreviewTordeRoTheme {
        // Only callData is passed, so the preview shows the default modifier and no long-press
        // handling.
        CallMessage(callData = callData)
    }
}
