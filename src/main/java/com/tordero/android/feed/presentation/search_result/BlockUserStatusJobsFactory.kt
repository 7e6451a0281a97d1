/*
 * Hands out a new, empty HashMap of Long keys to coroutine Jobs each time it is invoked.
 */
package com.tordero.android.feed.presentation.search_result

import java.util.HashMap
import kotlinx.coroutines.Job

internal object BlockUserStatusJobsFactory : () -> HashMap<Long, Job> {
    override fun invoke(): HashMap<Long, Job> = HashMap()
}
