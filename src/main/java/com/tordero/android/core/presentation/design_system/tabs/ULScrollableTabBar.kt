/*
 * Draws a horizontally scrolling row of text tabs, with a rounded bar under the selected tab that
 * slides between tabs. ULScrollableTabBar turns each ULTabData into a Tab and supplies the
 * indicator. The private ScrollableTabRow measures those tabs in a SubcomposeLayout, spaces them
 * with edge padding and gaps, and passes positions read from ScrollableTabData to the indicator
 * slot. tabIndicatorOffset animates the bar's x offset and width toward the selected tab's
 * position. The caller owns the selection: a click only reports its index through onTabSelected.
 */
package com.tordero.android.core.presentation.design_system.tabs

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Thickness of the selected-tab bar, drawn along the bottom edge of the row.
 */
private val ActiveIndicatorHeight = 3.5.dp
/**
 * Added once before the first tab and once after the last, so the row's width grows by twice this
 * value.
 */
private val scrollableTabRowPadding = 16.dp
/**
 * Added after every tab, including the last one.
 */
internal val scrollableTabRowSpacing = 10.dp
/**
 * Fully rounds the two top corners and leaves the bottom corners square, so the bar sits flat on
 * the divider.
 */
private val ulTabIndicatorShape = RoundedCornerShape(topStartPercent = 100, topEndPercent = 100)

@Composable
fun ULScrollableTabBar(
    selectedIndex: Int,
    tabs: ImmutableList<ULTabData>,
    modifier: Modifier = Modifier,
    onTabSelected: (Int) -> Unit
) {
    // This bar never changes selectedIndex itself, so the caller must feed the reported index back
    // in or the highlight will not move.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        tabs = {
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = index == selectedIndex,
                    onClick = {
                        onTabSelected(index)
                    },
                    selectedContentColor = MaterialTheme.colorScheme.onSurface,
                    unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant
                ) {
                    Text(text = tab.value)
                }
            }
        },
        indicator = { tabPositions ->
            if (selectedIndex in tabPositions.indices) {
                // Drawn only when selectedIndex names an existing tab, so -1 or an empty list
                // shows no indicator instead of throwing.
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[selectedIndex])
                        .width(tabPositions[selectedIndex].tabWidth)
                        .height(ActiveIndicatorHeight)
                        .background(MaterialTheme.colorScheme.primary, ulTabIndicatorShape)
                )
            }
        },
        modifier = modifier
    )
}

@ThemePreviewers
@Composable
private fun ULScrollableTabBarPreview() {
    // Local state stands in for the caller, so clicking a tab in the preview moves the indicator.
    var selectedIndex by remember { mutableIntStateOf(0) }
    
    PreviewTordeRoTheme {
        ULScrollableTabBar(
            tabs = persistentListOf(
                ULTabData("All"),
                ULTabData("Recommendation"),
                ULTabData("My Feed"),
                ULTabData("Umma Shorts"),
                ULTabData("Favorites"),
                ULTabData("Some other tab")
            ),
            selectedIndex = selectedIndex,
            onTabSelected = { selectedIndex = it }
        )
    }
}

