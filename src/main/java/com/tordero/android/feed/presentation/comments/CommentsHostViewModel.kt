/*
 * Base view model for comment screens that keeps one CommentsState flow as the single source of
 * truth for the list, the input field, edit mode and loading or error flags. A StateListPaginator
 * writes paging phases into that state through pagingController, and the subclass supplies page
 * loading, comment creation and editing, and the current user and publication. User actions either
 * call those subclass functions or go through CommentActionExecutor. Executor callbacks and
 * tag-filtered event-bus events rewrite the list on defaultDispatcher and copy the result back
 * into state. Snackbars go out separately through uiMessagesChannel, and initComments wires the
 * event subscriptions and the state forwarding to the subclass.
 */
package com.tordero.android.feed.presentation.comments

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.common.domain.helper.comments.CommentAction
import com.tordero.android.common.domain.helper.comments.CommentActionExecutor
import com.tordero.android.common.domain.helper.comments.CommentReplyAction
import com.tordero.android.common.domain.helper.common.Translator
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.core.presentation.util.text.TextEmbeddedUrlHandler
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.feed.domain.model.BaseCommentModel
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.util.CommentsUtil
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber
import kotlin.text.isBlank

abstract class CommentsHostViewModel : BaseViewModel() {

    /**
     * Carries the snackbar for every success and failure path below, kept apart from commentsState
     * so these messages are not stored as state.
     */
    val uiMessagesChannel = UiMessagesChannel()

    /**
     * Computed once from hashCode and then reused, so the options screen and the report picker
     * opened from this instance get the same observerId.
     */
    val observerId: Int by lazy { hashCode() }

    /**
     * Used by every list transformation below through withContext, so that remove, update and pin
     * changes on CommentsData run off the collecting thread.
     */
    internal val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()
    val navigator by genInject<AndroidNavigator>()
    protected val resourceManager by genInject<ResourceManager>()
    internal val commentActionExecutor by genInject<CommentActionExecutor>()

    /**
     * Translation helper for publication comments.
     */
    private val translator by genInject<Translator>()

    /**
     * Its currentEvent is mirrored into commentsState.uiEvent by initComments, and
     * markUiEventAsHandled clears it.
     */
    private val uiEventManager = CommentsUiEventManager()
    /**
     * Each write goes through update with copy, so concurrent coroutines change only the fields
     * they name.
     */
    internal val commentsState = MutableStateFlow(CommentsState())
    /**
     * Turns paginator phases into state: the callbacks that end a phase also reset loading and
     * refreshing, so at most one full-screen indicator stays on.
     */
    private val pagingController = object : StateListPaginator.ViewController<CommentsListItem> {
        override fun showEmptyProgress(show: Boolean) {
            commentsState.update {
                it.copy(comments = null, loading = true, refreshing = false, error = null)
            }
        }

        // The error belongs to an empty list, so comments is cleared and the Throwable is
        // converted for display; a null error leaves error null.
        override fun showEmptyError(show: Boolean, error: Throwable?) {
            commentsState.update {
                it.copy(
                    comments = null,
                    loading = false,
                    refreshing = false,
                    error = error?.toErrorUiModel()
                )
            }
        }

        // Empty result: comments is set to null, the same as during the first load, and only the
        // cleared flags tell the two apart.
        override fun showEmptyData(show: Boolean) {
            commentsState.update {
                it.copy(comments = null, loading = false, refreshing = false, error = null)
            }
        }

        // Replaces the whole list with the paginator's accumulated data and ends page loading.
        override fun showData(show: Boolean, data: List<CommentsListItem>) {
            commentsState.update {
                it.copy(
                    comments = CommentsData(data as MutableList<CommentsListItem>),
                    loading = false,
                    refreshing = false,
                    pageLoading = false
                )
            }
        }

        // Failure while data is already shown: comments stays and the error goes to pageError, so
        // the list stays visible with a page-level error.
        override fun showErrorMessage(error: Throwable) {
            commentsState.update {
                it.copy(
                    loading = false,
                    refreshing = false,
                    pageLoading = false,
                    error = null,
                    pageError = error.toErrorUiModel()
                )
            }
        }

        // Only toggles refreshing and clears error, so the current comments stay on screen during
        // a pull-to-refresh.
        override fun showRefreshProgress(show: Boolean) {
            commentsState.update {
                it.copy(refreshing = show, error = null)
            }
        }

        // Starting or ending a page load clears both errors, so a retry hides the previous
        // pageError.
        override fun showPageProgress(show: Boolean) {
            commentsState.update {
                it.copy(loading = false, pageLoading = show, error = null, pageError = null)
            }
        }
    }
    /**
     * The page loader ignores its first argument and passes only the pivot item to the subclass,
     * which loads the page relative to that comment.
     */
    private val paginator = StateListPaginator<CommentsListItem>(
        viewModelScope,
        { _, pivotComment -> loadCommentsPage(pivotComment) },
        pagingController
    )

