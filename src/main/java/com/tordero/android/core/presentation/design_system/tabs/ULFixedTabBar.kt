/*
 * Draws a row of equal-width text tabs with a divider line along its bottom edge and an animated
 * underline under the selected tab's text. ULFixedTabBar builds one Tab per ULTabData and an
 * indicator lambda, then passes both to BasicFixedTabBar. BasicFixedTabBar measures and places the
 * tabs first and records each one's slot and text bounds as TabPosition values. It then composes
 * the indicator with those positions. tabIndicatorOffset animates the underline toward the
 * selected tab's text.
 */
package com.tordero.android.core.presentation.design_system.tabs

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import kotlin.math.min

/**
 * Clicking a tab only reports its index through onTabSelected, so the caller must feed the new
 * index back as selectedTabIndex for the selection and the underline to move.
 */
@Composable
fun ULFixedTabBar(
    selectedTabIndex: Int,
    tabs: ImmutableList<ULTabData>,
    onTabSelected: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    BasicFixedTabBar(
        tabs = {
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = index == selectedTabIndex,
                    onClick = { onTabSelected(index) },
                    selectedContentColor = MaterialTheme.colorScheme.onSurface,
                    unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ) {
                    Text(
                        text = tab.value,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 12.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        },
        indicator = @Composable { tabPositions ->
            if (selectedTabIndex < tabPositions.size) {
                // The underline is drawn only when selectedTabIndex is below the number of tabs,
                // so an out-of-range index shows no indicator. It is 3 dp tall and spans the
                // selected tab's text width, not the whole tab slot.
                Box(
                    Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex])
                        .height(ActiveIndicatorHeight)
                        .width(tabPositions[selectedTabIndex].contentWidth)
                        .background(MaterialTheme.colorScheme.primary, TabIndicatorShape)
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Splits the available width evenly among the tabs and makes every tab as tall as the tallest one.
 * The indicator is composed only after the tab positions are known.
 */
@Composable
private fun BasicFixedTabBar(
    tabs: @Composable () -> Unit,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = TabRowDefaults.containerColor,
    contentColor: Color = TabRowDefaults.contentColor,
) {
    // The color is read here in composition because the drawBehind lambda runs during drawing,
    // where MaterialTheme cannot be read.
    val dividerColor = MaterialTheme.colorScheme.outlineVariant
    Surface(
        modifier = modifier
            .selectableGroup()
            .drawBehind {
                // The 2 dp divider is centred on the bottom edge, so half of its stroke lies below
                // the bar's bounds.
                drawLine(
                    color = dividerColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 2.dp.toPx(),
                )
            },
        color = containerColor,
        contentColor = contentColor,
    ) {
        // SubcomposeLayout lets the indicator slot be composed during placement, after the tab
        // positions it needs have been computed.
        SubcomposeLayout(
            modifier = Modifier.fillMaxWidth(),
        ) { constraints ->
            val tabRowWidth: Int = constraints.maxWidth

            val tabMeasurables: List<Measurable> = subcompose(TabSlots.Tabs, tabs)
            val tabCount: Int = tabMeasurables.size
            // Integer division drops the remainder. For example, 1000 px across 3 tabs gives 333
            // px each, and 1 px stays empty at the end. With no tabs the width is 0, which avoids
            // dividing by zero.
            val tabWidth: Int = if (tabCount > 0) tabRowWidth / tabCount else 0

            // The row height is the largest max intrinsic height of any tab at the shared tab
            // width.
            var tabRowHeight = 0
            tabMeasurables.forEach { measurable ->
                tabRowHeight =
                    maxOf(tabRowHeight, measurable.maxIntrinsicHeight(tabWidth))
            }

            // Fixed constraints force every tab to exactly the same width and height.
            val tabPlaceables: List<Placeable> = tabMeasurables.map {
                it.measure(Constraints.fixed(tabWidth, tabRowHeight))
            }

            val tabPositions: List<TabPosition> = List(tabCount) { index ->
                val tabRowLeft = tabWidth * index
                // The content width is the tab's min intrinsic width at the row height, capped at
                // the slot width. For example, a 150 px label in a 270 px slot at index 1 gives
                // contentLeft = 270 + (270 - 150) / 2 = 330.
                val contentWidth = min(
                    tabWidth,
                    tabMeasurables[index].minIntrinsicWidth(tabRowHeight)
                )
                val contentLeft = tabRowLeft + (tabWidth - contentWidth) / 2
                TabPosition(
                    tabLeft = tabRowLeft.toDp(),
                    tabWidth = tabWidth.toDp(),
                    contentLeft = contentLeft.toDp(),
                    contentWidth = contentWidth.toDp()
                )
            }

            layout(tabRowWidth, tabRowHeight) {
                tabPlaceables.forEachIndexed { index, placeable ->
                    placeable.placeRelative(
                        x = index * tabWidth,
                        y = 0,
                    )
                }
                // The indicator is subcomposed inside the placement block, so it always receives
                // positions from the current measurement.
                val indicatorMeasurables = subcompose(TabSlots.Indicator) {
                    indicator(tabPositions)
                }
                // Each indicator node gets the full row size and is placed at the origin, so its
                // own modifiers decide where it appears.
                indicatorMeasurables.forEach { measurable ->
                    measurable
                        .measure(Constraints.fixed(width = tabRowWidth, height = tabRowHeight))
                        .placeRelative(0, 0)
                }
            }
        }
    }
}

/**
 * Moves and resizes the indicator toward the given tab's text bounds. Both the left offset and the
 * width are animated over 250 ms, so switching tabs slides the underline instead of jumping it.
 */
private fun Modifier.tabIndicatorOffset(
    currentTabPosition: TabPosition
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }
) {
    val currentTabWidth by animateDpAsState(
        targetValue = currentTabPosition.contentWidth,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "currentTabWidth",
    )
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.contentLeft,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "indicatorOffset",
    )
    // The indicator fills the row width, is pinned to the bottom-left corner, is shifted right by
    // the animated offset, and is then narrowed to the animated width.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset, y = 0.dp)
        .width(currentTabWidth)
}

private val ActiveIndicatorHeight = 3.dp
/**
 * Only the top corners are rounded, so the underline's flat edge sits on the bottom of the row.
 */
private val TabIndicatorShape = RoundedCornerShape(
    topStartPercent = 100,
    topEndPercent = 100,
)

@PreviewLightDark
@Composable
private fun ULFixedTabBarPreview() {
    // The preview keeps its own selection state so that clicking tabs in interactive preview moves
    // the indicator.
    var selectedIndex by remember { mutableIntStateOf(0) }
    PreviewTordeRoTheme {
        ULFixedTabBar(
            selectedTabIndex = selectedIndex,
            tabs = persistentListOf(
                ULTabData(value = "News"),
                ULTabData(value = "Photos"),
                ULTabData(value = "Videos"),
                ULTabData(value = "VeryLongTabName"),
            ),
            onTabSelected = {
                selectedIndex = it
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
