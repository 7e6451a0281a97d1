/*
 * Reports each change of a LinearLayoutManager's last visible item position during scrolling,
 * passing the previous and new positions.
 */
package com.tordero.android.core.presentation.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PositionScrollListener(private val onNewPositionScrolled: (prePos: Int, newPos: Int) -> Unit) : RecyclerView.OnScrollListener() {
    var prePosition = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val posNew = layoutManager.findLastVisibleItemPosition()
        // Fires once per change; prePosition starts at 0, so reaching position 5 first reports (0,
        // 5).
        if (prePosition != posNew) {
            onNewPositionScrolled(prePosition, posNew)
            prePosition = posNew
        }
    }
}
