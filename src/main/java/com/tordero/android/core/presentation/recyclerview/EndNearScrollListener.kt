/*
 * Calls onEndNearScrolled when the last visible position comes near the item count. After that it
 * stays silent until setLoaded is called, so only one load is requested at a time.
 */
package com.tordero.android.core.presentation.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndNearScrollListener(
    private val visibleThreshold: Int = 5,
    private val reversedLayout: Boolean = false,
    private val onEndNearScrolled: () -> Unit
) : RecyclerView.OnScrollListener() {
    private var isLoading = false

    fun getLoading() = isLoading

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // When reversedLayout is set, the scroll direction is ignored and every scroll event is
        // checked.
        if (dy > 0 || dx > 0 || reversedLayout) {
            // This needs a LinearLayoutManager or a subclass of it; any other manager throws
            // ClassCastException.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val totalItemCount = layoutManager.itemCount
            val lastItemVisible = layoutManager.findLastVisibleItemPosition()

            // For example, with a threshold of 5 and 20 items, a last visible position of 16 gives
            // 20 < 21, which is true, and 14 gives 20 < 19, which is false.
            val endNearScroll = totalItemCount < lastItemVisible + visibleThreshold
            if (!isLoading && endNearScroll) {
                onEndNearScrolled.invoke()
                isLoading = true
            }
        }
    }

    fun setLoaded() {
        isLoading = false
    }
}
