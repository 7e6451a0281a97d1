/*
 * Refreshes or loads the cached current user through its use case, suspending until that finishes.
 */
package com.tordero.android.feed.presentation.publication

internal suspend fun PublicationViewModel.loadCurrentUserCache() {
    getOrUpdateCurrentUserCacheUseCase.invoke()
}
