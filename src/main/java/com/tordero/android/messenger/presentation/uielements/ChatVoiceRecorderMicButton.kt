/*
 * Draws the chat voice-recorder mic button and a lock hint above it, and turns a long-press drag
 * into button movement. ChatVoiceRecorderMicButton reads flags and an offset from a
 * ChatVoiceRecorderMicButtonState and passes them to MicButton and MicLock. It also routes
 * gestures and clicks back into that state's start, updateDrag, send and stop. MicButton and
 * MicLock only animate from the flags they receive, so the recording decisions live in the state
 * object. calculateMicButtonOffset and applyOffsetTension map a raw drag onto a damped offset that
 * can reach at most twice each threshold.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.EaseInBack
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import kotlin.math.absoluteValue
import kotlin.math.pow

private const val MicLockResetDelayMillis = 350L
/**
 * Scales finger travel before damping, so the button moves 0.7 px per px of drag until the
 * threshold is reached.
 */
private const val MicButtonDragMultiplier = 0.7f

/**
 * Duration of the background circle growing from scale 0 to 1 and shrinking back.
 */
private const val MicButtonBgScaleAnimationDurationMillis = 350
private const val MicLockVisibilityAnimationDurationMillis = 350
/**
 * Radius of the filled circle at scale 1; MicLockBottomPadding is also derived from it.
 */
private val MicButtonBgCircleRadius = 45.dp

private val MicButtonIconEnterAnimationSpec =
        tween<Color>(durationMillis = 150, delayMillis = 0)

/**
 * The 200 ms delay keeps the on-primary tint while the 350 ms circle shrink is under way, so the
 * icon does not turn pale on a still-visible circle.
 */
private val MicButtonIconExitAnimationSpec =
        tween<Color>(durationMillis = 150, delayMillis = 200)

private val MicLockIconSize = 16.dp
/**
 * Half of SendButtonBoxWidth is taken from the circle radius, and an 18 dp gap is added on top.
 */
internal val MicLockBottomPadding =
        MicButtonBgCircleRadius - ChatBottomBarDefaults.SendButtonBoxWidth / 2 + 18.dp
/**
 * Peak travel of the bobbing lock icon; the arrow uses the larger value below and moves the
 * opposite way.
 */
private val MicLockIconAnimationMaxOffsetY = 3.dp
private val MicLockArrowIconAnimationMaxOffsetY = 5.dp
/**
 * 25 percent corners, used for the square shown once the recording is locked.
 */
internal val MicLockContainerShape = RoundedCornerShape(25)

/**
 * Runs 0 to 1 over 1200 ms and back again, forever, and drives the icon bobbing in MicLock.
 */
private val MicLockContentAnimationSpec =
        infiniteRepeatable<Float>(
                animation = tween(durationMillis = 1200, easing = EaseInOut),
                repeatMode = RepeatMode.Reverse
        )

/**
 * Creates the state once per pair of thresholds and coroutine scope. The callbacks are not keys,
 * so lambdas passed on later recompositions are ignored until a threshold changes.
 */
@Composable
fun rememberChatVoiceRecorderMicButtonState(
        dragThresholdX: Float,
        dragThresholdY: Float,
        onStart: () -> Boolean,
        onStop: (Boolean, Boolean) -> Unit,
        onLocked: () -> Unit,
): ChatVoiceRecorderMicButtonState {
    val coroutineScope = rememberCoroutineScope()
    return remember(dragThresholdX, dragThresholdY, coroutineScope) {
        ChatVoiceRecorderMicButtonState(
                onStart,
                onStop,
                onLocked,
                dragThresholdX,
                dragThresholdY,
                coroutineScope
        )
    }
}

@Composable
fun ChatVoiceRecorderMicButton(
        state: ChatVoiceRecorderMicButtonState,
        modifier: Modifier = Modifier,
) {
    // A custom measure policy places the button and the lock. The content order, button then lock,
    // is the order in which the policy receives them.
    Layout(
            modifier = modifier,
            measurePolicy = remember { ChatVoiceRecorderMicButtonMeasurePolicy() },
            content = {
                MicButton(
                        isRecording = state.isRecording,
                        isLocked = state.isLocked,
                        isUiLocked = state.isUiLocked,
                        onSendClick = { state.send() },
                        modifier =
                                Modifier.pointerInput(state.blockGestures) {
                                            // pointerInput restarts whenever blockGestures
                                            // changes. While it is true the block returns at once,
                                            // so long presses and drags are not detected at all.
                                            if (state.blockGestures) return@pointerInput
                                            // The long press calls start and ending the drag calls
                                            // send. Drag deltas are consumed and forwarded only
                                            // while the state reports recording. A cancelled
                                            // gesture leaves the state as it is.
                                            detectDragGesturesAfterLongPress(
                                                    onDragStart = { state.start() },
                                                    onDrag = { change, offset ->
                                                        if (!state.isRecording) return@detectDragGesturesAfterLongPress
                                                        change.consume()
                                                        state.updateDrag(offset)
                                                    },
                                                    onDragEnd = { state.send() },
                                                    onDragCancel = {}
                                            )
                                        }
                                        .absoluteOffset { state.buttonOffset.toIntOffset() },
                )

                MicLock(
                        isVisible = state.isRecording,
                        isLocked = state.isUiLocked,
                        onStopClick = { state.stop() },
                        modifier =
                                Modifier
                                        .absoluteOffset {
                                            // The lock follows only the vertical part of the
                                            // button offset, so a sideways drag leaves it in
                                            // place.
                                            IntOffset(x = 0, y = state.buttonOffset.y.toInt())
                                        },
                )
            }
    )
}

