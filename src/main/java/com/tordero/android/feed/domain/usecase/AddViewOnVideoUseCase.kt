/*
 * Records a view on the video with the given id by delegating straight to the repository.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.feed.domain.repository.FeedRepository

class AddViewOnVideoUseCase(
    private val feedRepository: FeedRepository,
) {

    suspend operator fun invoke(idVideo: Long) {
        return feedRepository.addViewOnVideo(idVideo)
    }
}
