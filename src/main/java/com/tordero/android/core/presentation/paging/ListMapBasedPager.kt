/*
 * Fetches pages by key through PageFetcher on the given coroutine scope, stores their values in
 * PagerData under keys from KeyProvider, and exposes the result as a Flow of PagingState. refresh
 * and invalidate start a Refresh load from initialKey; loadNextPage either retries a failed
 * request or appends the page named by the last Data state's nextKey. Only one fetch is live at a
 * time, because each fetchPage cancels the previous job. Load progress lives in currentState,
 * while mutateData and clearAll change values without touching it and push snapshots through
 * dataUpdateSignals; flow merges both sources.
 */
package com.tordero.android.core.presentation.paging

import com.tordero.android.util.DebugUtils
import java.util.concurrent.CancellationException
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

/**
 * Pager implementation that uses [PagerData] to store values internally.
 */
class ListMapBasedPager<PageKey : Any, ValueKey : Any, Value : Any>(
    private val initialKey: PageKey,
    private val coroutineScope: CoroutineScope,
    private val pageFetcher: PageFetcher<PageKey, Value>,
    internal val valueKeyProvider: KeyProvider<ValueKey, Value>
) {
    /**
     * Holds the running fetch so the next fetchPage or release can cancel it.
     */
    private var currentLoadJob: Job? = null
    internal val pagerData = PagerData<ValueKey, Value>()

    /**
     * Null until the first load is requested; mapToPagingState turns null into
     * PagingState.initial().
     */
    internal val currentState = MutableStateFlow<State<PageKey, ValueKey, Value>?>(null)
    /**
     * Has no replay or buffer, so emit waits for current collectors, and a value emitted with no
     * collector is lost.
     */
    internal val dataUpdateSignals = MutableSharedFlow<PagingState<ValueKey, Value>>()

    /**
     * State changes re-read the stored data when mapped, and data-only changes arrive as ready
     * snapshots with the state left as it was.
     */
    val flow: Flow<PagingState<ValueKey, Value>> = merge(
        currentState.map { mapToPagingState(it) },
        dataUpdateSignals
    )

    /**
     * True only for a Data state whose nextKey is null; Loading, Error and the null start state
     * all give false.
     */
    val endOfPaginationReached: Boolean
        get() = currentState.value?.endOfPaginationReached == true

    fun refresh() {
        debugLog("refresh()")
        requestInitialLoad()
    }

    /**
     * Values are dropped before loading, so collectors see empty data during the Refresh; refresh
     * keeps old values until handleLoadedPage resets them on the initialKey page.
     */
    fun invalidate() {
        debugLog("invalidate()")
        pagerData.reset()
        requestInitialLoad()
    }

    fun loadNextPage() {
        // Nothing starts while a load is running or the end is reached; a failed page is then
        // fetched again before any new key is tried.
        if (!canLoadNewPage()) return
        if (canRetryFailedRequest()) {
            retry()
            return
        }

        val nextKey = getNextPageKey()
        // At this point null means no load has run yet (state still null), since a Data state with
        // no nextKey was stopped by canLoadNewPage.
        if (nextKey == null) {
            debugLog("Next key is null, not fetching a new page.")
            return
        }

        debugLog("loadNextPage(nextKey: $nextKey)")
        setLoadingState(LoadType.Append)
        fetchPage(nextKey)
    }

    fun retry() {
        // Does nothing unless the state is Error, and reuses both the failed key and its recorded
        // load type.
        val errorState = currentState.value as? State.Error<PageKey, ValueKey, Value> ?: return
        val (loadType, retryKey, _) = errorState
        debugLog("retry(loadType: $loadType, retryKey: $retryKey)")
        setLoadingState(errorState.loadType)
        fetchPage(errorState.retryKey)
    }

    fun release() {
        currentLoadJob?.cancel()
    }

    fun getValue(key: ValueKey): Value? {
        return pagerData.getValue(key)
    }

    fun mutateData(
        dispatcher: CoroutineDispatcher,
        action: PagerData<ValueKey, Value>.MutationScope.() -> Unit
    ) {
        coroutineScope.launch {
            // The mutation runs on the caller's dispatcher; mutate's result decides whether a
            // snapshot is emitted.
            val hasDataChanged = withContext(dispatcher) {
                pagerData.mutate(action)
            }
            if (hasDataChanged) {
                dataUpdateSignals.emit(mapToPagingState(currentState.value))
            }
        }
    }

    fun clearAll() {
        // Empty data returns without launching, so no update is emitted.
        if (pagerData.isEmpty()) return

        coroutineScope.launch {
            pagerData.reset()
            dataUpdateSignals.emit(mapToPagingState(currentState.value))
        }
    }

    internal fun mapToPagingState(
        state: State<PageKey, ValueKey, Value>?
    ): PagingState<ValueKey, Value> {
        if (state == null) return PagingState.initial()

        // Every state carries the full current data snapshot; only the loading and error fields
        // differ.
        val pagingData = pagerData.asPagingData()
        return when (state) {
            is State.Loading -> PagingState(
                data = pagingData,
                loading = state.loadType,
                error = null
            )
            is State.Data -> PagingState(
                data = pagingData,
                loading = null,
                error = null
            )
            is State.Error -> PagingState(
                data = pagingData,
                loading = null,
                error = PagingState.Error(state.loadType, state.throwable)
            )
        }
    }

    private fun requestInitialLoad() {
        setLoadingState(LoadType.Refresh)
        fetchPage(initialKey)
    }

    private fun canLoadNewPage(): Boolean {
        if (currentState.value is State.Loading<*, *, *>) return false
        if (endOfPaginationReached) {
            debugLog("endOfPaginationReached = true, not loading any more pages.")
            return false
        }

        return true
    }

    private fun canRetryFailedRequest(): Boolean {
        return currentState.value is State.Error<PageKey, ValueKey, Value>
    }

    private fun getNextPageKey(): PageKey? {
        val currentStateValue = currentState.value
        if (currentStateValue is State.Data<PageKey, ValueKey, Value>) {
            if (currentStateValue.nextKey != null) {
                return currentStateValue.nextKey
            }
        }

        return null
    }

    private fun setLoadingState(loadType: LoadType) {
        debugLog("setLoadingState(loadType: $loadType)")
        currentState.value = State.Loading(loadType)
    }

    private fun fetchPage(key: PageKey) {
        debugLog("fetchPage(key: $key)")

        // For example, calling refresh during an append cancels the append so its page is never
        // added.
        currentLoadJob?.cancel()
        currentLoadJob = coroutineScope.launch {
            try {
                val loadResult = pageFetcher.fetchPage(key)
                // An Error wrapping a cancellation is discarded like a cancelled call, leaving
                // currentState at the Loading value set before the fetch.
                if (canHandleLoadResult(loadResult)) {
                    handleLoadResult(loadResult, key)
                }
            } catch (e: CancellationException) {
                Timber.e(e)
                debugLog("Ignoring fetchPage() result since the call was cancelled.")
            }
        }
    }

    private fun canHandleLoadResult(loadResult: LoadResult<PageKey, Value>): Boolean {
        return (loadResult is LoadResult.Error && loadResult.throwable is CancellationException).not()
    }

    private fun handleLoadResult(
        loadResult: LoadResult<PageKey, Value>,
        currentKey: PageKey
    ) {
        when (loadResult) {
            is LoadResult.Page -> handleLoadedPage(loadResult, currentKey)
            is LoadResult.Error -> handleLoadError(loadResult, currentKey)
        }
    }

    private fun handleLoadedPage(
        page: LoadResult.Page<PageKey, Value>,
        currentKey: PageKey
    ) {
        debugLog("handleLoadedPage:")
        debugLog(page.toString())

        // The initialKey page replaces all stored values; any other key appends to them.
        if (currentKey == initialKey) pagerData.reset()

        pagerData.mutate {
            // Each value is stored under the key KeyProvider derives from it.
            page.data.forEach { add(valueKeyProvider.getKeyFor(it), it) }
        }
        // The state was Loading before this, so the new Data always differs and the StateFlow
        // emits, which re-maps the just-added data.
        currentState.value = State.Data(page.nextKey)
    }

    private fun handleLoadError(
        error: LoadResult.Error<PageKey, Value>,
        currentKey: PageKey
    ) {
        // The type comes from whether data exists, not from the request: a failed refresh() that
        // kept old values is reported as Append, while a failed first load is Refresh.
        val loadType = if (pagerData.isEmpty()) LoadType.Refresh else LoadType.Append
        errorLog(error.throwable, "handleLoadError(loadType: $loadType)")
        currentState.value = State.Error(loadType, currentKey, error.throwable)
    }

    private fun debugLog(any: Any) {
        if (isLogEnabled()) Timber.d("$any")
    }

    private fun errorLog(throwable: Throwable, message: String) {
        if (isLogEnabled()) Timber.e(throwable, message)
    }

    private fun isLogEnabled() = DebugUtils.isDebuggingEnabled

    /**
     * Tracks load progress only; the loaded values themselves live in pagerData.
     */
    sealed interface State<out PageKey : Any, out ValueKey : Any, out Value : Any> {

        val endOfPaginationReached: Boolean

        data class Loading<PageKey : Any, ValueKey : Any, Value : Any>(val loadType: LoadType) : State<PageKey, ValueKey, Value> {

            override val endOfPaginationReached: Boolean = false

            override fun toString(): String {
                return """State.Loading(
                    |  loadType: $loadType,
                    |  endOfPaginationReached: $endOfPaginationReached
                    |)
                """.trimMargin()
            }
        }

        data class Data<PageKey : Any, ValueKey : Any, Value : Any>(val nextKey: PageKey?) : State<PageKey, ValueKey, Value> {

            override val endOfPaginationReached: Boolean get() = nextKey == null

            override fun toString(): String {
                return """State.Data(
                    |  nextKey: $nextKey,
                    |  endOfPaginationReached: $endOfPaginationReached
                    |)
                """.trimMargin()
            }
        }

        /**
         * retryKey is the key whose fetch failed, read back by retry.
         */
        data class Error<PageKey : Any, ValueKey : Any, Value : Any>(
            val loadType: LoadType,
            val retryKey: PageKey,
            val throwable: Throwable
        ) : State<PageKey, ValueKey, Value> {

            override val endOfPaginationReached: Boolean = false

            override fun toString(): String {
                return """State.Error(
                    |  loadType: $loadType,
                    |  endOfPaginationReached: $endOfPaginationReached
                    |)
                """.trimMargin()
            }
        }
    }
}
