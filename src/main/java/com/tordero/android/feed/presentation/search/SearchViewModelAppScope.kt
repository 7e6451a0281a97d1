/*
 * Supplies SearchViewModel's appScope as a no-argument function object whose every invocation
 * returns what getApplicationScope gives.
 */
package com.tordero.android.feed.presentation.search

import com.tordero.android.core.domain.di.getApplicationScope

import kotlinx.coroutines.CoroutineScope

/** Инициализатор `appScope` в [SearchViewModel]. */
internal object SearchViewModelAppScope : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = getApplicationScope()
}
