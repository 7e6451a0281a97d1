/*
 * Builds the overlay of playback controls for a video player in Compose: a time bar on top and a
 * row of buttons below it. Player state flows one way, from the controller's state flow into
 * duration, position and the playing flag. User actions flow back through the controller's seekTo,
 * togglePlay and seekByIncrement methods. Full-screen is the exception: the caller owns that flag
 * and its toggle. Every icon inherits a white content color from one CompositionLocal, and the
 * preview drives the controls with a fake controller.
 */
package com.tordero.android.videoplayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.buttons.ClickableIcon
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.videoplayer.VideoPlayerController
import com.tordero.android.videoplayer.VideoPlayerSource
import com.tordero.android.videoplayer.impl.FakeVideoPlayerController

/**
 * Icons take their default tint from LocalContentColor, so providing this value once makes every
 * button icon white without setting a tint on each.
 */
private val VideoPlayerControlsContentColor = Color.White

private val VideoPlayerControlsBarSpacing = 32.dp

/**
 * Edge length shared by all four button icons, and the base for the ripple radius below.
 */
internal val VideoPlayerControlsBarIconSize = 24.dp

/**
 * 24.dp times 0.9 gives a 21.6.dp ripple, slightly smaller than the icon, so the ripple stays
 * close to the glyph.
 */
private val VideoPlayerControlsBarButtonRippleRadius = VideoPlayerControlsBarIconSize * 0.9f

/**
 * The top padding is smaller than the other sides, so the time bar sits nearer the upper edge of
 * the panel.
 */
private val VideoPlayerControlsPadding = PaddingValues(
    start = 16.dp,
    top = 8.dp,
    end = 16.dp,
    bottom = 16.dp
)

private val VideoPlayerTimeBarBottomPadding = 16.dp

/**
 * An ARGB literal: a dark gray with partial alpha, so the video stays faintly visible behind the
 * controls.
 */
private val VideoPlayerControlsDefaultBackgroundColor = Color(0xB31F1F1F)

/**
 * Stateless apart from the controller subscription; callers pass isFullScreen and react to its
 * toggle themselves.
 */
@Composable
fun VideoPlayerControls(
    playerController: VideoPlayerController,
    isFullScreen: Boolean,
    onToggleFullScreenClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = VideoPlayerControlsDefaultBackgroundColor,
) {
    // Collection pauses while the lifecycle is below STARTED. Each new state emission recomposes
    // the time bar and the play button.
    val playerState by playerController.state.collectAsStateWithLifecycle()
    CompositionLocalProvider(LocalContentColor provides VideoPlayerControlsContentColor) {
        // The background is applied before the padding, so the color fills the padded area as well
        // as the content.
        Column(
            modifier = modifier
                .background(backgroundColor)
                .padding(VideoPlayerControlsPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The controller is told the new position only through onDragStop, as a seekTo call.
            // Between state emissions the bar shows the controller's last reported position.
            VideoPlayerTimeBar(
                duration = playerState.duration,
                currentPositionMs = playerState.currentPositionMs,
                onDragStop = playerController::seekTo,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = VideoPlayerTimeBarBottomPadding)
            )
            VideoPlayerControlsBar(
                isPlaying = playerState.isPlaying,
                isFullScreen = isFullScreen,
                onTogglePlayClick = playerController::togglePlay,
                onToggleFullScreenClick = onToggleFullScreenClick,
                // Seek step is 15 seconds in either direction
                onSeekBackClick = { playerController.seekByIncrement(-15000) },
                onSeekForwardClick = { playerController.seekByIncrement(15000) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Two layers share one Box: the three-button Row centered across the full width, and the
 * full-screen button pinned to the end. The central group therefore stays centered whether or not
 * the end button is present.
 */
@Composable
private fun VideoPlayerControlsBar(
    isPlaying: Boolean,
    isFullScreen: Boolean,
    onTogglePlayClick: () -> Unit,
    onToggleFullScreenClick: () -> Unit,
    onSeekBackClick: () -> Unit,
    onSeekForwardClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only the gaps between the three center buttons use this 32.dp spacing; the full-screen
        // button is placed separately.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(VideoPlayerControlsBarSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ClickableIcon(
                rippleRadius = VideoPlayerControlsBarButtonRippleRadius,
                onClick = onSeekBackClick,
                icon = {
                    Icon(
                        painter = painterResource(R.drawable.nic_player_seek_previous),
                        contentDescription = null,
                        modifier = Modifier.size(VideoPlayerControlsBarIconSize)
                    )
                }
            )
            // Shows the action a tap will perform: pause while playing, play otherwise.
            ClickableIcon(
                rippleRadius = VideoPlayerControlsBarButtonRippleRadius,
                onClick = onTogglePlayClick,
                icon = {
                    val iconResId = if (isPlaying) R.drawable.nic_player_pause else R.drawable.nic_player_play
                    Icon(
                        painter = painterResource(iconResId),
                        contentDescription = null,
                        modifier = Modifier.size(VideoPlayerControlsBarIconSize)
                    )
                }
            )
            ClickableIcon(
                rippleRadius = VideoPlayerControlsBarButtonRippleRadius,
                onClick = onSeekForwardClick,
                icon = {
                    Icon(
                        painter = painterResource(R.drawable.nic_player_seek_next),
                        contentDescription = null,
                        modifier = Modifier.size(VideoPlayerControlsBarIconSize)
                    )
                }
            )
        }
        // Aligned to the end edge and vertically centered with the Row, independently of the Row's
        // width.
        ClickableIcon(
            modifier = Modifier.align(Alignment.CenterEnd),
            rippleRadius = VideoPlayerControlsBarButtonRippleRadius,
            onClick = onToggleFullScreenClick,
            icon = {
                val iconResId =
                    if (isFullScreen) R.drawable.nic_player_full_screen_disable else R.drawable.nic_player_full_screen_enable
                Icon(
                    painter = painterResource(iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(VideoPlayerControlsBarIconSize)
                )
            }
        )
    }
}

/**
 * Rendered once in light theme and once in dark theme by the PreviewLightDark annotation.
 */
@PreviewLightDark
@Composable
private fun VideoPlayerControlsPreview() {
    val fakeController = FakeVideoPlayerController()
    // A media source is set before composing, so the fake controller has media when the controls
    // first render.
    fakeController.setMediaSource(VideoPlayerSource.fromUrl("https://videos.example/"), "random_id")
    PreviewTordeRoTheme {
        VideoPlayerControls(
            playerController = fakeController,
            isFullScreen = true,
            onToggleFullScreenClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
