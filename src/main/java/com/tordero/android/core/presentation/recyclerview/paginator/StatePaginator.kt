/*
 * Keeps one state out of nine, the number of the last page stored and one running job. The public
 * calls change the state and start a coroutine through load, and its result comes back to onPage
 * or onError. Those two choose which view callbacks to switch off and on from the state at that
 * moment. Subclasses only fetch, test, store, clear and show the data. Every new request cancels
 * the previous job before it starts, and no call starts a request once release has run.
 */
package com.tordero.android.core.presentation.recyclerview.paginator

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The page state machine shared by [StateListPaginator] and [StateMapPaginator]: pages are numbered from 1,
 * the first page replaces the data, every next page is appended, an empty page ends the paging.
 * All view callbacks run in [coroutineScope] (the view model scope: main thread).
 */
abstract class StatePaginator<R>(private val coroutineScope: CoroutineScope) {

    /**
     * Every callback has an empty default, so a view overrides only the ones it shows.
     */
    interface StateView {
        fun showEmptyProgress(show: Boolean) {}
        fun showEmptyError(show: Boolean, error: Throwable?) {}
        fun showEmptyData(show: Boolean) {}
        fun showEmptyView(show: Boolean) {}
        fun showErrorMessage(error: Throwable) {}
        fun showRefreshProgress(show: Boolean) {}
        fun showPageProgress(show: Boolean) {}
    }

    /**
     * DATA means more pages may follow, and ALL_DATA means an empty page was seen. No public call
     * leaves RELEASED.
     */
    private enum class State { EMPTY, EMPTY_PROGRESS, EMPTY_ERROR, EMPTY_DATA, DATA, REFRESH, PAGE_PROGRESS, ALL_DATA, RELEASED }

    private var state = State.EMPTY
    /**
     * The last page put into the data. It is 0 before the first load, so loadNewPage after the
     * first page asks for page 2.
     */
    private var currentPage = 0
    private var job: Job? = null

    val emptyProgressState: Boolean get() = state == State.EMPTY_PROGRESS
    val emptyErrorState: Boolean get() = state == State.EMPTY_ERROR
    val emptyDataState: Boolean get() = state == State.EMPTY_DATA
    val pageProgressState: Boolean get() = state == State.PAGE_PROGRESS
    val isLastPage: Boolean get() = state == State.ALL_DATA

    protected abstract val stateView: StateView
    protected abstract suspend fun requestPage(page: Int): R
    protected abstract fun isEmptyPage(result: R): Boolean
    /** Replaces the data with the first page ([append] false) or appends a next page. */
    protected abstract fun putPage(result: R, append: Boolean)
    protected abstract fun clearData()
    protected abstract fun showData(show: Boolean)

    /** Reloads from the first page, keeping the shown data until the answer comes. */
    fun refresh() {
        // Any empty-state view still shown is hidden before the full-screen progress. In
        // EMPTY_PROGRESS or REFRESH a first-page load is already running, so the call is ignored.
        when (state) {
            State.EMPTY -> startEmptyProgress()
            State.EMPTY_ERROR -> { stateView.showEmptyError(false, null); startEmptyProgress() }
            State.EMPTY_DATA -> { stateView.showEmptyData(false); stateView.showEmptyView(false); startEmptyProgress() }
            State.DATA, State.ALL_DATA -> { state = State.REFRESH; stateView.showRefreshProgress(true); load(1) }
            State.PAGE_PROGRESS -> {
                // The page load is cancelled so it cannot append its items to data that the new
                // first page will replace.
                job?.cancel()
                state = State.REFRESH
                stateView.showPageProgress(false)
                stateView.showRefreshProgress(true)
                load(1)
            }
            State.EMPTY_PROGRESS, State.REFRESH, State.RELEASED -> Unit
        }
    }

    /**
     * Reloads every page loaded so far (their items changed on the server), page by page, with the refresh
     * progress shown; without data it is [refresh].
     */
    fun refreshAllPages() {
        // return refresh() compiles because both functions return Unit.
        if (state != State.DATA && state != State.ALL_DATA) return refresh()
        val lastPage = currentPage
        // Stays ALL_DATA if that was reached, and becomes ALL_DATA if a page in the range comes
        // back empty.
        var finalState = state
        job?.cancel()
        state = State.REFRESH
        stateView.showRefreshProgress(true)
        job = coroutineScope.launch {
            var error: Throwable? = null
            // With currentPage 3, pages 1, 2 and 3 are requested in turn. Page 1 replaces the
            // data, pages 2 and 3 append, and the view is updated once at the end.
            for (page in 1..lastPage) {
                val result = try {
                    requestPage(page)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    error = e
                    break
                }
                if (state == State.RELEASED) return@launch
                if (isEmptyPage(result)) {
                    // An empty first page goes through onPage while the state is REFRESH, so the
                    // data is cleared and the empty state is shown.
                    if (page == 1) {
                        onPage(page, result)
                        return@launch
                    }
                    finalState = State.ALL_DATA
                    break
                }
                putPage(result, append = page > 1)
                currentPage = page
            }
            // After a failure the pages stored so far stay shown, with state DATA. If page 2 of 3
            // fails, the data holds page 1, currentPage is 1 and loadNewPage asks for page 2.
            state = if (error == null) finalState else State.DATA
            stateView.showRefreshProgress(false)
            showData(true)
            error?.let(stateView::showErrorMessage)
        }
    }

