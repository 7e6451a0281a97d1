/*
 * Refetches the current user and rewrites its cache, ignoring any cached copy.
 */
package com.tordero.android.user.domain.usecase

class InvalidateCurrentUserCacheUseCase(
    private val delegate: GetOrUpdateCurrentUserCacheUseCase
) {

    suspend operator fun invoke() {
        delegate(forceUpdate = true)
    }

}
