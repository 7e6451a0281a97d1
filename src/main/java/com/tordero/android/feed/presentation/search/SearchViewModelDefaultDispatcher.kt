/*
 * Supplies SearchViewModel's defaultDispatcher as a no-argument function object, each invocation
 * returning whatever getDefaultDispatcher gives back.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.core.domain.di.getDefaultDispatcher

import kotlinx.coroutines.CoroutineDispatcher

/** Инициализатор `defaultDispatcher` в [SearchViewModel]. */
internal object SearchViewModelDefaultDispatcher : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = getDefaultDispatcher()
}
