/*
 * Returns a fresh, empty HashMap keyed by Long holding coroutine Jobs.
 */
package com.tordero.android.feed.presentation.search_result

import kotlinx.coroutines.Job

private fun SearchResultViewModelReactionPickJobsInit() =
    HashMap<Long, Job>()
