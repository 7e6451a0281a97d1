/*
 * Drives the comments bottom sheet for one publication through a single screen-state flow. The
 * flow is seeded with the comment count from the navigation args, then filled with the current
 * user id, the publication and the comment list state. Construction runs comment setup, launches
 * the user-and-publication fetch and starts the comment load. The base class calls the overrides
 * here to fetch pages, create and edit comments and report count changes. Refresh repeats both
 * loads.
 */
package com.tordero.android.feed.presentation.comments.bottomsheet

import androidx.lifecycle.viewModelScope
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.usecase.GetPublicationByIdUseCase
import com.tordero.android.feed.domain.usecase.GetPublicationCommentsUseCase
import com.tordero.android.feed.presentation.comments.CommentsHostViewModel
import com.tordero.android.feed.presentation.comments.CommentsListItem
import com.tordero.android.feed.presentation.comments.CommentsState
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.koin.java.KoinJavaComponent

class PublicationCommentsViewModel(
    val args: Screens.CommentsBottomSheet
) : CommentsHostViewModel() {
    /**
     * Each use case is resolved from Koin on first access, under a lock so threads racing on that
     * first read share one instance.
     */
    private val getPublicationCommentsUseCase: GetPublicationCommentsUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetPublicationCommentsUseCase>(GetPublicationCommentsUseCase::class.java)
    }
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetOrUpdateCurrentUserCacheUseCase>(GetOrUpdateCurrentUserCacheUseCase::class.java)
    }
    private val getPublicationByIdUseCase: GetPublicationByIdUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetPublicationByIdUseCase>(GetPublicationByIdUseCase::class.java)
    }

    /**
     * The count comes from the navigation args, so it can be shown before any network call; it may
     * be null.
     */
    private val _uiState = MutableStateFlow(
        CommentsBottomSheetScreenState(
            commentsCount = args.commentsCount,
        )
    )
    val uiState: StateFlow<CommentsBottomSheetScreenState> = _uiState.asStateFlow()

    /**
     * Both getters read the latest snapshot and return null until the user-and-publication load
     * has succeeded.
     */
    override fun getCurrentUserId(): Long? {
        return _uiState.value.currentUserId
    }

    override fun getCurrentPublication(): PublicationModel? {
        return _uiState.value.publication
    }

    init {
        initComments()
        // This call only launches a coroutine and returns, so loadComments starts without waiting
        // for the user or the publication.
        loadCurrentUserAndPublication()
        loadComments()
    }

    private fun loadCurrentUserAndPublication() {
        _uiState.update { it.copy(loading = true) }

        viewModelScope.launch {
            // The user and the publication are fetched one after the other. If either fails, the
            // success update is skipped: any earlier user id and publication stay in state, and
            // only the error and the loading flag change.
            try {
                val currentUser = getOrUpdateCurrentUserCacheUseCase()
                val publication = getPublicationByIdUseCase(args.publicationId)

                _uiState.update {
                    it.copy(
                        loading = false,
                        currentUserId = currentUser.id,
                        error = null,
                        publication = publication
                    )
                }
            } catch (e: Throwable) {
                _uiState.update {
                    it.copy(
                        loading = false,
                        error = e.toErrorUiModel(),
                    )
                }
            }
        }
    }

    override fun onCommentsStateUpdated(newState: CommentsState) {
        _uiState.update {
            it.copy(
                commentsState = newState,
            )
        }
    }

    /**
     * The id of the pivot item's comment is sent to the use case, and a null pivot sends a null
     * id. The fetch and the mapping to list items run on defaultDispatcher.
     */
    override suspend fun loadCommentsPage(pivotComment: CommentsListItem?): List<CommentsListItem> {
        return withContext(defaultDispatcher) {
            val commentModels = getPublicationCommentsUseCase.invoke(
                publicationId = args.publicationId,
                pivotCommentId = pivotComment?.comment?.id,
            )
            val uiModels = commentModels.map { CommentsListItem(it) }
            return@withContext uiModels
        }
    }

    override suspend fun createNewComment(commentText: String): Result<CommentModel> {
        return commentActionExecutor.createForPublication(
            publicationId = args.publicationId,
            commentText = commentText,
            senderTag = tag
        )
    }

    override suspend fun editComment(
        commentId: Long,
        newText: String
    ): Result<CommentModel> {
        return commentActionExecutor.editComment(
            commentId = commentId,
            editedText = newText,
            senderTag = tag
        )
    }

    /**
     * A null count is treated as zero, so null becomes 1 and 4 becomes 5.
     */
    override fun onNewCommentAdded(comment: CommentModel) {
        _uiState.update {
            it.copy(
                commentsCount = (it.commentsCount ?: 0) + 1,
            )
        }
    }

    /**
     * A null count or a count of zero is left unchanged, so the count never goes below zero: 1
     * becomes 0, and further deletes keep it at 0.
     */
    override fun onCommentDeleted(comment: CommentModel) {
        _uiState.value.commentsCount?.let { count ->
            if (count <= 0) return
            _uiState.update {
                it.copy(
                    commentsCount = count - 1,
                )
            }
        }
    }

    /**
     * Replies open as a separate sheet, identified only by the comment id.
     */
    override fun onReplyToCommentClick(comment: CommentModel) {
        navigator.goForward(
            Screens.CommentRepliesBottomSheet(
                commentId = comment.id,
            )
        )
    }

    fun onDismiss() {
        navigator.goBack()
    }

    /**
     * Both loads run again, and loading is set back to true before the fetch starts.
     */
    fun onRefreshClick() {
        loadCurrentUserAndPublication()
        loadComments()
    }
}
