/*
 * Reports a publication by handing its id and the report text to the repository. Nothing is
 * returned.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class ReportPublicationUseCase(
        private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(publicationId: Long, report: String) {
        feedRepository.reportPublication(publicationId, report)
    }
}