/**
 * Shows a primary circle that grows in while recording and shrinks away when recording stops. The
 * icon tint animates with it. The button is clickable to send only when isLocked is true;
 * otherwise gestures come solely from the modifier passed in.
 */
@Composable
private fun MicButton(
        isRecording: Boolean,
        isLocked: Boolean,
        isUiLocked: Boolean,
        onSendClick: () -> Unit,
        modifier: Modifier = Modifier,
        iconSize: Dp = ChatBottomBarDefaults.IconButtonSize,
) {
    // EaseOutBack overshoots past 1 on the way in, so the circle briefly swells beyond its radius.
    // EaseInBack dips below 0 on the way out, which gives a negative radius that draws nothing.
    val micButtonBgAnimatableScale =
            animateFloatAsState(
                    targetValue = if (isRecording) 1f else 0f,
                    animationSpec =
                            remember(isRecording) {
                                tween(
                                        durationMillis = MicButtonBgScaleAnimationDurationMillis,
                                        easing = if (isRecording) EaseOutBack else EaseInBack,
                                )
                            },
                    label = "MicButton.scale"
            )
    // Entering uses no delay and exiting uses the delayed spec, so the colour change matches the
    // circle's direction.
    val micButtonIconColor: Color by
            animateColorAsState(
                    targetValue =
                            when {
                                isRecording -> MaterialTheme.colorScheme.onPrimary
                                else -> MaterialTheme.colorScheme.onSurfaceVariant
                            },
                    animationSpec =
                            when {
                                isRecording -> MicButtonIconEnterAnimationSpec
                                else -> MicButtonIconExitAnimationSpec
                            },
                    label = "MicButton.color"
            )
    val sendButtonInteractionSource = remember { MutableInteractionSource() }
    val sendButtonIndication = rememberRipple(bounded = false)
    Box(
            modifier =
                    modifier.then(
                            when {
                                // The click target exists only in the locked phase; before that,
                                // lifting the finger sends through the drag gesture.
                                isLocked -> {
                                    Modifier.clickable(
                                            interactionSource = sendButtonInteractionSource,
                                            indication = sendButtonIndication,
                                            role = Role.Button,
                                            onClick = onSendClick
                                    )
                                }
                                else -> Modifier
                            }
                    ),
            contentAlignment = Alignment.Center
    ) {
        val backgroundColor = MaterialTheme.colorScheme.primary
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The radius comes from the animated scale, e.g. at scale 0.5 a 45 dp circle is drawn
            // with a 22.5 dp radius, centred in the box.
            drawCircle(
                    color = backgroundColor,
                    radius = MicButtonBgCircleRadius.toPx() * micButtonBgAnimatableScale.value
            )
        }

        Icon(
                painter =
                        when {
                            // The icon switches on isUiLocked, not isLocked, so the picture and
                            // the click target can change at different moments.
                            isUiLocked -> painterResource(R.drawable.nic_voice_message_send)
                            else -> painterResource(R.drawable.nic_mic_on)
                        },
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = micButtonIconColor
        )
    }
}

/**
 * Lock hint shown while recording. While not locked, it bobs a lock icon and an up arrow apart to
 * invite an upward drag. Once locked, it turns into a clickable square that calls onStopClick.
 */