    /**
     * Called after a successful create, once the push onto the list has been scheduled;
     * onCommentDeleted is called from internalRemoveComment before its removal coroutine finishes.
     */
    protected abstract fun onNewCommentAdded(comment: CommentModel)
    protected abstract fun onCommentDeleted(comment: CommentModel)
    /**
     * Receives every commentsState emission once initComments has subscribed.
     */
    internal abstract fun onCommentsStateUpdated(newState: CommentsState)

    protected abstract suspend fun loadCommentsPage(pivotComment: CommentsListItem?): List<CommentsListItem>
    /**
     * Create and edit report failures through Result, so the callers below handle errors with
     * onFailure and not with try/catch.
     */
    protected abstract suspend fun createNewComment(commentText: String): Result<CommentModel>
    protected abstract suspend fun editComment(commentId: Long, newText: String): Result<CommentModel>
    /**
     * The menu opens only when both of these return non-null.
     */
    protected abstract fun getCurrentUserId(): Long?
    protected abstract fun getCurrentPublication(): PublicationModel?

    protected fun initComments() {
        // Both subscriptions are filtered by this view model's tag and live in viewModelScope
        // until it is cleared.
        Events.CommentActionEvent.flow(tag).onEach(::handleCommentEvent).launchIn(viewModelScope)
        // Only successful Create reply actions pass, and each one increments the reply count of
        // its parent comment through onNewReplyAdded.
        Events.CommentReplyActionEvent.flow(tag)
            .filterNot { it.isError() }
            .filter { it.action is CommentReplyAction.Create }
            .map { (it.action as CommentReplyAction.Create).reply }
            .onEach(::onNewReplyAdded)
            .launchIn(viewModelScope)

        // Forwards every state change to the subclass hook.
        commentsState.onEach(::onCommentsStateUpdated).launchIn(viewModelScope)
        // Copies the current UI event into state, so the UI reads one object.
        uiEventManager.currentEvent.onEach { currentEvent ->
            commentsState.update { it.copy(uiEvent = currentEvent) }
        }.launchIn(viewModelScope)
    }

    protected fun loadComments() {
        // Results come back asynchronously through pagingController and not through a return
        // value.
        paginator.refresh()
    }

    fun loadNextCommentsPage() {
        paginator.takeUnless {
            it.isLastPage && paginator.pageProgressState
        }?.loadNewPage()
    }

