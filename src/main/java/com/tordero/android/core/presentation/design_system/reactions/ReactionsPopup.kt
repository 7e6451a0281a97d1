/*
 * Wraps caller content in a Box and, while a ReactionsPopupState reports visible, shows a
 * focusable popup window next to that content holding a row of reaction emojis. One Boolean
 * transition driven by state.isVisible animates both the container (fade plus vertical slide) and
 * each emoji (staggered scale and slide), so callers only flip the state with show() or dismiss().
 * ReactionsPopupPositionProvider decides where the window sits. Each emoji tap forwards its
 * ReactionUiData to onReactionClick; the only dismiss() call in this file is in onDismissRequest.
 */
package com.tordero.android.core.presentation.design_system.reactions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.tordero.android.core.presentation.reactions.ReactionUiData
import com.tordero.android.core.presentation.reactions.ReactionsUiHelper
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import kotlinx.collections.immutable.ImmutableList

private val ToggleLabel: @Composable RowScope.() -> Unit = {
    Text("Toggle")
}

/**
 * Per-emoji enter timing in milliseconds: emoji n starts after 200 + n * 20 ms, then scales and
 * slides for 210 ms, so the fourth emoji (index 3) starts at 260 ms and settles at 470 ms.
 */
private const val EmojiAnimationDelayConstant = 200
private const val EmojiAnimationDelayMultiplier = 20
private const val EmojiSlideInAnimationDuration = 210
private const val EmojiScaleInAnimationDuration = 210

/**
 * modifier styles only the emoji row inside the popup, not the Box around content, and is applied
 * before the clip, background and padding. The default state is remembered inside this call, so a
 * caller that wants to open the popup must pass its own instance and call show() on it.
 */
@Composable
fun ReactionsPopup(
	onReactionClick: (ReactionUiData) -> Unit,
	modifier: Modifier = Modifier,
	emojiSize: Dp = 24.dp,
	emojisSpacing: Dp = 12.dp,
	emojisPadding: PaddingValues = PaddingValues(10.dp),
	anchorPadding: Dp = 8.dp,
	containerShape: Shape = AppShapes.RoundedCornerShape10,
	containerColor: Color = MaterialTheme.colorScheme.surface,
	reactions: ImmutableList<ReactionUiData> = ReactionsUiHelper.maleReactions,
	state: ReactionsPopupState = remember { ReactionsPopupState() },
	content: @Composable () -> Unit,
) {
	// The position provider works in whole window pixels, so the Dp gap is rounded to pixels with
	// the current density.
	val anchorPaddingPx = with(LocalDensity.current) { anchorPadding.roundToPx() }
	val positionProvider = remember { ReactionsPopupPositionProvider(anchorPaddingPx) }

	// The Popup takes this Box's bounds as its anchor, and the Box wraps content, so the popup is
	// placed relative to the caller's content.
	Box {
		// currentState lags targetState until the animation ends: after dismiss() the target
		// becomes false while current stays true, which keeps the condition below true during the
		// exit.
		val transition = updateTransition(state.isVisible, label = "ReactionsPopup transition")
		// Keep the popup in composition until the exit animation has finished
		if (transition.currentState || transition.targetState) {
			Popup(
				popupPositionProvider = positionProvider,
				onDismissRequest = remember(state) {
					{
						// Back presses and outside taps both arrive here. The guard writes the
						// state only while it is still visible, so further requests during the
						// exit animation change nothing.
						if (state.isVisible) {
							state.dismiss()
						}
					}
				},
				properties = PopupProperties(focusable = true),
			) {
				// The container fades in while rising from one full height below its final spot,
				// and leaves the same way.
				transition.AnimatedVisibility(
					visible = { it },
					enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
					exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
				) {
					ReactionsMenu(
						transition = transition,
						reactions = reactions,
						emojiSize = emojiSize,
						emojisSpacing = emojisSpacing,
						onReactionClick = onReactionClick,
						modifier = modifier
							.clip(containerShape)
							.background(containerColor)
							.padding(emojisPadding),
					)
				}
			}
		}
		content()
	}
}

/**
 * Each emoji gets its own AnimatedVisibility on the shared transition, so the emojis pop in one
 * after another once the container appears.
 */
@Composable
private fun ReactionsMenu(
	transition: Transition<Boolean>,
	reactions: ImmutableList<ReactionUiData>,
	emojiSize: Dp,
	emojisSpacing: Dp,
	onReactionClick: (ReactionUiData) -> Unit,
	modifier: Modifier = Modifier,
) {
	Row(
		modifier = modifier,
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.spacedBy(emojisSpacing),
	) {
		reactions.forEachIndexed { index, reaction ->
			val delay = EmojiAnimationDelayConstant + index * EmojiAnimationDelayMultiplier
			// EaseOutBack overshoots slightly before settling, which gives each emoji a bounce as
			// it grows from zero and rises from one full height below.
			val enter = (
					scaleIn(
						animationSpec = tween(
							durationMillis = EmojiScaleInAnimationDuration,
							delayMillis = delay,
							easing = EaseOutBack,
						),
					) + slideInVertically(
						animationSpec = tween(
							durationMillis = EmojiSlideInAnimationDuration,
							delayMillis = delay,
							easing = EaseOutBack,
						),
						initialOffsetY = { it },
					)
					)

			// The exit is a plain fade with no delay, so all emojis disappear together with the
			// container.
			val exit = fadeOut()
			transition.AnimatedVisibility(
				visible = { it },
				enter = enter,
				exit = exit,
			) {
				// Keyed on the callback and the reaction, so the button receives the same lambda
				// across recompositions while neither changes.
				val onClick = remember(onReactionClick, reaction) {
					{ onReactionClick(reaction) }
				}
				ReactionEmojiButton(
					data = reaction,
					onClick = onClick,
					modifier = Modifier.size(emojiSize),
				)
			}
		}
	}
}

@Composable
private fun ReactionEmojiButton(
	data: ReactionUiData,
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// An unbounded ripple spreads as a circle beyond the emoji's square bounds. The null
	// contentDescription leaves the image without an accessibility label.
	val ripple = rememberRipple(bounded = false)
	val interactionSource = remember { MutableInteractionSource() }

	Box(
		modifier = modifier
			.clickable(
				interactionSource = interactionSource,
				indication = ripple,
				onClick = onClick,
			),
		content = {
			Image(
				painter = painterResource(id = data.resId),
				contentDescription = null,
				contentScale = ContentScale.Fit,
			)
		},
	)
}

@PreviewTordeRoComponent
@Composable
private fun ReactionsPopupPreview() {
	val state = remember { ReactionsPopupState() }

	PreviewTordeRoTheme {
		Surface(modifier = Modifier.fillMaxSize()) {
			// The card behind is faded to 20% alpha while state.isVisible is true.
			PreviewColumn(modifier = Modifier.alpha(if (state.isVisible) 0.2f else 1f)) {
				ComponentPreviewCard(
					title = "Default ReactionsPopup",
					description = "Long-press the reactions button to show reactions popup menu.",
				) {
					ReactionsPopup(
						reactions = ReactionsUiHelper.maleReactions,
						onReactionClick = {},
						state = state,
						modifier = Modifier.fillMaxWidth(),
					) {
						ButtonV2(
							text = "Long press to show popup",
							style = ButtonV2Style.regularPrimary,
							size = ButtonV2Size.summary,
							onClick = {},
							modifier = Modifier.fillMaxWidth(),
						)
					}
				}
			}
		}
	}
}
