/*
 * Sends a reaction id for a short video to the repository and returns the model the repository
 * gives back; only the given model's id is read.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository

class UpdateReactionShortVideoUseCase constructor(
    private val ummaShortsRepository: UmmaShortsRepository
) {

    suspend operator fun invoke(
        shortVideoModel: ShortVideoModel,
        idReaction: Int
    ): ShortVideoModel {
        return ummaShortsRepository.updateReaction(
            idShortVideo = shortVideoModel.id,
            idReaction = idReaction
        )
    }

}
