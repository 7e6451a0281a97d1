/*
 * Measures a layout with two children tagged by TranslationButtonLayoutId. The Content child is
 * required and sets the layout's size. The Error child is optional and is placed centered beneath
 * it.
 */
package com.tordero.android.common.presentation

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/**
 * [MeasurePolicy] that sizes the layout to the content and places the optional
 * error centered horizontally below the content, offset by [anchorVerticalPadding].
 */
internal class TranslationButtonWithErrorMeasurePolicy(
  val anchorVerticalPadding: Dp
) : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult {
    // first throws if no child has the Content id. Both children are measured with the same
    // incoming constraints.
    val content = measurables.first { it.layoutId == TranslationButtonLayoutId.Content }
    val contentPlaceable = content.measure(constraints)

    val error = measurables.firstOrNull { it.layoutId == TranslationButtonLayoutId.Error }
    val errorPlaceable = error?.measure(constraints)

    // The error child is left out of the reported size, so it draws below the layout's bounds. For
    // example, content 200x40, error 120x20 and padding 8dp at density 2 give x = 40 and y = 56. A
    // wider error gets a negative x and overhangs both sides.
    return layout(contentPlaceable.width, contentPlaceable.height) {
      contentPlaceable.placeRelative(position = IntOffset.Zero)
      errorPlaceable?.placeRelative(
        x = (contentPlaceable.width - errorPlaceable.width) / 2,
        y = contentPlaceable.height + anchorVerticalPadding.roundToPx()
      )
    }
  }
}
