/*
 * Removes every recent search entry through one repository call that takes no arguments.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class ClearAllRecentSearchesUseCase(private val feedRepository: FeedRepository) {

    suspend operator fun invoke() {
        feedRepository.clearAllRecentSearches()
    }
}
