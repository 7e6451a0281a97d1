/*
 * Rebuilds the tab positions on every layout pass of the scrollable tab row and animates the row's
 * ScrollState only when the selected index changes. onLaidOut must run on each layout with the
 * measured placeables, and the scroll coroutine runs in the caller's scope.
 */
package com.tordero.android.core.presentation.design_system.tabs

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Positions of the tabs of ULScrollableTabBar after each layout pass; when the selected tab changes, the row
 * scrolls so that tab is centred as far as the row allows.
 */
internal class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Null until the first layout, so the first call always counts as a change and scrolls to the
     * initial tab if needed.
     */
    private var selectedTab: Int? = null

    var tabPositions: List<TabPosition> = emptyList()
        private set

    fun onLaidOut(density: Density, edgeOffset: Int, tabPlaceables: List<Placeable>, selectedTab: Int) {
        var left = edgeOffset
        val spacing = with(density) { scrollableTabRowSpacing.roundToPx() }
        tabPositions = with(density) {
            // Lefts accumulate in pixels: with edgeOffset 16, spacing 8 and widths 100 and 80, the
            // tabs start at 16 and 124.
            tabPlaceables.map { placeable ->
                TabPosition(left.toDp(), placeable.width.toDp(), left.toDp(), placeable.width.toDp())
                    .also { left += placeable.width + spacing }
            }
        }
        if (this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab
            tabPositions.getOrNull(selectedTab)?.let { tab ->
                val target = with(density) { centredOffset(tab, edgeOffset) }
                // Skips the launch when the row already sits at the target.
                if (scrollState.value != target) {
                    coroutineScope.launch { scrollState.animateScrollTo(target, scrollableTabRowScrollSpec) }
                }
            }
        }
    }

    private fun Density.centredOffset(tab: TabPosition, edgeOffset: Int): Int {
        // This is reached only after getOrNull found a tab, so tabPositions is not empty when
        // last() runs.
        val totalWidth = tabPositions.last().tabRight.roundToPx() + edgeOffset
        // maxValue is content width minus viewport width, so this gives the viewport width.
        val visibleWidth = totalWidth - scrollState.maxValue
        // For example, with a 300px viewport and a tab at left 400 and width 100: 400 − (150 − 50)
        // = 300.
        val centred = tab.tabLeft.roundToPx() - (visibleWidth / 2 - tab.tabWidth.roundToPx() / 2)
        return centred.coerceIn(0, (totalWidth - visibleWidth).coerceAtLeast(0))
    }
}
