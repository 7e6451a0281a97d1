/*
 * Builds the chat screen's bottom bar in Jetpack Compose. An optional input-context bar sits above
 * one BoxWithConstraints that stacks the text field, a row holding the leading attach or recording
 * slot and the recorder bar, the mic or send button, and a voice-preview overlay. All data comes
 * in as parameters and every user action leaves through a callback. The only state held here is
 * the mic button state. It is built from the measured width and a height converted to pixels, and
 * the input field, the recorder bar and the mic button all read it. Non-blank text swaps the mic
 * for the send button. A cancelled recording plays a Lottie animation and then calls
 * onLeadingViewIdle so the caller can reset the leading slot. The previews at the end drive the
 * bar with local state.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.tordero.android.R
import com.tordero.android.audioplayer.LocalAudioPlayer
import com.tordero.android.core.presentation.design_system.buttons.SendActionButton
import com.tordero.android.core.presentation.design_system.text.TextInputContextTopBar
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import com.tordero.android.messenger.presentation.chat.ChatScreenBottomBarState
import com.tordero.android.messenger.presentation.chat.ChatVoiceRecordingPreviewState
import com.tordero.android.messenger.presentation.chat.MessageInputContext
import com.tordero.android.messenger.presentation.chat.MessageInputContextType
import com.tordero.android.messenger.presentation.util.calculateProgress
import com.tordero.android.messenger.presentation.util.isActiveRecorderResult

import kotlinx.coroutines.launch

/**
 * Diameter of the pulsing red dot shown in the leading slot while recording.
 */
private val ChatVoiceRecordingIndicatorSize = 9.dp
private val RecordingCancelledAnimationSize = 35.dp
/**
 * Vertical drag distance for the mic button, expressed in dp relative to the send box width and
 * converted to pixels at composition time.
 */
private val MicButtonDragThresholdY = ChatBottomBarDefaults.SendButtonBoxWidth * 1.3f
/**
 * Fraction of the bar's pixel width used as the horizontal drag threshold; a box 1080 px wide
 * gives 1080 × 1/3 = 360 px.
 */
private const val MicButtonDragThresholdXMultiplier = 1f / 3f
/**
 * Alpha runs from 0 to 1 over 600 ms and then back because of RepeatMode.Reverse, so one full
 * blink takes 1200 ms.
 */
private val ChatVoiceRecordingIndicatorAnimationSpec = infiniteRepeatable<Float>(
    animation = tween(durationMillis = 600, easing = FastOutSlowInEasing),
    repeatMode = RepeatMode.Reverse,
)
/**
 * Shared by scaleIn and scaleOut, so the send button grows from 70% on entry and shrinks back to
 * 70% on exit, fading as it does so.
 */
private const val AnimatedSendActionButtonInitialScale = .7f