    /** Drops the data and loads the first page again with the full-screen progress. */
    fun restart() {
        if (state == State.RELEASED) return
        job?.cancel()
        // Hides the view of the state being left, then clears and hides the data before the
        // full-screen progress.
        when (state) {
            State.EMPTY_ERROR -> stateView.showEmptyError(false, null)
            State.EMPTY_DATA -> { stateView.showEmptyData(false); stateView.showEmptyView(false) }
            State.REFRESH -> stateView.showRefreshProgress(false)
            State.PAGE_PROGRESS -> stateView.showPageProgress(false)
            else -> Unit
        }
        clearData()
        showData(false)
        startEmptyProgress()
    }

    fun loadNewPage() {
        // Only from DATA, so no second page load starts while one is running, after the last page,
        // or during a refresh.
        if (state != State.DATA) return
        state = State.PAGE_PROGRESS
        stateView.showPageProgress(true)
        load(currentPage + 1)
    }

    fun release() {
        // The state is set before cancelling, so a request that still returns is dropped by the
        // RELEASED check.
        state = State.RELEASED
        job?.cancel()
    }

    private fun startEmptyProgress() {
        state = State.EMPTY_PROGRESS
        stateView.showEmptyProgress(true)
        load(1)
    }

    private fun load(page: Int) {
        job?.cancel()
        job = coroutineScope.launch {
            val result = try {
                Result.success(requestPage(page))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (state == State.RELEASED) return@launch
            result.fold({ onPage(page, it) }, ::onError)
        }
    }

    private fun onPage(page: Int, result: R) {
        val empty = isEmptyPage(result)
        // A result that arrives in any other state is ignored.
        when (state) {
            State.EMPTY_PROGRESS, State.REFRESH -> {
                val wasRefresh = state == State.REFRESH
                // Set even for an empty first page, so currentPage becomes 1.
                currentPage = page
                if (empty) {
                    clearData()
                    state = State.EMPTY_DATA
                    hideFirstPageProgress(wasRefresh)
                    // A refresh takes the shown data away; an empty first load shows only the empty state.
                    if (wasRefresh) showData(false)
                    stateView.showEmptyData(true)
                    stateView.showEmptyView(true)
                } else {
                    putPage(result, append = false)
                    state = State.DATA
                    hideFirstPageProgress(wasRefresh)
                    showData(true)
                }
            }
            State.PAGE_PROGRESS -> {
                if (empty) {
                    // An empty next page leaves the data, currentPage and the shown list
                    // unchanged.
                    state = State.ALL_DATA
                    stateView.showPageProgress(false)
                } else {
                    currentPage = page
                    putPage(result, append = true)
                    state = State.DATA
                    stateView.showPageProgress(false)
                    showData(true)
                }
            }
            else -> Unit
        }
    }

    /**
     * A failed first load shows the full-screen error. A failed refresh or page load keeps the
     * data shown, returns to DATA and reports the error as a message.
     */
    private fun onError(error: Throwable) {
        when (state) {
            State.EMPTY_PROGRESS -> {
                state = State.EMPTY_ERROR
                stateView.showEmptyProgress(false)
                stateView.showEmptyError(true, error)
            }
            State.REFRESH -> {
                state = State.DATA
                stateView.showRefreshProgress(false)
                stateView.showErrorMessage(error)
            }
            State.PAGE_PROGRESS -> {
                state = State.DATA
                stateView.showPageProgress(false)
                stateView.showErrorMessage(error)
            }
            else -> Unit
        }
    }

    /**
     * The first page is requested from either EMPTY_PROGRESS or REFRESH, so it must hide the
     * progress that was shown for it.
     */
    private fun hideFirstPageProgress(wasRefresh: Boolean) {
        if (wasRefresh) stateView.showRefreshProgress(false) else stateView.showEmptyProgress(false)
    }
}
