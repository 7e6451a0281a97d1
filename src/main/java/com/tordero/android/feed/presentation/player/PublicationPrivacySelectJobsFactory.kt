/*
 * Supplies a new, empty HashMap from Long keys to coroutine Jobs on each call.
 */
package com.tordero.android.feed.presentation.player

import java.util.HashMap

import kotlinx.coroutines.Job

internal object PublicationPrivacySelectJobsFactory : () -> HashMap<Long, Job> {
    override fun invoke(): HashMap<Long, Job> = HashMap()
}