@Composable
fun ChatBottomBar(
    messageInputText: TextFieldValue,
    messageInputContext: MessageInputContext?,
    isInEditMode: Boolean,
    leadingViewState: ChatBottomBarLeadingViewState,
    voiceRecordingPreviewState: ChatVoiceRecordingPreviewState?,
    onMessageInputValueChange: (TextFieldValue) -> Unit,
    onSendMessageClick: () -> Unit,
    onPickAttachmentClick: () -> Unit,
    onRequestVoiceRecordingStart: () -> Boolean,
    onVoiceRecordingStop: (canceled: Boolean, locked: Boolean) -> Unit,
    onVoiceRecordingLock: () -> Unit,
    onSendVoiceRecordingClick: () -> Unit,
    onDiscardVoiceRecordingClick: () -> Unit,
    onVoiceRecordingPreviewTogglePlayClick: () -> Unit,
    onLeadingViewIdle: () -> Unit,
    onContextTopBarClick: () -> Unit,
    onCloseContextBarClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // isNotBlank treats whitespace as empty, so text of only spaces keeps the mic button and hides
    // send.
    val isSendActionVisible = with(messageInputText) { text.isNotBlank() }
    // Remembered so the same requester stays attached to the input field across recompositions;
    // the effect below needs it attached before requestFocus is called.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Focus the input and show the keyboard when an input context appears
    LaunchedEffect(messageInputContext) {
        // The effect is keyed on the context, so switching from one context to another non-null
        // one focuses again; clearing it to null does nothing, and a missing keyboard controller
        // is skipped by the safe call.
        if (messageInputContext != null) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface),
    ) {
        // Because the content is keyed on the whole context, replacing one context with another
        // also animates. An outgoing bar shrinks to height 0 so the input moves up smoothly.
        AnimatedContent(
            targetState = messageInputContext,
            label = "TextInputContextTopBar",
            transitionSpec = {
                (fadeIn() + expandVertically()).togetherWith(fadeOut() + shrinkVertically(targetHeight = { 0 }))
            },
        ) {
            // it is the target for this slot and can be null; a null slot draws nothing, so only
            // the collapse animation of the previous bar is seen.
            if (it != null) {
                TextInputContextTopBar(
                    context = it,
                    onClick = onContextTopBarClick,
                    onCloseClick = onCloseContextBarClick,
                )
            }
        }
        // Children are drawn in declaration order, so the preview bar added last covers the input,
        // the row and the buttons while it is visible; the constraints give the width used for the
        // drag threshold.
        BoxWithConstraints {
            // maxWidth is in pixels, which matches the Y threshold after toPx, so both thresholds
            // share one unit.
            val boxWidth = constraints.maxWidth
            val localDensity = LocalDensity.current

            val onMicButtonDragThresholdXM = boxWidth * MicButtonDragThresholdXMultiplier
            val onMicButtonDragThresholdY = with(localDensity) { MicButtonDragThresholdY.toPx() }

            // The thresholds are recomputed on each composition from the current width and
            // density. The one state object feeds the input's enabled flag, the recorder bar and
            // the mic button, so all three follow the same recording session.
            val micButtonState = rememberChatVoiceRecorderMicButtonState(
                dragThresholdX = onMicButtonDragThresholdXM,
                dragThresholdY = onMicButtonDragThresholdY,
                onStart = onRequestVoiceRecordingStart,
                onStop = onVoiceRecordingStop,
                onLocked = onVoiceRecordingLock,
            )

            // Message input

            ChatMessageInputField(
                value = messageInputText,
                enabled = !micButtonState.isRecording,
                onValueChange = onMessageInputValueChange,
                focusRequester = focusRequester,
                modifier = Modifier
                    .padding(ChatBottomBarDefaults.TextInputPadding)
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = ChatBottomBarDefaults.Height),
            )

            // Attachment button and voice recorder indicator
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeight(ChatBottomBarDefaults.Height)
                    .align(AbsoluteAlignment.BottomLeft),
                horizontalArrangement = Arrangement.Absolute.Left,
                verticalAlignment = Alignment.Top,
            ) {

                // Fixed-width slot at the bottom left. Depending on leadingViewState it shows the
                // attach icon, the recording dot or the cancel animation.
                ChatBottomBarIconButtonBox(
                    width = ChatBottomBarDefaults.ButtonBoxWidth,
                ) {
                    ChatBottomBarLeadingView(
                        state = leadingViewState,
                        idleStateView = {
                            ChatBottomBarIconButton(
                                iconRes = R.drawable.nic_attach,
                                onClick = onPickAttachmentClick,
                            )
                        },
                        onIdle = onLeadingViewIdle,
                    )
                }

                // weight(1f) gives the recorder bar all space left between the leading slot and
                // the spacer; cancel is routed through the mic state so the bar and the button
                // agree.
                ChatVoiceRecorderBar(
                    isVisible = micButtonState.isRecording,
                    isLocked = micButtonState.isLocked,
                    onCancelClick = micButtonState::cancel,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                )

                // Reserves the send box width on the right so the recorder bar does not run under
                // the mic and send buttons drawn in the Box below.
                Spacer(Modifier.width(ChatBottomBarDefaults.SendButtonBoxWidth))
            }

            // Mic button and send button

            Box(
                modifier = Modifier
                    .align(AbsoluteAlignment.BottomRight)
                    .requiredHeight(ChatBottomBarDefaults.Height),
                contentAlignment = AbsoluteAlignment.CenterRight,
            ) {
                // The mic button is only composed while the input is blank; once text is typed it
                // leaves composition and its touch area goes with it.
                if (!isSendActionVisible) {
                    ChatVoiceRecorderMicButton(
                        state = micButtonState,
                        modifier = Modifier.fillMaxSize(),
                    )
                }

                // The send box is always composed; visibility is handled by the animation inside
                // it, so it can fade and scale out when the text is cleared.
                ChatBottomBarIconButtonBox(
                    width = ChatBottomBarDefaults.SendButtonBoxWidth,
                ) {
                    AnimatedSendActionButton(
                        visible = isSendActionVisible,
                        isInEditMode = isInEditMode,
                        onClick = onSendMessageClick,
                    )
                }
            }

            // Voice message preview bar

            AnimatedVoiceMessagePreviewBar(
                state = voiceRecordingPreviewState,
                onSendClick = onSendVoiceRecordingClick,
                onDeleteClick = onDiscardVoiceRecordingClick,
                onPreviewTogglePlayClick = onVoiceRecordingPreviewTogglePlayClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ChatBottomBarDefaults.Height),
            )
        }
    }
}

