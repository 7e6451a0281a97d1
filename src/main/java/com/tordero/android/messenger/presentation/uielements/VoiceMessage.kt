/*
 * Renders a chat voice message as a bubble with a play/pause button, a waveform seek bar and an
 * optional duration label, plus a design preview. VoiceMessage wraps its content in BasicMessage,
 * which receives the tap and long-press handling and an optional reply header. Inside the bubble
 * it keeps three remembered values: whether seeking is allowed, whether audio is playing, and the
 * playback progress. voiceMessagePlaybackEffect updates these from the shared audio player inside
 * a LaunchedEffect, and they drive the button icon and the seek bar. Drag-to-seek goes back to the
 * player through VoiceMessageSeekFunction, while a pending message's button shows a close icon
 * over an upload indicator.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.audioplayer.LocalAudioPlayer
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.messenger.data.model.MessageType
import com.tordero.android.messenger.domain.model.MessageAuthorModel
import com.tordero.android.messenger.domain.model.MessageMediaDataModel
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.presentation.chat.ChatUiItem
import com.tordero.android.messenger.presentation.util.getTextualDescription

/**
 * Fixed height given to the waveform seek bar, so the bar row stays the same height whatever the
 * waveform data is.
 */
private val WaveformBarHeight = 20.dp

/**
 * onClick and onLongClick act on the whole bubble, while onButtonClick is called with this message
 * when the round button is pressed; passing null for a callback leaves that gesture unhandled.
 */
