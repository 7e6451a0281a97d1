/*
 * Each invoke returns a new empty HashMap from Long keys to Job, never a shared instance.
 */
package com.tordero.android.feed.presentation.search_result

import java.util.HashMap

import kotlinx.coroutines.Job

/** Фабрика, которая инициализирует [HashMap] для [SearchResultViewModel.favoriteClickJobs]. */
object FavoriteClickJobsFactory : () -> HashMap<Long, Job> {
    override fun invoke(): HashMap<Long, Job> {
        return HashMap()
    }
}
