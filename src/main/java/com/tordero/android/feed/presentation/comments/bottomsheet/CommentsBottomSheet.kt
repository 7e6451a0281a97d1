/*
 * Draws a dimmed scrim with a draggable sheet over it, and a comment input field below the sheet.
 * A SwipeableState holds the sheet's vertical offset and snaps it to three anchors: fully
 * expanded, partially expanded or hidden. The same offset moves the sheet and sets its content's
 * bottom padding. On first composition the state animates to partially expanded.
 */
package com.tordero.android.feed.presentation.comments.bottomsheet

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun CommentsBottomSheet(
	bottomSheetContent: @Composable (ColumnScope.(padding: PaddingValues) -> Unit),
	commentInputField: @Composable (ColumnScope.() -> Unit),
	modifier: Modifier = Modifier,
	swipeableState: SwipeableState<BottomSheetExpansionState> = rememberSwipeableState(initialValue = BottomSheetExpansionState.Hidden),
) {
	val density = LocalDensity.current

	BoxWithConstraints(
		modifier = modifier,
	) {

		// Box height in pixels; with maxHeight 800dp at density 2 this is 1600px, the offset that
		// hides the sheet.
		val fullHeight = with(density) { maxHeight.toPx() }
		// In the same example this gives 1600 × 0.3 = 480px, so the partially expanded sheet shows
		// 1120px.
		val partiallyExpandedOffset = with(density) { maxHeight.toPx() } * BottomSheetPartiallyExpandedRatio

		// Anchors are computed once, from the first measured height
		val swipeableStateAnchors = remember {
			// Keys are pixel offsets of the sheet below its resting top; in the example they are
			// 0, 1600 and 480.
			mapOf(
				0f to BottomSheetExpansionState.Expanded,
				fullHeight to BottomSheetExpansionState.Hidden,
				partiallyExpandedOffset to BottomSheetExpansionState.PartiallyExpanded,
			)
		}

		// Composed before the Column, so it is drawn beneath the sheet and stays visible whatever
		// the sheet's state.
		Scrim()

		Column(
			modifier = Modifier
				.windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Vertical))
				.fillMaxSize()
				.swipeable(
					swipeableState,
					orientation = Orientation.Vertical,
					anchors = swipeableStateAnchors,
				)
		) {
			Surface(
				shape = BottomSheetShape,
				modifier = Modifier
					.widthIn(max = BottomSheetMaxWidth)
					.weight(1f)
					.fillMaxWidth()
					.offset {
						IntOffset(
							x = 0,
							y = swipeableState.offset.value.roundToInt(),
						)
					}
			) {
				Column {
					// Keeps the content above the part of the sheet that is pushed off screen
					bottomSheetContent(PaddingValues(bottom = with(LocalDensity.current) {
						// An offset of 480px at density 2 becomes 240dp of padding, capped at the
						// box height.
						swipeableState.offset.value.toDp().coerceAtMost(this@BoxWithConstraints.maxHeight)
					}))
				}
			}
			// The input field lies outside the Surface, so it gets onSurface as its content color
			// here.
			CompositionLocalProvider(
				LocalContentColor provides MaterialTheme.colorScheme.onSurface
			) {
				commentInputField()
			}
		}
	}

	// Keyed on the state object, so it runs again only when a different state is passed in.
	LaunchedEffect(swipeableState, block = {
		swipeableState.animateTo(BottomSheetExpansionState.PartiallyExpanded)
	})
}

@Composable
private fun Scrim(
	color: Color = MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f)
) {
	Canvas(Modifier.fillMaxSize()) {
		drawRect(color = color)
	}
}

private const val BottomSheetPartiallyExpandedRatio = 0.3f
private val BottomSheetMaxWidth = 640.dp
/**
 * Only the top corners are rounded.
 */
private val BottomSheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
