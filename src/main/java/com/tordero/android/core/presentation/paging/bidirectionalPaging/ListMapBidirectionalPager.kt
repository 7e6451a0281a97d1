/*
 * Loads pages in both directions around an initial key, keeping the loaded values in an ordered,
 * keyed PagerData and publishing them as a stream of PagingState. Public calls such as refresh,
 * invalidate, loadPage and retry move a private State through Loading and then to Data or Error.
 * fetchPage runs at most one job at a time in the given scope and cancels the previous one. Each
 * result is written into pagerData before the state becomes Data with the page's next and prev
 * keys. The flow merges state changes with extra emissions from mutateData, so edits to the data
 * alone also reach collectors.
 */
package com.tordero.android.core.presentation.paging.bidirectionalPaging

import com.tordero.android.core.presentation.paging.KeyProvider
import com.tordero.android.core.presentation.paging.LoadType
import com.tordero.android.core.presentation.paging.PagerData
import com.tordero.android.core.presentation.paging.PagingState
import com.tordero.android.util.DebugUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import timber.log.Timber

class ListMapBidirectionalPager<PageKey : Any, ValueKey : Any, Value : Any>(
    private val initialKey: PageKey,
    private val initialDirection: LoadDirection? = null,
    private val coroutineScope: CoroutineScope,
    private val pageFetcher: DirectedPageFetcher<PageKey, Value>,
    private val valueKeyProvider: KeyProvider<ValueKey, Value>,
) {
    /**
     * Holds every loaded value in order, keyed through valueKeyProvider. Load handling, getValue
     * and mutateData all share this one instance.
     */
    private val pagerData: PagerData<ValueKey, Value> = PagerData()
    /**
     * Stays null until the first refresh or invalidate, and mapToPagingState turns null into
     * PagingState.initial(). A Loading value also acts as the lock that makes canLoadNewPage
     * refuse new page requests.
     */
    private val currentState: MutableStateFlow<State<PageKey, ValueKey, Value>?> =
        MutableStateFlow(null)
    /**
     * Needed because mutateData changes pagerData without changing currentState. A StateFlow does
     * not re-emit an equal value, so the mapped flow alone would not report the change.
     */
    private val dataUpdateSignals: MutableSharedFlow<PagingState<ValueKey, Value>> =
        MutableSharedFlow()

    /**
     * fetchPage cancels this job before launching a new one, and release cancels it.
     */
    private var currentLoadJob: Job? = null

    /**
     * Both sources read pagerData when they emit, so each PagingState holds the data as it is at
     * that moment.
     */
    val flow: Flow<PagingState<ValueKey, Value>> = merge(
        currentState.map {
            mapToPagingState(it)
        },
        dataUpdateSignals
    )

    fun getValue(key: ValueKey): Value? {
        return pagerData.getValue(key)
    }

    fun getValue(index: Int): Value {
        return pagerData.getValue(index)
    }


    /**
     * Triggers a refresh. Use [invalidate] if refresh should clear any of the existing
     * data otherwise known reusable to the downstream.
     */
    fun refresh() {
        debugLog("refresh()")
        // Existing values stay visible while loading, and handleLoadedPage resets them when the
        // page for initialKey arrives.
        requestInitialLoad()
    }

    /**
     * Clears the existing data and immediately fetches new data with the pager operating in
     * [LoadType.Refresh] state (e.g shimmers works in the presentation ui as if it were
     * the first data set).
     */
    fun invalidate() {
        debugLog("invalidate()")
        // Clearing first means the Loading(Refresh) emission already carries empty data.
        pagerData.reset()
        requestInitialLoad()
    }

    fun loadPage(direction: LoadDirection) {
        when (direction) {
            LoadDirection.Down -> loadNextPage()
            LoadDirection.Up -> loadPrevPage()
        }
    }

    /**
     * Does nothing unless the state is Error. The key and load type come from that error, while
     * loadDirection only goes to the fetcher and decides where the values are placed.
     */
    fun retry(loadDirection: LoadDirection) {
        val state = currentState.value

        if (state is State.Error) {
            val loadType = state.loadType
            val retryKey = state.retryKey

            debugLog("loadPage(loadType: $loadType, retryKey: $retryKey), loadDirection: $loadDirection")
            setLoadingState(loadType)
            fetchPage(retryKey, loadDirection)
        }
    }

    fun release() {
        currentLoadJob?.cancel()
    }


    /**
     * Perform a mutation on the underlying [PagerData]. If there have been any changes, this also
     * triggers a new [PagingState] to notify the system of a change in data.
     *
     * @param dispatcher
     * Coroutine dispatcher that performs the [PagerData] mutation.
     */
    fun mutateData(
        dispatcher: CoroutineDispatcher,
        action: PagerData<ValueKey, Value>.MutationScope.() -> Unit
    ): Unit {
        // The mutation runs asynchronously in coroutineScope, so this returns before pagerData has
        // changed.
        coroutineScope.launch {
            val hasChanged = withContext(dispatcher) {
                pagerData.mutate(action)
            }
            // No emission when mutate reports no change.
            if (hasChanged) {
                // Reuses the current state, so a loading or error indication stays as it is while
                // the data is refreshed.
                dataUpdateSignals.emit(mapToPagingState(currentState.value))
            }
        }
    }

    private fun isPaginationReachedEnd(direction: LoadDirection): Boolean {
        // Only a Data state can report the end; null, Loading and Error all give false.
        return currentState.value?.isPaginationReachedEnd(direction) == true
    }

    private fun loadNextPage() {
        if (!canLoadNewPage(LoadDirection.Down)) return

        // A pending error is retried before any new page, even when the caller asked for the other
        // direction. For example, after a failed Prepend, a Down request retries Up.
        if (canRetryFailedRequest()) {
            val failedType = (currentState.value as? State.Error)?.loadType
            // Refresh and Append errors both retry Down here.
            retry(if (failedType == LoadType.Prepend) LoadDirection.Up else LoadDirection.Down)
        } else {
            val nextKey = getPageKey(LoadDirection.Down)
            // getPageKey gives null outside a Data state, so before the first load (state null)
            // loadPage does nothing.
            if (nextKey == null) {
                debugLog("Next key is null, not fetching a new page.")
                return
            }
            debugLog("loadNextPage(nextKey: $nextKey)")
            setLoadingState(LoadType.Append)
            fetchPage(nextKey, LoadDirection.Down)
        }
    }

    private fun loadPrevPage() {
        if (!canLoadNewPage(LoadDirection.Up)) return

        if (canRetryFailedRequest()) {
            val failedType = (currentState.value as? State.Error)?.loadType
            // Refresh and Prepend errors both retry Up here.
            retry(if (failedType == LoadType.Append) LoadDirection.Down else LoadDirection.Up)
        } else {
            val prevKey = getPageKey(LoadDirection.Up)
            if (prevKey == null) {
                debugLog("Prev key is null, not fetching a new page.")
                return
            }
            debugLog("loadPrevPage(prevKey: $prevKey)")
            setLoadingState(LoadType.Prepend)
            fetchPage(prevKey, LoadDirection.Up)
        }
    }

    /**
     * Current load state of the pager.
     */
    private sealed interface State<PageKey : Any, ValueKey : Any, Value : Any> {

        /**
         * Neither Loading nor Error can report the end of pagination, so canLoadNewPage decides
         * only by their type.
         */
        data class Loading<PageKey : Any, ValueKey : Any, Value : Any>(
            val loadType: LoadType
        ) : State<PageKey, ValueKey, Value> {

            override fun isPaginationReachedEnd(direction: LoadDirection): Boolean {
                return false
            }

            override fun toString(): String {
                return """State.Loading(
                    |  loadType: $loadType,
                    |  endOfPaginationReached: false
                    |)
                """.trimMargin()
            }
        }

        data class Error<PageKey : Any, ValueKey : Any, Value : Any>(
            val loadType: LoadType,
            val retryKey: PageKey,
            val throwable: Throwable
        ) : State<PageKey, ValueKey, Value> {

            override fun isPaginationReachedEnd(direction: LoadDirection): Boolean {
                return false
            }

            override fun toString(): String {
                return """State.Error(
                    |  loadType: $loadType,
                    |  endOfPaginationReached: false
                    |)
                """.trimMargin()
            }

        }

        /**
         * A null key marks the end in that direction. For example, a prevKey of null makes
         * isPaginationReachedEnd(Up) true.
         */
        data class Data<PageKey : Any, ValueKey : Any, Value : Any>(
            val nextKey: PageKey?,
            val prevKey: PageKey?
        ) : State<PageKey, ValueKey, Value> {

            override fun isPaginationReachedEnd(direction: LoadDirection): Boolean {
                return when (direction) {
                    LoadDirection.Down -> nextKey == null
                    LoadDirection.Up -> prevKey == null
                }
            }

            override fun toString(): String {
                val endOfPaginationReachedUp = isPaginationReachedEnd(LoadDirection.Up)
                val endOfPaginationReachedDown = isPaginationReachedEnd(LoadDirection.Down)

                return """State.Data(
                    |  nextKey: $nextKey,
                    |  prevKey: $prevKey,
                    |  endOfPaginationReached Up: $endOfPaginationReachedUp
                    |  endOfPaginationReached Down: $endOfPaginationReachedDown
                    |)
                """.trimMargin()
            }

        }

        fun isPaginationReachedEnd(direction: LoadDirection): Boolean

    }

    private fun mapToPagingState(
        state: State<PageKey, ValueKey, Value>?
    ): PagingState<ValueKey, Value> {
        return when (state) {
            // Before any load the flow emits PagingState.initial() rather than a state built from
            // pagerData.
            null -> PagingState.initial()
            is State.Loading -> {
                PagingState(
                    data = pagerData.asPagingData(),
                    loading = state.loadType,
                    error = null
                )
            }
            is State.Data -> {
                PagingState(
                    data = pagerData.asPagingData(),
                    loading = null,
                    error = null
                )
            }
            is State.Error -> {
                PagingState(
                    data = pagerData.asPagingData(),
                    loading = null,
                    error = PagingState.Error(state.loadType, state.throwable)
                )
            }
        }
    }

    private fun requestInitialLoad() {
        // If this load fails, the error is recorded as Refresh because the direction is null or
        // the list is empty.
        setLoadingState(LoadType.Refresh)
        // initialDirection may be null, which the fetcher receives as is and which
        // handleLoadedPage treats as reset-then-append.
        fetchPage(initialKey, initialDirection)
    }

    private fun canLoadNewPage(direction: LoadDirection): Boolean {
        val currentState = currentState.value

        // Any active load, including a refresh, blocks page requests. A running job is therefore
        // only replaced through refresh, invalidate or retry.
        if (currentState is State.Loading) {
            // A request is already active, return
            return false
        }

        if (isPaginationReachedEnd(direction)) {
            debugLog("isPaginationReachedEnd == true, not loading any more pages.")
            return false
        } else {
            return true
        }
    }

    private fun canRetryFailedRequest(): Boolean {
        val currentState = currentState.value
        return currentState is State.Error
    }

    private fun getPageKey(direction: LoadDirection): PageKey? {
        return when (val state = currentState.value) {
            is State.Data -> {
                when (direction) {
                    LoadDirection.Down -> state.nextKey
                    LoadDirection.Up -> state.prevKey
                }
            }
            else -> null
        }
    }

    private fun setLoadingState(loadType: LoadType) {
        debugLog("setLoadingState(loadType: $loadType)")
        currentState.value = State.Loading(loadType)
    }

    private fun fetchPage(key: PageKey, loadDirection: LoadDirection?) {
        debugLog("fetchPage(key: $key)")
        // A cancelled job never reaches handleLoadResult, so a refresh started during an append
        // wins.
        currentLoadJob?.cancel()
        currentLoadJob = coroutineScope.launch {
            // The fetcher gets the direction too, which is null for the initial load unless
            // initialDirection was set.
            val loadResult = pageFetcher.fetchPage(key, loadDirection)
            handleLoadResult(loadResult, key, loadDirection)
        }
    }

    private fun handleLoadResult(
        loadResult: DirectedLoadResult<PageKey, Value>,
        currentKey: PageKey,
        loadDirection: LoadDirection?
    ) {
        when (loadResult) {
            is DirectedLoadResult.Page -> {
                handleLoadedPage(loadResult, currentKey, loadDirection)
            }
            is DirectedLoadResult.Error -> {
                handleLoadError(loadResult, currentKey, loadDirection)
            }
        }
    }

    private fun handleLoadedPage(
        page: DirectedLoadResult.Page<PageKey, Value>,
        currentKey: PageKey,
        loadDirection: LoadDirection?
    ) {
        debugLog("handleLoadedPage:")
        debugLog(page.toString())

        // The reset depends on the key as well as the direction. Any page fetched with a key equal
        // to initialKey clears the list, even a directed one.
        if (currentKey == initialKey || loadDirection == null) {
            pagerData.reset()
        }

        pagerData.mutate {
            page.data.forEach { value ->
                val valueKey = valueKeyProvider.getKeyFor(value)
                // Up inserts each value at index 0 in turn, while Down and null append in page
                // order.
                if (loadDirection == LoadDirection.Up) {
                    add(0, valueKey, value)
                } else {
                    add(valueKey, value)
                }
            }
        }
        // Both keys are replaced by the latest page's keys, so a Down page's prevKey overwrites
        // the one stored before.
        currentState.value = State.Data(page.nextKey, page.prevKey)
    }


    private fun handleLoadError(
        error: DirectedLoadResult.Error<PageKey, Value>,
        currentKey: PageKey,
        loadDirection: LoadDirection?
    ) {
        // if the list is empty, then this must have been a initial fetch
        val loadType = if (pagerData.isEmpty() || loadDirection == null) {
            LoadType.Refresh
        } else {
            when (loadDirection) {
                LoadDirection.Down -> LoadType.Append
                LoadDirection.Up -> LoadType.Prepend
            }
        }

        debugLog("handleLoadError(loadType: $loadType)")
        // The failing key is kept as retryKey, so retry fetches that same page again.
        currentState.value = State.Error(loadType, currentKey, error.throwable)
    }

    //region Debug logging functions

    private fun debugLog(value: Any) {
        // Messages are built and sent to Timber only while DebugUtils.isDebuggingEnabled is true.
        if (DebugUtils.isDebuggingEnabled) {
            Timber.tag("MapBasedPager").d(value.toString())
        }
    }
    //endregion
}
