/*
 * Reports a short video by passing its id and the report text directly to the repository.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository

class ReportShortVideoUseCase(private val ummaShortsRepository: UmmaShortsRepository) {

    suspend operator fun invoke(shortVideoId: Long, report: String) {
        ummaShortsRepository.reportShortVideo(shortVideoId, report)
    }
}