@Composable
private fun MicLock(
        isVisible: Boolean,
        isLocked: Boolean,
        onStopClick: () -> Unit,
        modifier: Modifier = Modifier,
        iconSize: Dp = MicLockIconSize,
) {
    val density = LocalDensity.current
    val contentTransition =
            rememberInfiniteTransition(label = "MicLock.contentTransition")

    // One multiplier drives both fading and sliding, with an overshoot on entry and a pull-back on
    // exit.
    val containerVisibilityMultiplier =
            animateFloatAsState(
                    targetValue = if (isVisible) 1f else 0f,
                    animationSpec =
                            remember(isVisible) {
                                tween(
                                        durationMillis = MicLockVisibilityAnimationDurationMillis,
                                        easing = if (isVisible) EaseOutBack else EaseInBack
                                )
                            },
                    label = "MicLock.containerVisibilityMultiplier"
            )
    // The dp amounts are turned into pixels once per density, since offset lambdas need pixels.
    val lockOffsetY = remember(density) { with(density) { MicLockIconAnimationMaxOffsetY.toPx() } }
    val arrowOffsetY = remember(density) { with(density) { MicLockArrowIconAnimationMaxOffsetY.toPx() } }
    val contentOffsetYMultiplier by
            contentTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = MicLockContentAnimationSpec,
                    label = "MicLock.contentOffsetYMultiplier"
            )

    Box(
            modifier =
                    modifier.graphicsLayer {
                                alpha = containerVisibilityMultiplier.value
                                // At multiplier 0 the box sits two of its widths to the right; at
                                // 1 it sits in place. An overshoot to 1.05 shifts it 0.1 widths
                                // left.
                                translationX = (1f - containerVisibilityMultiplier.value) * size.width * 2f
                            }
                            .clip(AppShapes.RoundedCornerShape12)
                            .background(
                                    color = MaterialTheme.colorScheme.surface,
                            )
                            .then(
                                    when {
                                        // Stopping by tap is possible only in the locked state.
                                        isLocked ->
                                                Modifier.clickable(
                                                        role = Role.Button,
                                                        onClick = onStopClick
                                                )
                                        else -> Modifier
                                    }
                            ),
            contentAlignment = Alignment.Center
    ) {
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.primary) {
            // Content colour is set to primary so both the icons and the square pick it up.
            AnimatedContent(targetState = isLocked, label = "MicLock.content") { locked ->
                if (locked) {
                    // An empty box filled with the content colour in the 25 percent rounded shape
                    // acts as the locked-state symbol.
                    Box(
                            modifier =
                                    Modifier.padding(8.dp)
                                            .size(iconSize)
                                            .background(LocalContentColor.current, MicLockContainerShape)
                    )
                } else {
                    Column(
                            modifier = Modifier.padding(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                                painter = painterResource(R.drawable.nic_lock_unlocked),
                                contentDescription = null,
                                modifier =
                                        Modifier.size(iconSize)
                                                .offset {
                                                    // Lock moves down by up to 3 dp; e.g. at multiplier
                                                    // 0.5 it is about 1.5 dp, truncated to whole pixels.
                                                    IntOffset(0, (lockOffsetY * contentOffsetYMultiplier).toInt())
                                                }
                        )

                        Icon(
                                painter = painterResource(R.drawable.nic_arrow_up),
                                contentDescription = null,
                                modifier =
                                        Modifier.size(iconSize)
                                                .offset {
                                                    // Arrow moves up by up to 5 dp, opposite to the
                                                    // lock, so the gap between them breathes.
                                                    IntOffset(0, -(arrowOffsetY * contentOffsetYMultiplier).toInt())
                                                }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds an Animatable over Offset, animating x and y together through a two-dimensional vector.
 */
private fun Animatable(
        initialValue: Offset
): Animatable<Offset, AnimationVector2D> =
        Animatable(initialValue, Offset.VectorConverter)

/**
 * Each coordinate is truncated toward zero, so offsets snap to whole pixels.
 */
private fun Offset.toIntOffset(): IntOffset = IntOffset(x.toInt(), y.toInt())

/**
 * Converts the drag offset into the mic button offset, damping the movement once the drag
 * passes the given thresholds.
 */
internal fun calculateMicButtonOffset(
        dragOffset: Offset,
        dragThresholdX: Float,
        dragThresholdY: Float
): Offset {
    // applyOffsetTension returns a magnitude, so both components are negated and are never
    // positive. Any drag therefore moves the button left and up.
    return Offset(
            x = -applyOffsetTension(dragOffset.x, dragThresholdX),
            y = -applyOffsetTension(dragOffset.y, dragThresholdY)
    )
}

/**
 * Returns a non-negative distance: linear up to the threshold, then eased toward a cap of twice
 * the threshold.
 */
private fun applyOffsetTension(dragOffset: Float, dragThreshold: Float): Float {
    // The sign of the drag is dropped here; only the distance counts.
    var newOffset = (dragOffset * MicButtonDragMultiplier).absoluteValue
    // At or below the threshold the scaled distance is returned unchanged, e.g. threshold 100 and
    // drag 100 give 70.
    if (newOffset > dragThreshold) {
        val ratio = (newOffset / dragThreshold).absoluteValue
        // x measures how far past the threshold the drag reaches, in threshold units, clamped to 0
        // to 2. A zero threshold makes the ratio infinite, which clamps to 2.
        val processedRatio = (ratio - 1f).coerceIn(0f, 2f)
        processedRatio.let { x ->
            val functionY = x - (x.pow(2) / 4f)
            // Example with threshold 100: drag 200 gives 140, ratio 1.4, x 0.4, y 0.36, result
            // 136. Drag 500 gives 350, x clamps to 2, y 1, result 200.
            newOffset = dragThreshold + (functionY * dragThreshold)
        }
    }
    return newOffset
}
