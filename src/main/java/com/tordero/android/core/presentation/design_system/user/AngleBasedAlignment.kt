/*
 * Places a child so its center lies on a circle around the parent's center, at the angle given by
 * the cosine and sine, with a radius of half the parent's width.
 */
package com.tordero.android.core.presentation.design_system.user

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

internal class AngleBasedAlignment(
    val angleCos: Float,
    val angleSin: Float,
) : Alignment {
    override fun align(
        size: IntSize,
        space: IntSize,
        layoutDirection: LayoutDirection,
    ): IntOffset {
        val xHalfSpace = 0.5f * space.width
        val xHalfExtent = 0.5f * size.width

        // In RTL the horizontal side is mirrored. With a space width of 100, a child width of 20
        // and a cosine of 1, x is 90 in LTR and -10 in RTL.
        val radius = xHalfSpace * if (layoutDirection == LayoutDirection.Ltr) {
            1
        } else {
            -1
        }

        val x = xHalfSpace - xHalfExtent + angleCos * radius
        val y = xHalfSpace - xHalfExtent + angleSin * xHalfSpace

        return IntOffset(x.roundToInt(), y.roundToInt())
    }
}
