/*
 * Adds fixed gaps between RecyclerView items along one axis, either splitting the gap across both
 * edges of every item or putting the whole gap on one edge of each item after the first.
 */
package com.tordero.android.core.presentation.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    private val space: Int = 0,
    private val orientation: Orientation = Orientation.VERTICAL,
    private val useSpaceForBothSide: Boolean = false,
    private val reversedLayout: Boolean = false,
) : RecyclerView.ItemDecoration() {

    enum class Orientation {
        VERTICAL, HORIZONTAL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when(orientation) {
            Orientation.VERTICAL -> {
                if (useSpaceForBothSide) {
                    // With space 16, each item gets 8 on both edges, so neighbours sit 16 apart;
                    // odd values lose a pixel to integer division, so 15 gives 7 and 7.
                    outRect.bottom = space / 2
                    outRect.top = space / 2
                } else if (!reversedLayout) {
                    // Adapter position 0 and NO_POSITION (-1) get no offset, so no gap is added
                    // before the first item.
                    outRect.top = if (parent.getChildAdapterPosition(view) > 0) space else 0
                } else {
                    outRect.bottom = if (parent.getChildAdapterPosition(view) > 0) space else 0
                }
            }
            Orientation.HORIZONTAL -> {
                if (useSpaceForBothSide) {
                    outRect.right = space / 2
                    outRect.left = space / 2
                } else if (!reversedLayout) {
                    outRect.left = if (parent.getChildAdapterPosition(view) > 0) space else 0
                } else {
                    outRect.right = if (parent.getChildAdapterPosition(view) > 0) space else 0
                }
            }
        }
    }
}
