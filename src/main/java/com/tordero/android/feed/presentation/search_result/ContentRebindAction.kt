/*
 * Calls bindContent on viewModel.uiDispatcher, suspending the caller until the rebind returns,
 * whatever dispatcher it started on.
 */
package com.tordero.android.feed.presentation.search_result

import kotlinx.coroutines.withContext

/** Действие, которое перепривязывает контент на UI-диспетчере. */
class ContentRebindAction(private val viewModel: SearchResultViewModel) {
    suspend operator fun invoke() {
        withContext(viewModel.uiDispatcher) {
            viewModel.bindContent()
        }
    }
}
