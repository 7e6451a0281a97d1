/*
 * Fetches one short video by id from the repository and passes the nullable result through
 * unchanged for the caller to handle.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository

class GetShortVideoByIdUseCase(
    private val ummaShortsRepository: UmmaShortsRepository,
) {

    suspend operator fun invoke(videoId: Long): ShortVideoModel? {
        return ummaShortsRepository.getShortVideoById(videoId)
    }
}
