/*
 * These are RecyclerView helpers that build linear and grid layout managers from the view's
 * context, none of them reversed. They also install a manager only when none is set, smooth-scroll
 * so the target lands on a chosen edge, and find the adapter position a SnapHelper currently snaps
 * to.
 */
package com.tordero.android.core.presentation.recyclerview

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun RecyclerView.createVerticalLinearLayoutManager(): LinearLayoutManager {
    return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

fun RecyclerView.createHorizontalLinearLayoutManager(): LinearLayoutManager {
    return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}

fun RecyclerView.createVerticalGridLayoutManager(spanCount: Int): GridLayoutManager {
    return GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
}

fun RecyclerView.createHorizontalGridLayoutManager(spanCount: Int): GridLayoutManager {
    return GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false)
}

/**
 * The factory is called only when no manager is set, so an existing manager and its scroll state
 * are kept.
 */
fun RecyclerView.getOrPutLayoutManager(
    layoutManager: () -> RecyclerView.LayoutManager = { createHorizontalLinearLayoutManager() },
): RecyclerView.LayoutManager {
    if (this.layoutManager == null) this.layoutManager = layoutManager()
    // The not-null assertion holds because the line above assigns a manager whenever none was
    // present.
    return this.layoutManager!!
}

/**
 * Both snap preferences return snapMode, so the target aligns to the same edge in either
 * orientation: SNAP_TO_START puts it at the top or left.
 */
fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int {
            return snapMode
        }

        override fun getHorizontalSnapPreference(): Int {
            return snapMode
        }
    }
    smoothScroller.targetPosition = position
    // Without a layout manager this does nothing.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/** Determines the current snap position */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    // This returns NO_POSITION when there is no layout manager or the helper finds no view to snap
    // to.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
