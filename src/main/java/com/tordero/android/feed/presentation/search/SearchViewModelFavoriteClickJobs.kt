/*
 * Creates the Long-keyed map of Job objects used as favoriteClickJobs; each invocation yields a
 * new, empty HashMap.
 */
package com.tordero.android.feed.presentation.search

import java.util.HashMap

import kotlinx.coroutines.Job

/** Инициализатор `favoriteClickJobs` в [SearchViewModel]. */
internal object SearchViewModelFavoriteClickJobs : () -> HashMap<Long, Job> {
    override fun invoke(): HashMap<Long, Job> = HashMap<Long, Job>()
}