/**
 * Fades the voice-message preview over the bar when a recording result exists and wires playback
 * to the shared audio player.
 */
@Composable
private fun AnimatedVoiceMessagePreviewBar(
    state: ChatVoiceRecordingPreviewState?,
    onSendClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onPreviewTogglePlayClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isVisible = state != null

    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The content lambda can still be composed while the exit fade runs after state has become
        // null. The check also makes state usable as non-null below.
        if (state != null) {
            val audioPlayer = LocalAudioPlayer.current
            // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED,
            // so the bar stops reacting to player updates when the screen is not visible.
            val audioPlayerState by audioPlayer.state.collectAsStateWithLifecycle()
            // The player is shared. Its playing flag and progress apply only when its active item
            // is this recorder result; otherwise the preview shows paused at progress 0.
            val isForThisAudio = audioPlayerState.isActiveRecorderResult(state.recorderResult)
            val progress = if (isForThisAudio) audioPlayerState.calculateProgress() else 0f

            Box(
                modifier = Modifier.background(MaterialTheme.colorScheme.surface),
                contentAlignment = Alignment.Center,
            ) {
                VoiceMessagePreviewBar(
                    waveform = state.recorderResult.waveform,
                    isPlaying = isForThisAudio && audioPlayerState.isPlaying,
                    playbackProgress = progress,
                    formattedDuration = state.recorderResult.formattedDuration,
                    onSendClick = onSendClick,
                    onDeleteClick = onDeleteClick,
                    onPlayToggleClick = onPreviewTogglePlayClick,
                    onWaveformDragStopped = audioPlayer::seekTo,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = 6.dp)
                        .padding(start = 6.dp, end = 10.dp),
                )
            }
        }
    }
}

/**
 * Shows the send button with a fade and scale animation; in edit mode it shows a check icon but
 * calls the same onClick.
 */
@Composable
private fun AnimatedSendActionButton(
    visible: Boolean,
    isInEditMode: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = remember {
            fadeIn() + scaleIn(initialScale = AnimatedSendActionButtonInitialScale)
        },
        exit = remember {
            fadeOut() + scaleOut(targetScale = AnimatedSendActionButtonInitialScale)
        },
    ) {
        SendActionButton(
            onClick = onClick,
            contentDescription = stringResource(R.string.chat_actions_send_message),
            iconRes = if (isInEditMode) {
                R.drawable.nic_check
            } else {
                R.drawable.nic_send
            },
            modifier = Modifier.size(ChatBottomBarDefaults.SendButtonSize),
        )
    }
}

/**
 * Picks one view for the leading slot from state: the cancel animation, the blinking recording
 * dot, or the caller's idle view, which fades and scales in.
 */
