/*
 * Shows the voice-recording bar, which fades a surface-coloured box in and out with a cancel
 * control in the centre and an elapsed-time counter pinned to the left. When `isLocked` is true
 * the cancel control is tappable text that calls `onCancelClick`. Otherwise it is a "slide to
 * cancel" hint that drifts left and back without end. The counter keeps a saveable start timestamp
 * and recomputes elapsed time every 100 ms in a coroutine. It draws the result in the draw phase
 * through a text measurer, so the Box itself takes no space in layout.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.messenger.presentation.util.formatVoiceRecorderElapsedTime

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Refresh period of the counter, so the shown time trails the wall clock by at most about this
 * much.
 */
private const val RecordingElapsedTimeUpdateIntervalMillis = 100L

/**
 * Largest leftward shift of the slide hint, reached when the animation fraction is 1.
 */
internal val SlideToCancelLabelMaxOffsetX = 6.dp

@Composable
fun ChatVoiceRecorderBar(
    isVisible: Boolean,
    isLocked: Boolean,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Once the fade-out ends, the content leaves composition, so the counter's saved start time is
    // dropped and the next appearance counts from zero again.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
        ) {
            CancelButton(
                isLocked = isLocked,
                onClick = onCancelClick,
                modifier = Modifier.align(Alignment.Center),
            )
            // AbsoluteAlignment keeps the counter on the physical left even when the layout
            // direction is right-to-left.
            RecorderElapsedTime(
                modifier = Modifier.align(AbsoluteAlignment.CenterLeft),
            )
        }
    }
}

@Composable
private fun CancelButton(
    isLocked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.titleSmall,
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            when {
                isLocked -> {
                    Text(
                        modifier = Modifier
                            .clip(AppShapes.RoundedCornerShape10)
                            .clickable(role = Role.Button, onClick = onClick)
                            .padding(8.dp,),
                        text = stringResource(R.string.chat_voice_message_cancel),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
                else -> {
                    // The transition exists only in the unlocked branch, so switching to locked
                    // disposes it, and unlocking again restarts the motion from 0.
                    val infiniteTransition = rememberInfiniteTransition("CancelButton.transition")
                    // Despite its name, this is a fraction running from 0 to 1 and back, not
                    // pixels.
                    val intOffsetX by infiniteTransition.animateFloat(
                        initialValue = 0f,
                        targetValue = 1f,
                        animationSpec = SlideToCancelLabelAnimationSpec,
                        label = "CancelButton.offsetX",
                    )
                    Row(
                        modifier = Modifier.offset {
                            // Example: at fraction 0.5 with 6.dp = 12 px at density 2, offsetX is
                            // 6 px.
                            val offsetX = intOffsetX * SlideToCancelLabelMaxOffsetX.toPx()
                            // Negated so the hint moves left, with `toInt` truncating toward zero,
                            // e.g. 5.7 px becomes -5.
                            IntOffset(-offsetX.toInt(), 0)
                        },
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            modifier = Modifier.size(16.dp),
                            painter = painterResource(R.drawable.nic_arrow_back),
                            contentDescription = stringResource(R.string.chat_voice_message_slide_to_cancel),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = stringResource(R.string.chat_voice_message_slide_to_cancel),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun RecorderElapsedTime(modifier: Modifier = Modifier) {
    // Saved so a configuration change keeps the original start, and the counter continues instead
    // of resetting.
    val startTimestamp = rememberSaveable { System.currentTimeMillis() }
    var elapsedTimeMillis by rememberSaveable { mutableLongStateOf(0L) }
    val textMeasurer = rememberTextMeasurer()
    val textStyle = MaterialTheme.typography.bodyMedium
    val textColor = MaterialTheme.colorScheme.onSurface
    // The Unit key starts one loop per entry into composition. Leaving composition cancels it,
    // which ends the `isActive` loop.
    LaunchedEffect(Unit) {
        while (isActive) {
            // Taking the difference from the fixed start, rather than adding the interval each
            // pass, keeps delay jitter from building up into drift.
            elapsedTimeMillis = System.currentTimeMillis() - startTimestamp
            delay(RecordingElapsedTimeUpdateIntervalMillis)
        }
    }
    Box(
        modifier = modifier
            .drawWithCache {
                // Reading the state inside the cache block makes `drawWithCache` re-measure and
                // redraw whenever elapsed time changes.
                val text = formatVoiceRecorderElapsedTime(elapsedTimeMillis)
                val result = textMeasurer.measure(text, textStyle)
                onDrawBehind {
                    drawText(
                        textLayoutResult = result,
                        color = textColor,
                        topLeft = Offset(x = 0f, y = -result.size.height.toFloat() / 2),
                    )
                }
            }
    )
}

/**
 * Each sweep takes 1500 ms and Reverse plays it back, so a full left-and-return cycle lasts 3000
 * ms.
 */
private val SlideToCancelLabelAnimationSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
    animation = tween(
        durationMillis = 1500,
        easing = EaseInOut,
    ),
    repeatMode = RepeatMode.Reverse,
)

/**
 * Renders the visible, unlocked state, so the animated slide hint shows.
 */
@AppPreview
@Composable
private fun ChatVoiceRecorderBarRtlPreview() = PreviewTordeRoTheme {
    ChatVoiceRecorderBar(
        isVisible = true,
        isLocked = false,
        onCancelClick = {},
    )
}
