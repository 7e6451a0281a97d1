/*
 * Calls a callback once when forward scrolling brings the last visible item near the list end,
 * then stays silent until setLoaded is called.
 */
package com.tordero.android.core.presentation.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StartNearScrollListener(
    private val visibleThreshold: Int = 5,
    private val onEndNearScrolled: () -> Unit,
) : RecyclerView.OnScrollListener() {

    private var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 && dx <= 0) return

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // With 20 items and threshold 5, last visible position 15 gives 20 < 20, which is false;
        // position 16 fires.
        if (!loading && totalItemCount < lastVisibleItem + visibleThreshold) {
            onEndNearScrolled()
            loading = true
        }
    }

    fun setLoaded() {
        loading = false
    }
}
