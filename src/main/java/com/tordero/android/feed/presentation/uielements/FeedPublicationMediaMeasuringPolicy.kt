/*
 * Measures and places up to four media children in a two-column grid of fixed-size cells, plus an
 * optional overlay child tagged "plus". Cell sizes depend on the item count: one item fills the
 * box, two take full-height halves, and three give the first item a full-height left column.
 * Placement fills each column top to bottom, then moves to the next column.
 */
package com.tordero.android.feed.presentation.uielements

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

internal class FeedPublicationMediaMeasuringPolicy(
    private val spacing: Dp
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val spacingPx = spacing.roundToPx()
        // This count includes the "plus" child, capped at four. With three children, the first
        // gets full height and the other two stack in the right column.
        val elementsAmount = minOf(measurables.size, 4)
        val elements = measurables
            .filter { it.layoutId != "plus" }
            .mapIndexed { i, measurable ->
                val width = if (i == 0 && elementsAmount == 1) {
                    constraints.maxWidth
                } else {
                    (constraints.maxWidth - spacingPx) / 2
                }
                val height = if (
                    (i == 0 && elementsAmount % 2 != 0) || elementsAmount == 2
                ) {
                    constraints.maxHeight
                } else {
                    (constraints.maxHeight - spacingPx) / 2
                }
                measurable.measure(Constraints.fixed(width, height))
            }
        // The overlay exists only if the last child carries the "plus" layoutId. It is sized as
        // one quarter cell.
        val element = measurables.last().takeIf { it.layoutId == "plus" }
        val elementPlace = element?.measure(
            Constraints.fixed(
                (constraints.maxWidth - spacingPx) / 2,
                (constraints.maxHeight - spacingPx) / 2
            )
        )
        return layout(constraints.maxWidth, constraints.maxHeight) {
            var x = 0
            var y = 0
            // Elements fill a column top to bottom, then continue in the next column
            elements.forEach {
                it.placeRelative(x, y)
                y += it.height + spacingPx
                // When a column fills, x advances by the cell width plus spacing: 145 + 10 gives
                // 155.
                if (y >= constraints.maxHeight) {
                    x += if (x < constraints.maxWidth) it.width + spacingPx else 0
                    y = 0
                }
            }
            if (elementPlace != null) {
                // This is the bottom-right cell origin, (300 + 10) / 2 = 155, which matches the
                // start of the second column.
                elementPlace.placeRelative(
                    (constraints.maxWidth + spacingPx) / 2,
                    (constraints.maxHeight + spacingPx) / 2
                )
            }
        }
    }
}
