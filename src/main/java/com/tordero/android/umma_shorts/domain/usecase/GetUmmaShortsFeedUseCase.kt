/*
 * Loads one page of the shorts feed by turning the sort method into the string id that the
 * repository expects.
 */
package com.tordero.android.umma_shorts.domain.usecase

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.model.UmmaShortsSortMethods
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository

class GetUmmaShortsFeedUseCase(
    private val ummaShortsRepository: UmmaShortsRepository,
) {

    companion object {
        private const val SUBSCRIPTIONS_SORT_ID = "subscription"
        private const val RECOMMENDATIONS_SORT_ID = "recomendation"
    }

    suspend operator fun invoke(
        page: Int,
        sortMethod: UmmaShortsSortMethods,
    ): List<ShortVideoModel> {
        // The when expression covers both sort methods, so a new enum value will not compile until
        // it gets an id here.
        return ummaShortsRepository.getShortVideos(
            page = page,
            sortMethod = when (sortMethod) {
                UmmaShortsSortMethods.SUBSCRIPTIONS -> SUBSCRIPTIONS_SORT_ID
                UmmaShortsSortMethods.RECOMMENDATIONS -> RECOMMENDATIONS_SORT_ID
            }
        )
    }
}
