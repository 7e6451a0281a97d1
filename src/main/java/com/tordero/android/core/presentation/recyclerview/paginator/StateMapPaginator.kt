package com.tordero.android.core.presentation.recyclerview.paginator

import kotlinx.coroutines.CoroutineScope

/**
 * A paginator over keyed items: each page of [request] (numbered from 1) is merged into [data] in
 * insertion order; callers may edit [data] in place (update or remove an item by its key).
 */
class StateMapPaginator<K, V>(
    coroutineScope: CoroutineScope,
    private val request: suspend (page: Int) -> LinkedHashMap<K, V>,
    private val viewController: ViewController<K, V>,
) : StatePaginator<LinkedHashMap<K, V>>(coroutineScope) {

    interface ViewController<K, V> : StateView {
        fun showData(show: Boolean, data: Map<K, V>) {}
    }

    val data = LinkedHashMap<K, V>()

    override val stateView: StateView get() = viewController

    override suspend fun requestPage(page: Int): LinkedHashMap<K, V> = request(page)

    override fun isEmptyPage(result: LinkedHashMap<K, V>) = result.isEmpty()

    override fun putPage(result: LinkedHashMap<K, V>, append: Boolean) {
        if (!append) data.clear()
        data.putAll(result)
    }

    override fun clearData() = data.clear()

    override fun showData(show: Boolean) = viewController.showData(show, if (show) LinkedHashMap(data) else LinkedHashMap())
}
