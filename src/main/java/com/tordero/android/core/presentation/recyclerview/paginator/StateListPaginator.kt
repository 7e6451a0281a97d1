package com.tordero.android.core.presentation.recyclerview.paginator

import kotlinx.coroutines.CoroutineScope

/**
 * A list paginator: [request] gets the page number (from 1) and the last item loaded so far (null for
 * the first page) and returns that page's items; an empty page is the end of the list.
 */
class StateListPaginator<T>(
    coroutineScope: CoroutineScope,
    private val request: suspend (page: Int, lastItem: T?) -> List<T>,
    private val viewController: ViewController<T>,
) : StatePaginator<List<T>>(coroutineScope) {

    interface ViewController<T> : StateView {
        fun showData(show: Boolean, data: List<T>) {}
    }

    val data = mutableListOf<T>()

    override val stateView: StateView get() = viewController

    override suspend fun requestPage(page: Int): List<T> = request(page, if (page == 1) null else data.lastOrNull())

    override fun isEmptyPage(result: List<T>) = result.isEmpty()

    override fun putPage(result: List<T>, append: Boolean) {
        if (!append) data.clear()
        data.addAll(result)
    }

    override fun clearData() = data.clear()

    override fun showData(show: Boolean) = viewController.showData(show, if (show) ArrayList(data) else ArrayList())
}