@Composable
fun VoiceMessage(
    message: ChatUiItem.VoiceMessage,
    inSelectionMode: Boolean,
    onClick: (() -> Unit)?,
    onButtonClick: ((ChatUiItem.VoiceMessage) -> Unit)?,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null
) {
    val context = LocalContext.current

    val messageTime = message.formattedTime
    val messageSeen = message.isSeen
    val messageIsOwner = message.isOwner
    val messageIsPending = message.isPending

    val replyRelatedMessage = message.replyRelatedMessage

    // The pointerInput modifier is added only when at least one bubble callback exists. It is
    // keyed on both lambdas, so the gesture detector restarts with the new ones whenever either
    // changes; with no callbacks an empty Modifier is chained instead.
    BasicMessage(
        formattedTime = messageTime,
        isSeen = messageSeen,
        isMine = messageIsOwner,
        false,
        isPending = messageIsPending,
        modifier = modifier.then(
            if (onClick != null || onLongClick != null) Modifier.pointerInput(
                onClick,
                onLongClick
            ) {
                // Both handlers use safe calls because only one of the two callbacks may be
                // non-null.
                detectTapGestures(
                    onLongPress = { onLongClick?.invoke() },
                    onTap = { onClick?.invoke() }
                )
            } else Modifier
        ),
        contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 6.dp),
        relatedMessageContent = replyRelatedMessage?.let { msg ->
            {
                // Built only when the message replies to another one. The preview text is produced
                // with the current message's isOwner, not the replied message's author flag.
                ReplyRelatedMessageDetails(
                    authorName = msg.author.name,
                    body = msg.getTextualDescription(
                        isOwner = message.isOwner,
                        context = context
                    ),
                    thumbnail = msg.thumbnail,
                    isMyReply = messageIsOwner,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
        }
    ) {
        // The player comes from a composition local, so every voice bubble under the same provider
        // shares one player instance.
        val player = LocalAudioPlayer.current
        // These remembered values start as not seekable, not playing and progress 0. They are not
        // keyed on the message, so they persist across recompositions until the playback effect
        // writes new values.
        val isSeekEnabled = remember { mutableStateOf(false) }
        val isPlaying = remember { mutableStateOf(false) }
        val playProgress = remember { mutableFloatStateOf(0F) }

        // Инициализация
        LaunchedEffect(player, message) {
            // The effect is cancelled and relaunched whenever the player or the message changes,
            // and it is the only code here that writes the three state holders.
            voiceMessagePlaybackEffect(player, message, isSeekEnabled, isPlaying, playProgress)
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // onButtonClick is adapted into a no-argument lambda that passes this message; when it
            // is null the button gets no clickable modifier.
            VoiceMessageButton(
                isPlaying = isPlaying.value,
                isLoading = messageIsPending,
                onClick = onButtonClick?.let { click -> { click(message) } },
                modifier = Modifier.size(40.dp),
                iconColor = ChatTheme.colorScheme.onSecondaryBackground(message.isOwner),
                backgroundColor = ChatTheme.colorScheme.secondaryBackground(message.isOwner)
            )
            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Seeking is possible only outside selection mode and after the playback effect
                // has set isSeekEnabled to true. Progress is read from the float state, so each
                // update from the effect recomposes the bar.
                AudioWaveformSeekBar(
                    waveform = message.audioData.waveform,
                    progress = playProgress.floatValue,
                    onDragStopped = VoiceMessageSeekFunction(player),
                    modifier = Modifier.height(WaveformBarHeight),
                    enabled = !inSelectionMode && isSeekEnabled.value,
                    activeBarColor = ChatTheme.colorScheme.accentColor(message.isOwner),
                    inactiveBarColor = ChatTheme.colorScheme.secondaryContent(message.isOwner)
                        .copy(alpha = 0.4f)
                )

                // The duration line is left out entirely when the audio data has no formatted
                // duration.
                message.audioData.formattedDuration?.let { text ->
                    Text(
                        text = text,
                        color = ChatTheme.colorScheme.secondaryContent(message.isOwner),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Round play/pause button whose icon reflects the loading and playing flags. When onClick is null
 * it draws the same visuals but reacts to no taps.
 */
@Composable
private fun VoiceMessageButton(
    isPlaying: Boolean,
    isLoading: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    iconColor: Color = MaterialTheme.colorScheme.onPrimary,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    iconPadding: PaddingValues = PaddingValues(12.dp)
) {
    // Remembered so the ripple's press state survives recomposition of the button.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .background(backgroundColor, CircleShape)
            .then(
                onClick?.let { action ->
                    Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = rememberRipple(bounded = false),
                            onClick = action
                        )
                } ?: Modifier
            )
    ) {
        // Loading takes priority over playing: a pending message whose isPlaying is true still
        // shows the close icon.
        val icon = when {
            isLoading -> R.drawable.nic_close
            isPlaying -> R.drawable.nic_pause_outline
            else -> R.drawable.nic_play_arrow_outline
        }
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(iconPadding),
            tint = iconColor
        )

        // The upload indicator is drawn after the icon, so it sits on top, inset by 2dp so it
        // stays inside the circular background.
        if (isLoading) {
            UploadIndicator(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(2.dp),
                color = iconColor
            )
        }
    }
}

@Preview
@Composable
private fun VoiceMessagePreview() {
    // Remembered so the randomly chosen waveform stays the same across recompositions; it picks
    // 150 bars, each one of the eight listed amplitude levels.
    val waveform = remember {
        val amplitudes = listOf(0f, 0.1f, 0.2f, 0.3f, 1f, 0.7f, 0.8f, 0.5f)
        List(150) { amplitudes.random() }
    }

    // Sample owned, seen, non-pending message with 21000 ms of audio and no reply, so the preview
    // shows the play icon and no reply header.
    val voiceMessage = ChatUiItem.VoiceMessage(
        localId = -1L,
        remoteId = 1111L,
        isSeen = true,
        isPending = false,
        timestamp = System.currentTimeMillis(),
        formattedTime = "14:02",
        type = MessageType.Audio,
        author = MessageAuthorModel(1, "User Name", "image.png"),
        uploadRequestId = null,
        isOwner = true,
        audioData = MessageMediaDataModel(
            messageRemoteId = 1,
            title = "VoiceRecord_20240203134408_e10cc48d-0a51-41cd-b3ba-6451585f32d9.ogg",
            type = MessageMediaType.Audio,
            timestamp = System.currentTimeMillis(),
            author = MessageAuthorModel(1, "User Name", "image.png"),
            isOwner = false,
            remoteSrc = "https://storage.example/upload/voices/2024/02/sample_voiceFile.ogg",
            localSrc = null,
            preview = null,
            durationMillis = 21000,
            waveform = waveform
        ),
        replyRelatedMessage = null
    )

    // Both themes wrap the preview because VoiceMessage reads its colours from
    // ChatTheme.colorScheme.
    PreviewTordeRoTheme {
        ChatTheme {
            VoiceMessage(
                message = voiceMessage,
                inSelectionMode = false,
                onClick = null,
                onButtonClick = null
            )
        }
    }
}
