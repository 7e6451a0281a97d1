/*
 * Supplies a new, empty HashMap from Long keys to coroutine Jobs on every call.
 */
package com.tordero.android.feed.presentation.player

import kotlinx.coroutines.Job

private object FavoriteClickJobsInit : () -> HashMap<Long, Job> {
    override fun invoke(): HashMap<Long, Job> {
        return hashMapOf()
    }
}
