/*
 * Puts the translated top-level comment it receives into CommentRepliesViewModel's UI state and
 * leaves every other field of that state unchanged.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.domain.model.BaseCommentModel
import com.tordero.android.feed.domain.model.CommentModel
import kotlinx.coroutines.flow.update

/**
 * Используется для обновления данных коммента, когда текст коммента был переведён.
 */
private class CommentTranslationUpdater(
    private val viewModel: CommentRepliesViewModel,
) : Function1<BaseCommentModel, Unit> {

    override fun invoke(
        newCommentData: BaseCommentModel,
    ) {
        // MutableStateFlow.update retries the copy against the latest state, so concurrent writes
        // are not lost; the cast throws ClassCastException for any BaseCommentModel that is not a
        // CommentModel.
        viewModel._uiState.update { currentState ->
            currentState.copy(comment = newCommentData as CommentModel)
        }
    }
}
