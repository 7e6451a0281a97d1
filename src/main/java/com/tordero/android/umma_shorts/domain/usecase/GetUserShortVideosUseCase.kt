/*
 * Fetches one page of a user's short videos by handing the user id and page number straight to the
 * repository and returning its list unchanged.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository

class GetUserShortVideosUseCase(private val ummaShortsRepository: UmmaShortsRepository) {

    suspend operator fun invoke(userId: Long, page: Int): List<ShortVideoModel> {
        return ummaShortsRepository.getUserShortVideos(userId, page)
    }
}
