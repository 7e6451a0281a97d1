package com.tordero.android.core.presentation.recyclerview.paginator

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.TreeMap

/**
 * A paginator that keeps a window of at most [maxPages] consecutive pages, each in its own [PageState].
 * [jump] starts the window at a page; [loadNextPage] and [resizePagesUp] extend it down or up, dropping the
 * page at the other end when the window is full. [request] runs on [backgroundDispatcher]; page states are
 * reported on [mainDispatcher] to the page state controller and the listeners (see PageStateHandler).
 */
class MapArrayPaginator<T>(
    private val coroutineScope: CoroutineScope,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val maxPages: Int = 5,
    private val request: suspend (page: Int) -> List<T>,
) {
    sealed class PageState {
        object Progress : PageState()
        object Empty : PageState()
        class Error(val exception: Throwable) : PageState()
        class Data(val data: List<*>) : PageState()
        class Refresh(val data: List<*>) : PageState()
    }

    var isRefreshing = false
        internal set
    var isResizing = false
        internal set

    internal val refreshListeners = MapArrayPaginatorRefreshListenersInit()
    internal val resizeListeners = MapArrayPaginatorResizeListenersInit()
    private val replaceListeners = MapArrayPaginatorReplaceListenersInit()

    private val pages = TreeMap<Int, PageState>()
    private var current = FIRST_PAGE
    private var pageStateController: ((page: Int, oldPageState: PageState?, currentPageState: PageState?) -> Unit)? = null
    private val job = Job()

    fun setPageStateController(controller: (page: Int, oldPageState: PageState?, currentPageState: PageState?) -> Unit) {
        pageStateController = controller
    }

    fun setRefreshStateListener(id: Int, listener: (refreshing: Boolean) -> Unit) {
        refreshListeners[id] = listener
    }

    fun removeRefreshStateListener(id: Int) {
        refreshListeners.remove(id)
    }

    fun setResizeStateListener(id: Int, listener: (resizing: Boolean) -> Unit) {
        resizeListeners[id] = listener
    }

    fun removeResizeStateListener(id: Int) {
        resizeListeners.remove(id)
    }

    @Suppress("UNCHECKED_CAST")
    fun setReplaceStateListener(id: Int, listener: ReplaceListener) {
        (replaceListeners as HashMap<Int, ReplaceListener>)[id] = listener
    }

    fun getCurrentPage(): Int = current

    fun isNextPage(page: Int) = page > current

    fun isPrevPage(page: Int) = page < current

    /** The items of the loaded pages around [page], in page order. */
    fun snapshot(page: Int = current): List<T> {
        val result = mutableListOf<T>()
        var first = page
        while (pages.containsKey(first - 1)) first--
        var p = first
        while (pages.containsKey(p)) {
            result += dataOf(pages[p])
            p++
        }
        return result
    }

    /** Drops every page and loads [page] as the new current page. */
    fun jump(page: Int = FIRST_PAGE) {
        job.cancelChildren()
        pages.clear()
        current = page
        coroutineScope.launch(job + mainDispatcher) { loadPage(page, refresh = true) }
    }

    /** Reloads every page of the window; the list is rebuilt once when all of them are back. */
    fun refresh() {
        job.cancelChildren()
        coroutineScope.launch(job + mainDispatcher) {
            isRefreshing = true
            notifyRefreshListenersStarted()
            try {
                pages.keys.toList().ifEmpty { listOf(current) }.forEach { loadPage(it, refresh = true) }
            } finally {
                isRefreshing = false
                notifyRefreshListenersFinished()
            }
        }
    }

    /** Loads the page after the window, dropping the first page when the window is full. */
    fun loadNextPage() {
        val next = (pages.lastKeyOrNull() ?: (current - 1)) + 1
        if (pages.lastEntry()?.value.let { it is PageState.Progress || it is PageState.Empty }) return
        coroutineScope.launch(job + mainDispatcher) {
            loadPage(next, refresh = false)
            if (pages.size > maxPages) {
                beginResizeDown()
                pages.pollFirstEntry()
                if (!pages.containsKey(current)) current = pages.firstKey()
                endResizeDown()
            }
        }
    }

    /** Loads the page before the window (none before the first page), dropping the last page when full. */
    suspend fun resizePagesUp() {
        val prev = (pages.firstKeyOrNull() ?: current) - 1
        if (prev < FIRST_PAGE) return
        withContext(mainDispatcher) {
            beginResizeUp()
            pages[prev] = PageState.Progress
            notifyPageStateUp(prev, PageState.Progress)
            val state = fetch(prev)
            pages[prev] = state
            notifyPageStateUp(prev, state)
            if (pages.size > maxPages) pages.pollLastEntry()
            notifyResizeFinished()
        }
    }

    /** Removes the items matching [predicate] from every page; the list is rebuilt once. */
    fun removeIf(predicate: (T) -> Boolean) = rebuild {
        pages.entries.forEach { entry ->
            val data = dataOf(entry.value)
            if (data.any(predicate)) entry.setValue(PageState.Data(data.filterNot(predicate)))
        }
    }

    /** Replaces the first item matching [predicate] by [newItem], reporting it to the replace listeners. */
    @Suppress("UNCHECKED_CAST")
    fun replaceFirstIf(newItem: (T) -> T, predicate: (T) -> Boolean) {
        for ((page, state) in pages) {
            val data = dataOf(state)
            val index = data.indexOfFirst(predicate)
            if (index == -1) continue
            val old = data[index]
            val new = newItem(old)
            pages[page] = PageState.Data(data.toMutableList().also { it[index] = new })
            (replaceListeners as HashMap<Int, ReplaceListener>).values.forEach {
                it(page, index, data.size, old, new)
            }
            return
        }
    }

    fun release() {
        job.cancel()
        pageStateController = null
        refreshListeners.clear()
        resizeListeners.clear()
        replaceListeners.clear()
    }

    internal fun notifyPageState(page: Int, oldPageState: PageState?, currentPageState: PageState?) {
        pageStateController?.invoke(page, oldPageState, currentPageState)
    }

    internal fun notifyPageState(page: Int, currentPageState: PageState) = notifyPageState(page, null, currentPageState)

    private suspend fun loadPage(page: Int, refresh: Boolean) {
        val old = pages[page]
        val progress = if (refresh && old is PageState.Data) PageState.Refresh(old.data) else PageState.Progress
        pages[page] = progress
        if (old == null) notifyPageState(page, null, progress) else notifyRefreshOrProgressState(page, old, progress)
        val state = fetch(page)
        pages[page] = state
        notifyFinalPageState(page, progress, state)
    }

    private suspend fun fetch(page: Int): PageState = try {
        val data = withContext(backgroundDispatcher) { request(page) }
        if (data.isEmpty()) PageState.Empty else PageState.Data(data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        PageState.Error(e)
    }

    private fun rebuild(change: () -> Unit) {
        beginResizeDown()
        change()
        endResizeDown()
    }

    @Suppress("UNCHECKED_CAST")
    private fun dataOf(state: PageState?): List<T> = when (state) {
        is PageState.Data -> state.data as List<T>
        is PageState.Refresh -> state.data as List<T>
        else -> emptyList()
    }

    private fun <K> TreeMap<K, *>.lastKeyOrNull(): K? = if (isEmpty()) null else lastKey()
    private fun <K> TreeMap<K, *>.firstKeyOrNull(): K? = if (isEmpty()) null else firstKey()

    companion object {
        const val FIRST_PAGE = 1
    }
}

typealias ReplaceListener = (page: Int, dataIndex: Int, dataInterval: Int, oldItemsState: Any?, newItemsState: Any?) -> Unit
