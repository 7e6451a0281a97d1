/*
 * Shared rounded-corner shapes, each rounding all four corners by the dp amount in its name.
 * Because they live in an object, every caller reuses one instance per radius instead of building
 * a new shape.
 */
package com.tordero.android.core.presentation.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes {
    val RoundedCornerShape2 = RoundedCornerShape(2.dp)
    val RoundedCornerShape4 = RoundedCornerShape(4.dp)
    val RoundedCornerShape5 = RoundedCornerShape(5.dp)
    val RoundedCornerShape6 = RoundedCornerShape(6.dp)
    val RoundedCornerShape8 = RoundedCornerShape(8.dp)
    val RoundedCornerShape10 = RoundedCornerShape(10.dp)
    val RoundedCornerShape12 = RoundedCornerShape(12.dp)
    val RoundedCornerShape14 = RoundedCornerShape(14.dp)
    val RoundedCornerShape16 = RoundedCornerShape(16.dp)
    val RoundedCornerShape20 = RoundedCornerShape(20.dp)
}
