/*
 * Reports each vertical scroll as upward or downward, along with whether the list now sits at the
 * top, between the ends, or at the bottom.
 */
package com.tordero.android.core.presentation.recyclerview

import androidx.recyclerview.widget.RecyclerView

class UpOrDownScrollListener(
    private val upScroll: (isStart: Boolean, isMiddle: Boolean, isEnd: Boolean) -> Unit,
    private val downScroll: (isStart: Boolean, isMiddle: Boolean, isEnd: Boolean) -> Unit,
) : RecyclerView.OnScrollListener() {

    /**
     * Stays true until the first onScrolled call recomputes it.
     */
    var isStart: Boolean = true
        private set
    var isMiddle: Boolean = false
        private set
    var isEnd: Boolean = false
        private set

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // whether the view can scroll up or down
        val canScrollTop = recyclerView.canScrollVertically(CAN_SCROLLING_TOP)
        val canScrollBottom = recyclerView.canScrollVertically(CAN_SCROLLING_BOTTOM)

        // If the content fits without scrolling, both checks are false and all three flags become
        // false.
        isStart = canScrollTop.not() && canScrollBottom
        isMiddle = canScrollTop && canScrollBottom
        isEnd = canScrollTop && canScrollBottom.not()

        // A zero dy still refreshes the flags but calls neither callback.
        if (dy < 0) {
            upScroll(isStart, isMiddle, isEnd)
        } else if (dy > 0) {
            downScroll(isStart, isMiddle, isEnd)
        }
    }

    companion object {
        private const val CAN_SCROLLING_TOP = -1
        private const val CAN_SCROLLING_BOTTOM = 1
    }
}
