/*
 * Records one view of a short video by handing its id straight to the repository.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository

class AddViewToUmmaShortsUseCase(
	private val ummaShortsRepository: UmmaShortsRepository
) {
	suspend operator fun invoke(idVideo: Long) = ummaShortsRepository.addView(idVideo)
}
