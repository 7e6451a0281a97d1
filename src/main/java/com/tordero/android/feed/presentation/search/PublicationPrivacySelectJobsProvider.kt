/*
 * Returns a fresh, empty map of Long keys to coroutine Jobs each call.
 */
package com.tordero.android.feed.presentation.search

import kotlinx.coroutines.Job

internal object PublicationPrivacySelectJobsProvider : () -> HashMap<Long, Job> {
    override fun invoke(): HashMap<Long, Job> {
        return HashMap()
    }
}
