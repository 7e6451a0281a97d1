/*
 * Renders reaction counts as wrapping chips, each with the reaction's drawable and a compactly
 * formatted count. The chip whose id equals the stats' myReactionId is selected: a
 * primary-coloured circle grows from the emoji's centre across the chip, and the count text turns
 * onPrimary. A tap only reports the reaction id through onReactionClick; the selection moves only
 * when the caller passes new ReactionsStats. The preview does this with updateMyReaction and pairs
 * the list with ReactionsPopup on shared state.
 */
package com.tordero.android.core.presentation.design_system.reactions

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.chibatching.kotpref.Kotpref
import com.tordero.android.core.presentation.di.appModule
import com.tordero.android.core.presentation.reactions.ReactionsUiHelper
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.feed.domain.model.ReactionStats
import com.tordero.android.feed.domain.model.ReactionsStats
import kotlin.random.Random
import kotlinx.collections.immutable.toPersistentMap
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

private val ReactLabel: @Composable RowScope.() -> Unit = {
    Text("React")
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReactionsStatsList(
    reactionsStats: ReactionsStats,
    onReactionClick: (id: Int) -> Unit,
    modifier: Modifier = Modifier,
    emojiContainerBackground: Color = MaterialTheme.colorScheme.tertiaryContainer,
    onEmojiContainerBackground: Color = MaterialTheme.colorScheme.onTertiaryContainer,
    spacing: Dp = 5.dp,
) {
    // The top padding on each item makes the gap between wrapped lines, since this
    // verticalArrangement adds none. It also puts spacing above the first line.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.Top,
    ) {
        reactionsStats.reactionsStatsList.forEach { reactionStat ->
            key(reactionStat.id) {
                // This is false when myReactionId is null; otherwise it is true only for the
                // matching id. For example, myReactionId 14 selects only the stat with id 14.
                val isSelected =
                    reactionsStats.myReactionId?.let {
                        reactionStat.id == reactionsStats.myReactionId
                    } ?: false

                ReactionStatsItem(
                    reactionStats = reactionStat,
                    isSelected = isSelected,
                    onReactionClick = onReactionClick,
                    modifier = Modifier.padding(top = spacing),
                    emojiContainerBackground = emojiContainerBackground,
                    onEmojiContainerBackground = onEmojiContainerBackground,
                )
            }
        }
    }
}

/**
 * The colour defaults read MaterialTheme, so they resolve during composition.
 * emojiContainerBackground fills the chip, and onEmojiContainerBackground colours the count while
 * the chip is unselected.
 */
@Composable
fun ReactionStatsItem(
    reactionStats: ReactionStats,
    isSelected: Boolean,
    onReactionClick: (id: Int) -> Unit,
    modifier: Modifier = Modifier,
    emojiSize: Dp = 16.dp,
    shape: Shape = AppShapes.RoundedCornerShape8,
    contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 6.dp),
    textStyle: TextStyle = MaterialTheme.typography.labelMedium,
    emojiContainerBackground: Color = MaterialTheme.colorScheme.tertiaryContainer,
    onEmojiContainerBackground: Color = MaterialTheme.colorScheme.onTertiaryContainer,
) {
    val layoutDirection = LocalLayoutDirection.current
    // The primary colour is read here because the drawBehind block runs in the draw phase, outside
    // composition, where MaterialTheme cannot be read.
    val primary = MaterialTheme.colorScheme.primary

    val interactionSource = remember { MutableInteractionSource() }
    // Horizontal centre of the emoji, where the selection overlay grows from
    val startOffset =
        remember(contentPadding, emojiSize) {
            // With the defaults, 8.dp start padding plus half of the 16.dp emoji puts the centre
            // 16.dp from the start.
            contentPadding.calculateStartPadding(layoutDirection) + emojiSize / 2
        }

    // Goes from 0 to 1 over 270 ms when selected and back when deselected. It is read inside
    // drawBehind, so each change triggers a redraw of the circle.
    val backgroundOverlayScale by
        animateFloatAsState(
            targetValue = if (isSelected) 1f else 0f,
            animationSpec = tween(270, easing = EaseInOut),
            label = "ReactionStatsItem: backgroundOverlayScale",
        )

    // With a 50 ms delay and a 100 ms duration, the text colour swaps while the overlay is still
    // growing under it.
    val contentColor by animateColorAsState(
        targetValue =
            if (isSelected) {
                MaterialTheme.colorScheme.onPrimary
            } else {
                onEmojiContainerBackground
            },
        animationSpec = tween(durationMillis = 100, delayMillis = 50),
        label = "ReactionStatsItem: contentColor",
    )

    // IntrinsicSize.Min on both axes fits the Box to the Row's natural size.
    Box(
        modifier =
            modifier
                .width(IntrinsicSize.Min)
                .height(IntrinsicSize.Min)
                .background(color = emojiContainerBackground, shape = shape)
                .clickable(interactionSource = interactionSource, indication = null) {
                    onReactionClick(reactionStats.id)
                }.clip(shape)
                .drawBehind {
                    // At full scale the radius equals the chip's larger side, for example 60 px on
                    // a 60 x 28 px chip, drawn from the emoji's centre at half height. At scale 0
                    // nothing is visible.
                    drawCircle(
                        color = primary,
                        radius = size.maxDimension * backgroundOverlayScale,
                        center = Offset(startOffset.toPx(), size.height / 2),
                    )
                },
    ) {
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(ReactionsUiHelper.getReactionDrawableRes(reactionStats.id)),
                contentDescription = null,
                modifier = Modifier.size(emojiSize),
            )
            Text(
                text = LocalizationHelper.formatCompactNumber(reactionStats.count.toLong()),
                color = contentColor,
                style = textStyle,
            )
        }
    }
}

@Composable
@Preview
private fun ReactionsStatsListPreview() {
    val popupState = remember { ReactionsPopupState() }
    // Picks 7 shuffled reactions with random counts from 5 to 1554. The second argument is their
    // sum, and the first is null.
    val reactionStats =
        remember {
            val reactionsStatsMap =
                ReactionsUiHelper.maleReactions
                    .shuffled()
                    .take(7)
                    .associate { it.id to Random.nextInt(5, 1555) }
                    .toPersistentMap()
            mutableStateOf(
                ReactionsStats(
                    null,
                    reactionsStatsMap.values.sum(),
                    reactionsStatsMap,
                ),
            )
        }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The list and the popup below both replace the same state value through updateMyReaction,
        // so a pick in either one changes the stats the list shows.
        ReactionsStatsList(
            onReactionClick = { id ->
                reactionStats.value = reactionStats.value.updateMyReaction(id)
            },
            reactionsStats = reactionStats.value,
        )

        Spacer(modifier = Modifier.height(50.dp))
        ReactionsPopup(
            onReactionClick = { reaction ->
                reactionStats.value = reactionStats.value.updateMyReaction(reaction.id)
            },
            state = popupState,
            content = {
                Button(onClick = { popupState.show() }) { Text(text = "Show Reactions") }
            },
        )
    }
}

@Composable
@Preview
private fun ReactionItemDetailsPreview() {
    // Initializes Kotpref and starts Koin with appModule in the preview's context, then composes
    // one selected item with id 14 and count 1000.
    val context = LocalContext.current
    Kotpref.init(context)

    startKoin {
        androidContext(context)
        modules(appModule())
    }

    ReactionStatsItem(
        reactionStats = ReactionStats(id = 14, count = 1000),
        isSelected = true,
        onReactionClick = {},
    )
}