@Composable
private fun ScrollableTabRow(
    selectedTabIndex: Int,
    tabs: @Composable () -> Unit,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit,
    modifier: Modifier = Modifier,
    tabsSpacing: Dp = scrollableTabRowSpacing,
    containerColor: Color = TabRowDefaults.containerColor,
    contentColor: Color = TabRowDefaults.contentColor,
    edgePadding: Dp = scrollableTabRowPadding,
) {
    val dividerColor = MaterialTheme.colorScheme.outlineVariant
    // Keyed on dividerColor, so the drawing lambda is rebuilt only when the theme colour changes,
    // not on every recomposition.
    val drawDivider: DrawScope.() -> Unit = remember(dividerColor) {
        {
            val strokeWidth = 2.dp.toPx()
            // y is the bottom edge of the Surface, so the 2dp line runs underneath the tabs and
            // the indicator.
            val y = size.height
            drawLine(
                color = dividerColor,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokeWidth
            )
        }
    }

    Surface(
        modifier = modifier.drawBehind(drawDivider),
        color = containerColor,
        contentColor = contentColor
    ) {
        val state = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Keyed on the scroll state and scope, so the same ScrollableTabData lives across
        // recompositions and sees every layout pass.
        val scrollableTabData = remember(state, coroutineScope) {
            ScrollableTabData(
                scrollState = state,
                coroutineScope = coroutineScope
            )
        }
        SubcomposeLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.CenterStart)
                .horizontalScroll(state)
                .selectableGroup()
                .clipToBounds()
        ) { constraints ->
            val edgeOffset = with(this) { edgePadding.roundToPx() }

            // Dropping the minimums lets each tab measure at its natural size instead of being
            // stretched to fill the row.
            val tabConstraints = constraints.copy(minWidth = 0, minHeight = 0)

            // Tabs are subcomposed and measured before the indicator, because the indicator needs
            // positions derived from these measurements.
            val tabPlaceables = subcompose(ScrollableTabSlotId.Tabs, tabs).map {
                it.measure(tabConstraints)
            }

            // The tallest tab sets the row height, and an empty tab list gives 0.
            val layoutHeight = tabPlaceables.maxByOrNull { it.height }?.height ?: 0

            // Example: at 2x density, spacing is 20px and the edge is 32px, so tabs 100, 120 and
            // 80px wide give 100+20+120+20+80+20+64 = 424px, capped at constraints.maxWidth.
            val layoutWidth = (tabPlaceables.fold(0) { curSum, placeable ->
                // Add a little bit of padding between tabs
                curSum + placeable.width + tabsSpacing.roundToPx()
            }
                    + edgeOffset * 2) // Add padding around the tabs
                .coerceAtMost(constraints.maxWidth)

            // Runs on every measure pass with this pass's placeables, edge offset and selection,
            // and tabPositions is read only after this call.
            scrollableTabData.onLaidOut(
                density = this@SubcomposeLayout,
                edgeOffset = edgeOffset,
                tabPlaceables = tabPlaceables,
                selectedTab = selectedTabIndex
            )

            val tabPositions = scrollableTabData.tabPositions

            // The indicator fills the whole row box and is placed at 0,0, so its own modifiers
            // decide where inside that box the bar appears.
            val indicatorPlaceables = subcompose(ScrollableTabSlotId.Indicator) {
                indicator(tabPositions)
            }.map { it.measure(Constraints.fixed(width = layoutWidth, height = layoutHeight)) }

            layout(layoutWidth, layoutHeight) {
                // Each tab is indexed into tabPositions, so that list needs an entry for every
                // placeable.
                tabPlaceables.forEachIndexed { index, placeable ->
                    // Tabs are aligned to the bottom of the row
                    placeable.placeRelative(
                        x = tabPositions[index].tabLeft.roundToPx(),
                        y = layoutHeight - placeable.height
                    )
                }

                indicatorPlaceables.forEach { it.place(0, 0) }
            }
        }
    }
}

private fun Modifier.tabIndicatorOffset(
    currentTabPosition: TabPosition
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // The first composition starts at the target without animating. Later selection changes slide
    // the width over 250ms.
    val currentTabWidth by animateDpAsState(
        targetValue = currentTabPosition.tabWidth,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "currentTabWidth"
    )
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.tabLeft,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "indicatorOffset"
    )
    // Anchors the bar at the bottom-left of the full-width box, then shifts it right by the
    // animated tabLeft.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
}

/**
 * Uses the same 250ms FastOutSlowIn timing as the indicator's offset and width animations.
 */
@Suppress("PrivatePropertyName", "ImmutableCollection")
internal val scrollableTabRowScrollSpec: AnimationSpec<Float> = tween(
    durationMillis = 250, easing = FastOutSlowInEasing
)