@Composable
fun ChatBottomBarLeadingView(
    state: ChatBottomBarLeadingViewState,
    idleStateView: @Composable () -> Unit,
    onIdle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The animatable holds playback progress. The composition loads from a raw resource and can be
    // null until it is ready.
    val progress = rememberLottieAnimatable()
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.voice_message_cancel_animation)
    )

    // Reset the cancel animation, then play it once when recording is cancelled
    LaunchedEffect(state) {
        // Runs on every state change and rewinds to frame 0, so a later cancel replays from the
        // start instead of showing the last frame.
        progress.snapTo(progress = 0f, iteration = 1)

        if (state == ChatBottomBarLeadingViewState.RecordingCancelled) {
            // animate suspends until the animation ends, and only then is onIdle called. If state
            // changes first, LaunchedEffect cancels this coroutine and onIdle is not called.
            progress.animate(composition)
            onIdle()
        }
    }

    // Draws the composition held by the animatable, the one being animated, rather than the loaded
    // one directly.
    if (state == ChatBottomBarLeadingViewState.RecordingCancelled) {
        LottieAnimation(
            modifier = Modifier.size(RecordingCancelledAnimationSize),
            composition = progress.composition,
            progress = { progress.progress },
        )
    }

    if (state == ChatBottomBarLeadingViewState.Recording) {
        ChatVoiceRecorderIndicator(
            modifier = Modifier.size(ChatVoiceRecordingIndicatorSize),
        )
    }

    // Only the idle view is animated. The dot and the cancel animation appear at once, and the
    // idle view fades out when it leaves.
    AnimatedVisibility(
        visible = state == ChatBottomBarLeadingViewState.Idle,
        modifier = modifier,
        enter = fadeIn() + scaleIn(),
        exit = fadeOut(),
        label = "idleStateView visibility",
    ) {
        idleStateView()
    }
}

/**
 * Red circle whose alpha blinks forever with ChatVoiceRecordingIndicatorAnimationSpec while it is
 * composed.
 */
@Composable
internal fun ChatVoiceRecorderIndicator(
    modifier: Modifier = Modifier,
) {
    val infiniteTransition = rememberInfiniteTransition("ChatVoiceRecordingIndicator.transition")

    val alpha by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = ChatVoiceRecordingIndicatorAnimationSpec,
        label = "RecordingIndicator.alpha",
    )

    Box(
        modifier = modifier
            .graphicsLayer {
                // alpha is read inside the graphicsLayer block, so each frame of the blink updates
                // only the layer and does not recompose the Box.
                this.alpha = alpha
            }
            .background(
                color = MaterialTheme.colorScheme.error,
                shape = CircleShape,
            ),
    )
}

/**
 * Fixed-width, full-height box that centres its content; used for both the leading slot and the
 * send slot so their widths line up with the spacer.
 */
