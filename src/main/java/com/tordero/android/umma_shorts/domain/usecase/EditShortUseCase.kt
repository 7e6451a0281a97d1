/*
 * Saves a new description for a short video and returns the updated model from the repository.
 * Unlike the repository method, this use case requires a non-null description.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository

class EditShortUseCase(
	private val ummaShortsRepository: UmmaShortsRepository
) {

	suspend operator fun invoke(idShortVideo: Long, newDescription: String): ShortVideoModel =
		ummaShortsRepository.editShort(idShortVideo, newDescription)
}