    fun onPublisherClick(user: UserModel) {
        // Profile navigation always uses the numeric form of the user id.
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(user.id)))
    }

    fun onTextEntityClick(entity: TextEntity) {
        TextEmbeddedUrlHandler.handleTextEntity(entity)
    }

    fun onCommentMenuClicked(comment: CommentModel) {
        // Both getters are called again inside requireNotNull below; this check is what keeps
        // those calls from throwing.
        if (getCurrentUserId() != null && getCurrentPublication() != null) {
            // Stores the comment id and its old text, then fills the input with the text and puts
            // the cursor at its end, for example "Hello" gives TextRange(5). editComment compares
            // against oldCommentText to skip unchanged submissions.
            val onEditPublicationClick = {
                commentsState.update {
                    it.copy(
                        commentToEdit = CommentToEditModel(
                            id = comment.id,
                            oldCommentText = TextFieldValue(comment.text.text)
                        )
                    )
                }
                onCommentTextInputChange(
                    TextFieldValue(
                        text = comment.text.text,
                        selection = TextRange(comment.text.text.length)
                    )
                )
            }

            // The executor's onPreExecute callback passes back a comment, which is marked pinned
            // locally through updateCommentPinState; that path also shows the pinned snackbar.
            val onPinPublicationClick = {
                commentActionExecutor.updatePinState(
                    comment = comment,
                    senderTag = tag,
                    onPreExecute = {
                        updateCommentPinState(comment = it, isPinned = true)
                    }
                )
            }

            // Same as pinning but with isPinned = false, and updateCommentPinState shows no
            // snackbar for it.
            val onUnpinPublicationClick = {
                commentActionExecutor.updatePinState(
                    comment = comment,
                    senderTag = tag,
                    onPreExecute = {
                        updateCommentPinState(comment = it, isPinned = false)
                    }
                )
            }

            // Deletion runs only after the confirmation dialog reports a positive click; the
            // executor then calls internalRemoveComment.
            val onDeletePublicationClick = {
                openDeleteCommentConfirmationDialog {
                    commentActionExecutor.deleteComment(comment, tag, ::internalRemoveComment)
                }
            }

            // When the user picks a reason, the executor sends the report, and
            // ThanksForReportingCallback is built on this view model.
            val openReportCommentPickerScreen = {
                FeedListContainerHelper.openPublicationReportPickerScreen(
                    observerId = observerId,
                    navigator = navigator,
                    optionsTitle = resourceManager.getString(R.string.report_options_comment_title),
                    onReportSelected = { reason ->
                        commentActionExecutor.report(comment, reason, tag, ThanksForReportingCallback(this))
                    },
                    reportInputTarget = { Screens.InputReport.Target.Comment(comment.id) }
                )
            }

            // navigator.goBack is passed as the before-action listener, so the options sheet is
            // dismissed before the chosen action runs.
            val optionsScreen = CommentsUtil.createCommentOptionsScreen(
                observerId = observerId,
                currentUserId = requireNotNull(getCurrentUserId()),
                publicationPublisherId = requireNotNull(getCurrentPublication()).publisher.id,
                comment = comment,
                onBeforeActionClickListener = { navigator.goBack() },
                onEditClickListener = onEditPublicationClick,
                onPinClickListener = onPinPublicationClick,
                onUnpinClickListener = onUnpinPublicationClick,
                onDeleteClickListener = onDeletePublicationClick,
                onCopyTextClickListener = { commentActionExecutor.copyText(comment, tag) },
                onCopyLinkClickListener = { commentActionExecutor.copyLink(comment, tag) },
                onReportClickListener = openReportCommentPickerScreen
            )
            // The dialog host is pushed first and the options screen is then pushed on top of it.
            navigator.goForward(Screens.MainBottomDialogNavigationController())
            navigator.goForward(optionsScreen)
        }
    }

    fun onCommentReactionClick(reactionId: Int, comment: CommentModel) {
        // The executor's completion callback gives the updated comment, which replaces the old one
        // in the list.
        val onActionCompleted = { updatedComment: CommentModel ->
            updateCommentsList { comments -> comments.update(updatedComment) }
        }
        commentActionExecutor.updateCommentReaction(comment, reactionId, tag, onActionCompleted)
    }

    /**
     * Open, so subclasses can change how replies are shown.
     */
    open fun onReplyToCommentClick(comment: CommentModel) {
        navigator.goForward(Screens.CommentReplies(comment.id))
    }

    fun cancelCommentEditing() {
        // Leaves edit mode and empties the input together, so the next send creates a new comment.
        commentsState.update { it.copy(commentToEdit = null, newCommentText = TextFieldValue("")) }
    }

    fun onCommentTextInputChange(newCommentText: TextFieldValue) {
        commentsState.update { it.copy(newCommentText = newCommentText) }
    }

    /**
     * Blank or whitespace-only text is dropped without any request or message.
     */
    fun onCreateNewComment(commentText: String) {
        if (commentText.isBlank()) return

        // isSendingComment stays true until either branch below resets it; updateCommentPinState
        // ignores pin changes while it is set.
        commentsState.update { it.copy(isSendingComment = true) }
        viewModelScope.launch {
            // On success the comment is pushed, the input is cleared, the subclass is notified and
            // a snackbar is shown; on failure only the flag is reset, so the typed text stays for
            // a retry.
            createNewComment(commentText = commentText).onSuccess { newCommentModel ->
                updateCommentsList { currentComments ->
                    currentComments.push(newCommentModel)
                }
                commentsState.update { it.copy(isSendingComment = false, newCommentText = TextFieldValue("")) }
                onNewCommentAdded(newCommentModel)
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.comments_added_comment_message))
                )
            }.onFailure { e ->
                Timber.e(e)
                commentsState.update { it.copy(isSendingComment = false) }
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.comments_create_failed))
                )
            }
        }
    }

    fun editComment(newText: String) {
        // Returns silently when no edit is in progress, when the text is blank, or when it equals
        // the old text (old "Hi" and new "Hi" send nothing).
        val comment = commentsState.value.commentToEdit ?: return
        if (newText.isBlank() || newText == comment.oldCommentText.text) {
            return
        }

        commentsState.update { it.copy(isSendingComment = true) }
        viewModelScope.launch {
            // The named arguments resolve to the abstract suspend overload and not to this
            // function.
            editComment(commentId = comment.id, newText = newText).onSuccess { updatedComment ->
                updateCommentsList { currentComments ->
                    currentComments.update(updatedComment)
                }
                // Success leaves edit mode and clears the input; the failure branch below keeps
                // both so the user can retry.
                commentsState.update {
                    it.copy(
                        isSendingComment = false,
                        commentToEdit = null,
                        newCommentText = TextFieldValue("")
                    )
                }
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.comments_edited_comment_message))
                )
            }.onFailure { e ->
                Timber.e(e)
                commentsState.update { it.copy(isSendingComment = false) }
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(resourceManager.getString(R.string.comments_edit_failed))
                )
            }
        }
    }

    fun onTranslateCommentClick(comment: CommentModel) {
        viewModelScope.launch {
            // Runs in a coroutine; the translated comment comes back as a base model and is cast
            // to CommentModel before it replaces the old entry.
            translator.translate(comment) { updatedComment ->
                updateCommentsList { comments ->
                    comments.update(updatedComment as CommentModel)
                }
            }
        }
    }

    fun onRevertCommentTranslationClick(comment: CommentModel) {
        // Reverting is called without a coroutine; the result is cast in the same way before the
        // list is updated.
        val onActionCompleted = { updatedComment: BaseCommentModel ->
            updateCommentsList { comments -> comments.update(updatedComment as CommentModel) }
        }
        translator.revertTranslation(comment, onActionCompleted)
    }

    /**
     * Removal is applied to a snapshot taken at call time; onCommentDeleted and the snackbar run
     * right away, without waiting for the coroutine.
     */
    internal fun internalRemoveComment(comment: CommentModel) {
        val oldComments = commentsState.value.comments ?: CommentsData.empty()
        viewModelScope.launch {
            val updatedComments = withContext(defaultDispatcher) {
                oldComments.remove(comment)
            }
            commentsState.update { state ->
                state.copy(comments = updatedComments)
            }
        }
        onCommentDeleted(comment)

        uiMessagesChannel.sendMessage(
            UiMessage.SnackBar(resourceManager.getString(R.string.comments_deleted_comment_message))
        )
    }

    fun markUiEventAsHandled() {
        // Clearing the event runs in a coroutine; the mirror set up in initComments then copies
        // the new current event into state.
        viewModelScope.launch {
            uiEventManager.markEventAsHandled()
        }
    }

    internal fun updateCommentPinState(comment: CommentModel, isPinned: Boolean) {
        // Pin changes are dropped while a comment is being sent or edited.
        if (commentsState.value.isSendingComment) {
            return
        }
        val oldComments = commentsState.value.comments ?: CommentsData.empty()
        viewModelScope.launch {
            val updatedComments = withContext(defaultDispatcher) {
                // The local copy gets the requested flag, so the list reflects the change without
                // waiting for the executor's event.
                oldComments.updatePinState(comment.copy(isPinned = isPinned))
            }
            commentsState.update { state ->
                state.copy(comments = updatedComments)
            }
        }

        // Only pinning shows a confirmation; unpinning is silent.
        if (isPinned) {
            uiMessagesChannel.sendMessage(
                UiMessage.SnackBar(resourceManager.getString(R.string.comments_pinned_comment_message))
            )
        }
    }

    internal fun handleCommentEvent(event: Events.CommentActionEvent.Data) {
        // Failed actions are ignored, and successful Create and Report actions do not change the
        // list here.
        if (event.isError()) return
        when (val action = event.action) {
            is CommentAction.Create -> Unit
            is CommentAction.Report -> Unit
            is CommentAction.CopyLink -> {
                // The two copy actions show the same text and differ only in the icon.
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.copied),
                        icon = R.drawable.nic_link
                    )
                )
            }
            is CommentAction.CopyText -> {
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.copied),
                        icon = R.drawable.nic_copy2
                    )
                )
            }
            is CommentAction.Delete -> {
                // Each list-changing case uses the same pattern: snapshot, transform on
                // defaultDispatcher, write back; Delete removes the event's comment.
                val oldComments = commentsState.value.comments
                    ?: CommentsData.empty()
                viewModelScope.launch {
                    val updatedComments = withContext(defaultDispatcher) {
                        oldComments.remove(action.comment)
                    }
                    commentsState.update { state ->
                        state.copy(comments = updatedComments)
                    }
                }
            }
            is CommentAction.Edit -> {
                // Edit and UpdateReactions both replace the stored comment with the event's
                // version.
                val oldComments = commentsState.value.comments
                    ?: CommentsData.empty()
                viewModelScope.launch {
                    val updatedComments = withContext(defaultDispatcher) {
                        oldComments.update(action.comment)
                    }
                    commentsState.update { state ->
                        state.copy(comments = updatedComments)
                    }
                }
            }
            is CommentAction.UpdatePinState -> {
                // Unlike updateCommentPinState, the event's comment already carries its pin flag,
                // so it is passed on unchanged.
                val oldComments = commentsState.value.comments
                    ?: CommentsData.empty()
                viewModelScope.launch {
                    val updatedComments = withContext(defaultDispatcher) {
                        oldComments.updatePinState(action.comment)
                    }
                    commentsState.update { state ->
                        state.copy(comments = updatedComments)
                    }
                }
            }
            is CommentAction.UpdateReactions -> {
                val oldComments = commentsState.value.comments
                    ?: CommentsData.empty()
                viewModelScope.launch {
                    val updatedComments = withContext(defaultDispatcher) {
                        oldComments.update(action.comment)
                    }
                    commentsState.update { state ->
                        state.copy(comments = updatedComments)
                    }
                }
            }
        }
    }

    /**
     * The list is read before launching and the transform runs on that snapshot; its result
     * replaces the list in state when the coroutine resumes.
     */
    private fun updateCommentsList(update: (CommentsData) -> CommentsData) {
        val oldComments = commentsState.value.comments ?: CommentsData.empty()
        viewModelScope.launch {
            val updatedComments = withContext(defaultDispatcher) { update(oldComments) }
            commentsState.update { state ->
                state.copy(comments = updatedComments)
            }
        }
    }

    /**
     * Opens a danger-themed confirmation and waits for its result on the event bus, scoped by this
     * view model's tag and the fixed request tag.
     */
    private fun openDeleteCommentConfirmationDialog(onPositiveClicked: () -> Unit) {
        val screen = Screens.ActionConfirmation(
            eventTag = deleteCommentConfirmationRequestTag,
            themeType = Screens.ActionConfirmation.ThemeType.Danger,
            title = R.string.comments_options_delete_confirmation_title,
            icon = Screens.ActionConfirmation.Icon(iconRes = R.drawable.nic_error),
            positiveButton = Screens.ActionConfirmation.ActionButton(
                text = R.string.feed_options_delete_publication_dialog_confirm
            ),
            negativeButton = Screens.ActionConfirmation.ActionButton(
                text = R.string.feed_options_delete_publication_dialog_dismiss
            ),
            observerTag = tag
        )
        // The collector is launched before the screens are pushed; firstOrNull stops after the
        // first matching result. A positive click goes back and then runs the action, a cancel
        // does nothing, and any other result only goes back.
        viewModelScope.launch {
            Events.ActionConfirmation.flow(tag)
                .firstOrNull { it.requestTag == deleteCommentConfirmationRequestTag }
                ?.let { result ->
                    when {
                        result.positiveClicked -> {
                            navigator.goBack()
                            onPositiveClicked()
                        }
                        result.canceled -> Unit
                        else -> navigator.goBack()
                    }
                }
        }
        // As with the options menu, the dialog host goes first and the confirmation screen on top.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(screen)
    }

    override fun onCleared() {
        // The paginator is released before the base class clears its state.
        paginator.release()
        super.onCleared()
    }

    /**
     * Increments the reply count of the comment with id reply.toCommentId, using the same snapshot
     * and write-back pattern.
     */
    internal fun onNewReplyAdded(reply: CommentReplyModel) {
        val oldComments = commentsState.value.comments ?: CommentsData.empty()
        viewModelScope.launch {
            val updatedComments = withContext(defaultDispatcher) {
                oldComments.incrementCommentReplies(reply.toCommentId)
            }
            commentsState.update { state ->
                state.copy(comments = updatedComments)
            }
        }
    }

    companion object {
        /**
         * Marks confirmation results that belong to the delete dialog; every instance uses the
         * same value, and the tag passed as observerTag keeps them apart.
         */
        private const val deleteCommentConfirmationRequestTag = "CommentsViewModel.eventTags.confirmCommentDeletion"
    }
}
