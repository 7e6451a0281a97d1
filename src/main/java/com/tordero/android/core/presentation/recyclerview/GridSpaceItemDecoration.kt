/*
 * Adds spacing to grid cells: every column except the last gets a right gap, and every row after
 * the first gets a top gap.
 */
package com.tordero.android.core.presentation.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    val betweenItemHorizontal: Int = 0,
    val betweenItemVertical: Int = 0,
    var spanCount: Int? = null
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Span count is taken from the grid layout manager once, when not given
        val spanCount: Int = this.spanCount
            ?: (parent.layoutManager as GridLayoutManager).spanCount.also { this.spanCount = it }
        // With 3 spans, positions 2, 5 and 8 leave remainder 2 and so get no right gap.
        if (position % spanCount != spanCount - 1) {
            outRect.right = betweenItemHorizontal
        }
        // Positions 0 to spanCount - 1 form the first row and get no top gap.
        if (position >= spanCount) outRect.top = betweenItemVertical
    }
}