@Composable
private inline fun ChatBottomBarIconButtonBox(
    width: Dp,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // fillMaxHeight takes the height of the caller's row or box, which both set to
    // ChatBottomBarDefaults.Height.
    Box(
        modifier = modifier
            .width(width)
            .fillMaxHeight(),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Clickable icon with an unbounded ripple, so the ripple can spread past the icon's own bounds;
 * the caller can pass an interactionSource to observe presses.
 */
@Composable
internal fun ChatBottomBarIconButton(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = rememberRipple(bounded = false),
            enabled = enabled,
            role = Role.Button,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        // contentDescription is null, so the icon gets no spoken label of its own.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

// region Previews

@Preview
@Composable
private fun RecordingIndicatorPreview() {
    // Shows the blinking dot alone at its real size.
    PreviewTordeRoTheme {
        ChatVoiceRecorderIndicator(
            modifier = Modifier.size(ChatVoiceRecordingIndicatorSize),
        )
    }
}

@Preview
@Composable
private fun ChatBottomBarLeadingViewPreview() {
    // Local state lets the preview run the full cycle: a click sets RecordingCancelled, the
    // animation plays, and onIdle returns to Idle.
    var leadingViewState by remember {
        mutableStateOf(ChatBottomBarLeadingViewState.Idle)
    }

    PreviewTordeRoTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The idle view's click starts the cancel animation, and onIdle resets the state so
            // the button fades back in.
            ChatBottomBarLeadingView(
                state = leadingViewState,
                idleStateView = {
                    ChatBottomBarIconButton(
                        iconRes = R.drawable.nic_send,
                        onClick = {
                            leadingViewState = ChatBottomBarLeadingViewState.RecordingCancelled
                        },
                    )
                },
                onIdle = {
                    leadingViewState = ChatBottomBarLeadingViewState.Idle
                },
            )
        }

    }
}

@Preview
@Composable
private fun ChatBottomBarPreview() {
    // A fixed reply context, remembered so the toggle below puts back the same instance.
    val inputContext = remember {
        MessageInputContext(
            title = "Sample Author",
            bodyText = "Lorem Ipsum is simply dummy text of the printing",
            type = MessageInputContextType.Reply,
            thumbnail = "https://images.unsplash.com/photo-1682686581362-796145f0e123?q=80",
        )
    }
    // The whole bar state lives in one data class and is replaced with copy on each callback, as a
    // caller screen would do.
    var chatScreenBottomBarState by remember {
        mutableStateOf(
            ChatScreenBottomBarState(
                messageInputContext = inputContext,
            )
        )
    }

    PreviewTordeRoTheme {
        Box(
            modifier = Modifier.fillMaxSize().chatBackground(),
            contentAlignment = Alignment.TopStart,
        ) {
            ChatBottomBar(
                messageInputText = chatScreenBottomBarState.messageInputText,
                messageInputContext = chatScreenBottomBarState.messageInputContext,
                isInEditMode = chatScreenBottomBarState.isInEditMode,
                leadingViewState = chatScreenBottomBarState.leadingViewState,
                voiceRecordingPreviewState = null,
                onMessageInputValueChange = {
                    chatScreenBottomBarState = chatScreenBottomBarState.copy(messageInputText = it)
                },
                onSendMessageClick = {},
                onPickAttachmentClick = {
                    chatScreenBottomBarState = chatScreenBottomBarState.copy(
                        messageInputContext = if (chatScreenBottomBarState.messageInputContext == null) {
                            // The attach button toggles the context between this sample and null,
                            // so the top bar's expand and shrink animation can be tried.
                            inputContext
                        } else {
                            null
                        },
                    )
                },
                onRequestVoiceRecordingStart = {
                    chatScreenBottomBarState = chatScreenBottomBarState.copy(
                        leadingViewState = ChatBottomBarLeadingViewState.Recording,
                    )
                    true
                },
                onVoiceRecordingStop = { canceled, _ ->
                    chatScreenBottomBarState = chatScreenBottomBarState.copy(
                        leadingViewState = if (canceled) {
                            // Cancel maps to RecordingCancelled so the Lottie animation plays; any
                            // other stop goes straight back to Idle.
                            ChatBottomBarLeadingViewState.RecordingCancelled
                        } else {
                            ChatBottomBarLeadingViewState.Idle
                        },
                    )
                },
                onVoiceRecordingLock = {},
                onContextTopBarClick = {},
                onSendVoiceRecordingClick = {},
                onDiscardVoiceRecordingClick = {},
                onVoiceRecordingPreviewTogglePlayClick = {},
                onLeadingViewIdle = {
                    chatScreenBottomBarState = chatScreenBottomBarState.copy(
                        leadingViewState = ChatBottomBarLeadingViewState.Idle,
                    )
                },
                onCloseContextBarClick = {},
                modifier = Modifier.align(Alignment.BottomCenter),
            )

        }
    }
}

@Preview
@Composable
private fun VoiceMessageCancelledAnimationPreview() {
    // Scope used to launch the suspending animate call from a click handler.
    val scope = rememberCoroutineScope()
    val lottieAnimatable = rememberLottieAnimatable()
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.voice_message_cancel_animation)
    )

    PreviewTordeRoTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(
                space = 24.dp,
                alignment = Alignment.CenterVertically,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // Draws the cancel animation over the recording dot in one box, so their sizes and
                // overlap can be compared.
                LottieAnimation(
                    composition = lottieAnimatable.composition,
                    progress = { lottieAnimatable.progress },
                    modifier = Modifier.size(32.dp),
                )
                ChatVoiceRecorderIndicator(
                    modifier = Modifier.size(ChatVoiceRecordingIndicatorSize),
                )
            }

            IconButton(
                onClick = {
                    scope.launch {
                        // Each click launches a new animate call on the same animatable.
                        lottieAnimatable.animate(composition)
                    }
                },
            ) {
                Icon(
                    painter = painterResource(R.drawable.nic_send),
                    contentDescription = null,
                )
            }
        }
    }
}

// endregion
