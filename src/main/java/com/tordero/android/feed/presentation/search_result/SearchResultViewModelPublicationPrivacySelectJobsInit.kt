/*
 * Builds a new, empty HashMap from Long keys to coroutine Jobs.
 */
package com.tordero.android.feed.presentation.search_result

import kotlinx.coroutines.Job

private fun SearchResultViewModelPublicationPrivacySelectJobsInit() =
    HashMap<Long, Job>()
