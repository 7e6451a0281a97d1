/*
 * Draws the composer bar shown for a recorded voice message before it is sent: a delete button, a
 * rounded pill with a play/pause toggle, a waveform seek bar and the duration, then a send button.
 * The bar holds no state of its own. The caller supplies the waveform, the playing flag, the
 * progress and the duration text, and gets every user action back through the callbacks. A
 * finished waveform drag reports a Float, and the caller has to feed it back as playbackProgress
 * for the bar to show the new position.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.buttons.ClickableIcon
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

import kotlin.random.Random
import kotlin.random.nextInt

/**
 * A fixed grey for the unplayed bars rather than a theme colour, so it looks the same in every
 * colour scheme.
 */
private val WaveformSeekBarInactiveBarColor = Color(0xffB0B0B0)

@Composable
fun VoiceMessagePreviewBar(
    waveform: List<Float>,
    isPlaying: Boolean,
    playbackProgress: Float,
    formattedDuration: String?,
    onSendClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onPlayToggleClick: () -> Unit,
    onWaveformDragStopped: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // The delete and send buttons use fillMaxHeight plus aspectRatio(1f), so they are squares
    // whose size follows the row's height. With the preview's 32.dp height the delete button is 32
    // dp square.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Absolute.Left,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ClickableIcon(
            onClick = onDeleteClick,
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
        ) {
            Icon(
                imageVector = Icons.Outlined.Delete,
                contentDescription = null,
            )
        }
        // weight(1f) gives this pill all the width the two square buttons leave. Because padding
        // comes before background, the pill is drawn inset 2 dp from the delete button and 10 dp
        // from the send button.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = 2.dp, end = 10.dp)
                .background(color = MaterialTheme.colorScheme.surfaceVariant, CircleShape),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            ClickableIcon(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxHeight()
                    .aspectRatio(1f),
                onClick = onPlayToggleClick,
                boundedRipple = false,
            ) {
                // The icon changes only when the caller changes isPlaying. onPlayToggleClick must
                // flip that flag, as the preview does, or the icon stays the same.
                Icon(
                    painter = painterResource(if (isPlaying) R.drawable.nic_player_pause else R.drawable.nic_player_play),
                    contentDescription = null,
                    modifier = Modifier.padding(vertical = 8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            // Inside the pill, weight(1f) stretches the waveform across the space between the
            // toggle and the duration text. The drag result goes straight to
            // onWaveformDragStopped.
            AudioWaveformSeekBar(
                waveform = waveform,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 6.dp),
                progress = playbackProgress,
                onDragStopped = onWaveformDragStopped,
                inactiveBarColor = WaveformSeekBarInactiveBarColor,
                activeBarColor = MaterialTheme.colorScheme.primary,
                waveformStart = WaveformStart.Center,
                barWidth = 4.dp,
            )
            // A null duration shows the placeholder "-:-" instead.
            Text(
                text = formattedDuration ?: "-:-",
                modifier = Modifier
                    .padding(horizontal = 10.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        // Filled primary circle with an onPrimary arrow, so the icon stays visible against its
        // background.
        ClickableIcon(
            onClick = onSendClick,
            icon = {
                Icon(
                    painter = painterResource(R.drawable.nic_arrow_up),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            },
            modifier = Modifier
                .padding(vertical = 2.dp)
                .fillMaxHeight()
                .aspectRatio(1f),
            shape = CircleShape,
            backgroundColor = MaterialTheme.colorScheme.primary,
        )
    }
}

@Suppress("FunctionName")
@Preview
@Composable
private fun VoiceMessagePreviewBarPreview() {
    // Builds 100 samples, each an integer from 0 to 100 inclusive divided by 100, which gives 0.0
    // to 1.0 in steps of 0.01; for example 37 becomes 0.37.
    fun randomWaveform(): List<Float> = List(100) {
        Random.nextInt(0..100) / 100.0f
    }
    // Kept in remembered state so clicking the toggle in an interactive preview switches between
    // the play and pause icons.
    var isPlaying by remember { mutableStateOf(false) }
    PreviewTordeRoTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.Center,
        ) {
            // Remembered so that the recomposition caused by toggling isPlaying keeps the same
            // random bars instead of drawing a new waveform on every click.
            val dummyWaveform = remember { randomWaveform() }
            VoiceMessagePreviewBar(
                waveform = dummyWaveform,
                isPlaying = isPlaying,
                playbackProgress = 0.4f,
                formattedDuration = "17:10",
                modifier = Modifier
                    .height(32.dp)
                    .fillMaxWidth(),
                onSendClick = {},
                onDeleteClick = {},
                onPlayToggleClick = { isPlaying = !isPlaying },
                onWaveformDragStopped = {},
            )
        }
    }
}
