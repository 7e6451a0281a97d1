/*
 * Keeps a flat list that mirrors a paginator's pages, plus optional progress, empty and error
 * marker items, and pushes it to a ViewController. Binding registers a page-state controller and
 * refresh, resize and replace listeners on the paginator, keyed by this object's hash code. A
 * change on the next page edits the end of the list, a change on the previous page edits the
 * front, and any other page rebuilds the list from the paginator's snapshot and toggles the
 * empty-screen indicators. Page events are ignored during a refresh or resize, and the list is
 * rebuilt from a snapshot when either ends.
 */
package com.tordero.android.core.presentation.recyclerview

import com.tordero.android.core.presentation.recyclerview.paginator.MapArrayPaginator
import com.tordero.android.core.presentation.recyclerview.paginator.MapArrayPaginator.PageState

/**
 * Each factory lambda is invoked with the page number and returns the marker item to show; when it
 * is null, the PageState itself is used. A marker kind is only added or removed when its add flag
 * is true.
 */
class PageStateHandler<T>(
	private val addPageProgressState: Boolean = false,
	private val nextPageProgress: ((page: Int) -> Any)? = null,
	private val prevPageProgress: ((page: Int) -> Any)? = null,

	private val addErrorState: Boolean = false,
	private val nextPageError: ((errorThrowable: Int) -> Any)? = null,
	private val prevPageError: ((errorThrowable: Int) -> Any)? = null,

	private val addEmptyState: Boolean = false,
	private val nextPageEmpty: ((page: Int) -> Any)? = null,
	private val prevPageEmpty: ((page: Int) -> Any)? = null,
	private val viewController: ViewController<T>,
	paginatorProvider: (() -> MapArrayPaginator<*>)? = null
) {
	interface ViewController<T> {
		fun showRefresh(show: Boolean) {}
		fun showEmptyProgress(show: Boolean) {}
		fun showEmptyData(show: Boolean) {}
		fun showEmptyError(show: Boolean, error: Throwable?) {}
		fun changeDataOrState(data: List<T>) {}
	}

	/**
	 * Key for registering and later removing this handler's listeners on the paginator.
	 */
	private val idObserver = hashCode()
	private var paginator: MapArrayPaginator<*>? = null
	/**
	 * Items currently handed to the view: previous-page markers at the front, page data, next-page
	 * markers at the end.
	 */
	private val snapshotData = mutableListOf<Any>()

	/**
	 * Last seen refresh and resize flags, compared with each new value so the true-to-false
	 * transition can be detected.
	 */
	private var isRefreshing = false
	private var isResizing = false

	init {
		if (paginatorProvider != null) {
			bindPaginator(paginatorProvider())
		}
	}

	fun bindPaginator(paginator: MapArrayPaginator<*>) {
		this.paginator = paginator
		paginator.setPageStateController { page, oldPageState, currentPageState ->
			handle(page, oldPageState, currentPageState)
		}

		// Copied before the listeners attach, so the first callback compares against the
		// paginator's actual state.
		isRefreshing = paginator.isRefreshing
		isResizing = paginator.isResizing

		paginator.setRefreshStateListener(idObserver) {
			// Rebuilds only when the flag goes from true to false; false to false and true to true
			// just store the value.
			if (isRefreshing != it && !it) {
				snapshotData.clear()
				snapshotData.addAll(snapshot())
				changeDataOrState(snapshotData)
			}

			isRefreshing = it
		}

		paginator.setResizeStateListener(idObserver) {
			if (isResizing != it && !it) {
				snapshotData.clear()
				snapshotData.addAll(snapshot())
				changeDataOrState(snapshotData)
			}

			isResizing = it
		}

		// Replaces the item that is the same reference as the old state; the view is notified even
		// when no item matches.
		paginator.setReplaceStateListener(idObserver) { page, dataIndex, dataInterval, oldItemsState, newItemsState ->

			val index = snapshotData.indexOfFirst { it === oldItemsState }
			if (index != -1) {
				// Throws if a match exists but the new state is null.
				snapshotData[index] = newItemsState!!
			}

			changeDataOrState(snapshotData)
		}
	}

	fun unbindPaginator() {
		paginator?.removeResizeStateListener(idObserver)
		paginator?.removeRefreshStateListener(idObserver)
		// Listeners without a remove call are overwritten with no-op lambdas; each call does
		// nothing when no paginator is bound.
		paginator?.setReplaceStateListener(idObserver) { _, _, _, _, _ -> }
		paginator?.setPageStateController { _, _, _ -> }
		paginator = null
	}

	private fun handle(page: Int, oldPageState: PageState?, currentPageState: PageState?) {
		// Dropped events are covered by the full snapshot taken when the refresh or resize ends.
		if (isResizing || isRefreshing) return
		if (paginator!!.isNextPage(page)) {
            // Removes the trailing marker left by the old state, but only if that kind of marker
            // was added.
            if (oldPageState is PageState.Progress && addPageProgressState
                || (oldPageState is PageState.Empty && addEmptyState)
                || (oldPageState is PageState.Error && addErrorState)) {
                snapshotData.removeLastOrNull()
            }

			if (currentPageState is PageState.Progress) {
				if (addPageProgressState) {
                    snapshotData += (nextPageProgress?.invoke(page)
						?: currentPageState)
                }
			} else if (currentPageState is PageState.Empty) {
				if (addEmptyState) {
                    snapshotData += (nextPageEmpty?.invoke(page)
						?: currentPageState)
                }
			} else if (currentPageState is PageState.Error) {
				if (addErrorState) {
                    snapshotData += (nextPageError?.invoke(page)
						?: currentPageState)
                }
			} else if (currentPageState is PageState.Data || currentPageState is PageState.Refresh) {
				snapshotData.addAll(getDataFromState(currentPageState))
			} else if (currentPageState == null && oldPageState is PageState.Data) {
				snapshotData.removeAll(getDataFromState(oldPageState))
			}

			changeDataOrState(snapshotData)
		} else if (paginator!!.isPrevPage(page)) {
            if (oldPageState is PageState.Progress && addPageProgressState
                || (oldPageState is PageState.Empty && addEmptyState)
                || (oldPageState is PageState.Error && addErrorState)) {
                snapshotData.removeFirstOrNull()
            }

			if (currentPageState is PageState.Progress) {
				if (addPageProgressState) {
                    snapshotData.add(0, (prevPageProgress?.invoke(page)
						?: currentPageState))
                }
			} else if (currentPageState is PageState.Empty) {
				if (addEmptyState) {
                    snapshotData.add(
                        0, (prevPageEmpty?.invoke(page) ?: currentPageState)
                    )
                }
			} else if (currentPageState is PageState.Error) {
				if (addErrorState) {
                    snapshotData.add(0, (prevPageError?.invoke(page)
						?: currentPageState))
                }
			} else if (currentPageState is PageState.Data || currentPageState is PageState.Refresh) {
				snapshotData.addAll(0, getDataFromState(currentPageState))
			} else if (currentPageState == null && oldPageState is PageState.Data) {
				snapshotData.removeAll(getDataFromState(oldPageState))
			}

			changeDataOrState(snapshotData)
		} else {
			// Any other page is treated as the current one: update the empty-screen indicators,
			// then rebuild from that page's snapshot.
			viewController.showEmptyProgress(currentPageState == PageState.Progress)
			viewController.showEmptyData(currentPageState == PageState.Empty)
			viewController.showEmptyError(currentPageState is PageState.Error, (currentPageState as? PageState.Error)?.exception)

			snapshotData.clear()
			snapshotData.addAll(snapshot(page))

            // An empty snapshot is not pushed, so the view is not handed an empty list here.
            if (snapshotData.isNotEmpty()) {
                changeDataOrState(snapshotData)
            }
		}
	}

	/**
	 * Any state that is not Data is cast to Refresh, so callers pass only Data or Refresh.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun getDataFromState(state: PageState?): List<Any> {
		return if (state is PageState.Data) {
			state.data
		} else {
			(state as PageState.Refresh).data
		} as List<Any>
	}

	/**
	 * Defaults to the paginator's current page and requires a bound paginator.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun snapshot(page: Int = paginator!!.getCurrentPage()) = paginator!!.snapshot(page) as List<Any>

	/**
	 * Hands the view the live snapshotData list itself, which may hold marker objects alongside T
	 * items.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun changeDataOrState(data: List<Any> = snapshotData) = viewController.changeDataOrState(data as List<T>)
}
