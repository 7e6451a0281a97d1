/*
 * Computes the popup window's position. It is centred horizontally in the window wherever the
 * anchor sits, and placed above the anchor with popupAnchorPadding pixels of gap.
 */
package com.tordero.android.core.presentation.design_system.reactions

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal data class ReactionsPopupPositionProvider(
    val popupAnchorPadding: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val x = (windowSize.width - popupContentSize.width) / 2
        // With anchor top 100, popup height 150 and padding 21, y = -71, so the popup moves below
        // the anchor to its bottom + 21.
        var y = anchorBounds.top - popupContentSize.height - popupAnchorPadding

        // Not enough room above the anchor, so place the popup below it.
        if (y < 0) {
            y = anchorBounds.bottom + popupAnchorPadding
        }
        return IntOffset(x = x, y = y)
    }
}
