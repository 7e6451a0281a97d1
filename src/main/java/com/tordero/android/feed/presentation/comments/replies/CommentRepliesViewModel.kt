/*
 * Drives a screen that shows one comment, its publication and a paged list of replies, with one
 * text input used both to create a reply and to edit one. On construction it loads the current
 * user, the comment by id and its publication into the state flow, and only then starts the
 * paginator. The paginator's view-controller callbacks write the loading, error and data flags
 * into that same flow. Reply changes come from executor callbacks or from CommentReplyActionEvent
 * events filtered by this view model's tag, and every list change goes through updateRepliesList.
 * Option menus and the delete confirmation are opened by pushing a bottom dialog container and
 * then the target screen.
 */
package com.tordero.android.feed.presentation.comments.replies

import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.common.domain.helper.comments.CommentActionExecutor
import com.tordero.android.common.domain.helper.comments.CommentReplyAction
import com.tordero.android.common.domain.helper.comments.CommentReplyActionExecutor
import com.tordero.android.common.domain.helper.common.Translator
import com.tordero.android.common.domain.helper.publications.Translatable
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
import com.tordero.android.feed.domain.model.incrementRepliesCount
import com.tordero.android.feed.domain.usecase.GetCommentByIdUseCase
import com.tordero.android.feed.domain.usecase.GetCommentRepliesUseCase
import com.tordero.android.feed.domain.usecase.GetPublicationByIdUseCase
import com.tordero.android.feed.domain.util.CommentsUtil
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber

class CommentRepliesViewModel(private val commentId: Long) : BaseViewModel() {
    companion object {
        /**
         * Request tag used to pick this view model's answer out of the ActionConfirmation events,
         * which are also filtered by the observer tag.
         */
        private const val deleteConfirmationRequestTag = "CommentRepliesViewModel.eventTags.confirmDeletion"
    }

    /**
     * Lazily fixed to this instance's hashCode and handed to the options and report-picker screens
     * as the observer id.
     */
    internal val observerId by lazy { hashCode() }
    internal val navigator by genInject<AndroidNavigator>()
    internal val resourceManager by genInject<ResourceManager>()
    internal val replyActionExecutor by genInject<CommentReplyActionExecutor>()
    internal val commentActionExecutor by genInject<CommentActionExecutor>()
    internal val defaultDispatcher: CoroutineDispatcher by injectDefaultDispatcher()

    private val getCommentRepliesUseCase by genInject<GetCommentRepliesUseCase>()
    private val getOrUpdateCurrentUserCacheUseCase by genInject<GetOrUpdateCurrentUserCacheUseCase>()
    private val getCommentByIdUseCase by genInject<GetCommentByIdUseCase>()
    private val getPublicationByIdUseCase by genInject<GetPublicationByIdUseCase>()

    /**
     * Internal and mutable; every write uses update with copy, so coroutines that finish
     * concurrently each change only their own fields of the latest state.
     */
    internal val _uiState = MutableStateFlow(CommentRepliesScreenState())
    val uiState: StateFlow<CommentRepliesScreenState> = _uiState.asStateFlow()

    val uiMessagesChannel = UiMessagesChannel()

    /**
     * Maps paginator callbacks onto the screen state; the empty-state callbacks set replies to
     * null so the screen shows its progress, error or empty view instead of a list.
     */
    private val pagingController = object : StateListPaginator.ViewController<CommentReplyListItem> {
        override fun showEmptyProgress(show: Boolean) {
            _uiState.update {
                it.copy(replies = null, loading = true, refreshing = false, error = null)
            }
        }

        override fun showEmptyError(show: Boolean, error: Throwable?) {
            Timber.e(error)
            _uiState.update {
                it.copy(replies = null, loading = false, refreshing = false, error = error?.toErrorUiModel())
            }
        }

        override fun showEmptyData(show: Boolean) {
            _uiState.update {
                it.copy(replies = null, loading = false, refreshing = false, error = null)
            }
        }

        // Wraps a fresh mutable copy of the page data and clears pageLoading, so a next-page
        // spinner stops once data arrives.
        override fun showData(show: Boolean, data: List<CommentReplyListItem>) {
            _uiState.update {
                it.copy(
                    replies = CommentRepliesData(data.toMutableList()),
                    loading = false,
                    refreshing = false,
                    pageLoading = false
                )
            }
        }

        // Keeps the current replies and reports the failure through pageError rather than error,
        // so a list that is already shown stays visible.
        override fun showErrorMessage(error: Throwable) {
            _uiState.update {
                it.copy(
                    loading = false,
                    refreshing = false,
                    error = null,
                    pageLoading = false,
                    pageError = error.toErrorUiModel()
                )
            }
        }

        // Touches only refreshing and error, leaving replies and paging flags as they were.
        override fun showRefreshProgress(show: Boolean) {
            _uiState.update { it.copy(refreshing = show, error = null) }
        }

        override fun showPageProgress(show: Boolean) {
            _uiState.update {
                it.copy(loading = false, error = null, pageLoading = show, pageError = null)
            }
        }
    }

    /**
     * The request lambda ignores its first argument and passes the item argument to
     * loadRepliesPage as the pivot for the next page.
     */
    private val paginator = StateListPaginator<CommentReplyListItem>(
        coroutineScope = viewModelScope,
        request = { _, item -> loadRepliesPage(item) },
        viewController = pagingController
    )

    private val translator by genInject<Translator>()

    /**
     * Dispatches on the concrete type: a translated reply is merged into the list by update, a
     * translated top comment replaces state.comment. The casts assume the translator hands back
     * the same type it was given; any other Translatable matches no branch and nothing happens.
     */
    fun onTranslateClick(comment: Translatable<BaseCommentModel>) {
        when (comment) {
            is CommentReplyModel -> viewModelScope.launch {
                translator.translate(comment) { translatedReply ->
                    updateRepliesList {
                        it.update(translatedReply as CommentReplyModel)
                    }
                }
            }

            is CommentModel -> viewModelScope.launch {
                translator.translate(comment) { translatedComment ->
                    updateComment(translatedComment as CommentModel)
                }
            }
        }
    }

    /**
     * Same split as translation, but revertTranslation is called directly instead of inside a
     * launched coroutine.
     */
    fun onRevertTranslationClick(comment: Translatable<BaseCommentModel>) {
        when (comment) {
            is CommentReplyModel -> translator.revertTranslation(
                translatable = comment,
                onUpdate = { updatedComment ->
                    updateRepliesList {
                        it.update(updatedComment as CommentReplyModel)
                    }
                }
            )

            is CommentModel -> translator.revertTranslation(
                translatable = comment,
                onUpdate = { revertedComment -> updateComment(revertedComment as CommentModel) }
            )
        }
    }

    /**
     * Starts the first load in loading mode, then listens for reply action events sent under this
     * view model's tag; error events are dropped before handleReplyEvent.
     */
    init {
        loadUserAndRefresh(true)

        Events.CommentReplyActionEvent.flow(tag)
            .filterNot { it.isError() }
            .onEach { handleReplyEvent(it) }
            .launchIn(viewModelScope)
    }

    /**
     * initialLoad true shows the full loading state, false shows pull-to-refresh; for example
     * onRefreshClick passes false, giving loading = false and refreshing = true. The three loads
     * run in sequence because the publication lookup needs comment.publicationId.
     */
    private fun loadUserAndRefresh(initialLoad: Boolean) {
        _uiState.update { it.copy(loading = initialLoad, refreshing = !initialLoad) }
        viewModelScope.launch {
            try {
                val user = getOrUpdateCurrentUserCacheUseCase.invoke()
                val comment = getCommentByIdUseCase.invoke(commentId)
                val publication = getPublicationByIdUseCase.invoke(comment.publicationId)
                _uiState.update {
                    it.copy(
                        comment = comment,
                        publication = publication,
                        currentUserId = user.id
                    )
                }
                // The paginator is refreshed only after the comment and publication are in state,
                // since the menus and reply screen read them.
                paginator.refresh()
            } catch (e: Throwable) {
                // Any failure in the user, comment or publication load ends here, so the paginator
                // is not refreshed and the screen shows the error with both progress flags off.
                _uiState.update {
                    it.copy(loading = false, refreshing = false, error = e.toErrorUiModel())
                }
            }
        }
    }

    /**
     * Checks isError again because this internal method can be called without the filtered flow.
     * Events for replies whose toCommentId is a different comment are ignored, so a shared tag
     * cannot change this list.
     */
    internal fun handleReplyEvent(event: Events.CommentReplyActionEvent.Data) {
        if (event.isError()) return
        if (commentId != event.action.reply.toCommentId) return
        when (val action = event.action) {
            is CommentReplyAction.Edit -> {
                updateRepliesList {
                    it.update(action.reply)
                }
            }

            is CommentReplyAction.UpdateReactions -> {
                updateRepliesList {
                    it.update(action.reply)
                }
            }

            is CommentReplyAction.Delete -> {
                updateRepliesList {
                    it.remove(action.reply)
                }
            }

            is CommentReplyAction.CopyText ->
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        resourceManager.getString(R.string.copied),
                        icon = R.drawable.nic_copy2
                    )
                )

            is CommentReplyAction.CopyLink ->
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        resourceManager.getString(R.string.copied),
                        icon = R.drawable.nic_link
                    )
                )

            is CommentReplyAction.Create,
            is CommentReplyAction.Report -> {
                /*Do nothing*/
            }
        }
    }

    /**
     * Returns silently until loadUserAndRefresh has stored both the user id and the publication,
     * since the options screen needs both publisher ids to decide what to offer.
     */
    fun onReplyMenuClick(reply: CommentReplyModel) {
        val currentUserId = _uiState.value.currentUserId ?: return
        val publication = _uiState.value.publication ?: return
        val replyToEdit = reply
        val optionsScreen = CommentsUtil.createReplyOptionsScreen(
            observerId = observerId,
            currentUserId = currentUserId,
            commentPublisherId = reply.publisher.id,
            publicationPublisherId = publication.publisher.id,
            onBeforeActionClickListener = { navigator.goBack() },
            onEditClickListener = {
                val oldReplyText = TextFieldValue(replyToEdit.text.text, TextRange(replyToEdit.text.text.length))
                _uiState.update {
                    // Puts the reply text into the input with the cursor at the end (text "hi"
                    // gives a collapsed selection at 2) and keeps the original text, so
                    // onEditReplyClick can skip a send when nothing changed.
                    it.copy(
                        replyToEdit = CommentReplyToEditModel(id = replyToEdit.id, oldReplyText = oldReplyText),
                        newReplyText = oldReplyText
                    )
                }
            },
            onCopyLinkClickListener = {
                replyActionExecutor.copyLink(reply, tag)
            },
            onCopyTextClickListener = {
                replyActionExecutor.copyText(reply, tag)
            },
            onReportClickListener = {
                FeedListContainerHelper.openPublicationReportPickerScreen(
                    observerId = observerId,
                    navigator = navigator,
                    onReportSelected = { reason -> replyActionExecutor.report(reply, reason, tag, ReportThanksCallback(this)) },
                    reportInputTarget = { Screens.InputReport.Target.CommentReply(reply.id) }
                )
            },
            onDeleteClickListener = {
                openDeleteConfirmationDialog {
                    // Runs only after the user confirms; the list loses the reply through the
                    // executor's callback with the deleted reply.
                    replyActionExecutor.deleteReply(reply, tag) { deleted -> updateRepliesList { it.remove(deleted) } }
                }
            },
        )
        // The bottom dialog container is pushed first so the options screen opens inside it.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(optionsScreen)
    }

    /**
     * Same flow as the reply menu but also requires the loaded comment, which the options screen
     * receives whole.
     */
    fun onCommentMenuClick() {
        val currentUserId = _uiState.value.currentUserId ?: return
        val comment = _uiState.value.comment ?: return
        val publication = _uiState.value.publication ?: return
        val optionsScreen = CommentsUtil.createCommentOptionsScreen(
            observerId = observerId,
            currentUserId = currentUserId,
            publicationPublisherId = publication.publisher.id,
            comment = comment,
            onBeforeActionClickListener = { navigator.goBack() },
            onCopyLinkClickListener = {
                commentActionExecutor.copyLink(comment, tag)
            },
            onCopyTextClickListener = {
                commentActionExecutor.copyText(comment, tag)
            },
            onReportClickListener = {
                FeedListContainerHelper.openPublicationReportPickerScreen(
                    observerId = observerId,
                    navigator = navigator,
                    optionsTitle = resourceManager.getString(R.string.report_options_comment_title),
                    onReportSelected = { reason -> commentActionExecutor.report(comment, reason, tag) { FeedListContainerHelper.openThanksForReportingDialog(navigator) } },
                    reportInputTarget = { Screens.InputReport.Target.Comment(comment.id) }
                )
            },
            onDeleteClickListener = {
                openDeleteConfirmationDialog {
                    // The empty callback means a deleted top comment leaves this screen's state
                    // unchanged.
                    commentActionExecutor.deleteComment(comment, tag) {}
                }
            },
        )
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(optionsScreen)
    }

    fun onBackClick() {
        navigator.goBack()
    }

    fun onPublisherClick(user: UserModel) {
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(user.id)))
    }

    fun onTextEntityClick(entity: TextEntity) {
        TextEmbeddedUrlHandler.handleTextEntity(textEntity = entity)
    }

    fun onReplyReactionClick(reactionId: Int, reply: CommentReplyModel) {
        replyActionExecutor.updateReplyReaction(reply, reactionId, tag) { updatedReply ->
            updateRepliesList {
                it.update(updatedReply)
            }
        }
    }

    fun onCommentReactionClick(reactionId: Int, comment: CommentModel) {
        commentActionExecutor.updateCommentReaction(comment, reactionId, tag) { updatedComment ->
            updateComment(updatedComment)
        }
    }

    fun onReplyToReplyClick(reply: CommentReplyModel) {
        val username = "@${reply.publisher.username}\n"
        _uiState.update {
            it.copy(newReplyText = TextFieldValue(username, TextRange(username.length)))
        }
    }

    fun onCreateReplyClick() {
        // ifBlank with return leaves the function when the input is empty or only whitespace, so
        // nothing is sent.
        val commentText = _uiState.value.newReplyText.text.ifBlank { return }
        // Snapshot taken before the request; if no page is loaded yet, the new reply starts an
        // empty list.
        val replies = _uiState.value.replies ?: CommentRepliesData(arrayListOf())

        viewModelScope.launch {
            _uiState.update { it.copy(isSendingReply = true) }
            replyActionExecutor.create(commentId, commentText, tag)
                .onSuccess { reply ->
                    val newReplies = withContext(defaultDispatcher) {
                        replies.push(reply)
                    }
                    _uiState.update {
                        it.copy(
                            comment = it.comment?.incrementRepliesCount(),
                            replies = newReplies,
                            isSendingReply = false,
                            newReplyText = TextFieldValue("")
                        )
                    }
                }
                .onFailure {
                    Timber.e(it, "Failed to add reply")
                    _uiState.update { it.copy(isSendingReply = false) }
                    uiMessagesChannel.sendMessage(
                        UiMessage.SnackBar(
                            resourceManager.getString(R.string.comments_create_failed)
                        )
                    )
                }
        }
    }

    /**
     * Sends only in edit mode, with non-blank text that differs from the original; otherwise it
     * returns without any state change.
     */
    fun onEditReplyClick() {
        val replyToEdit = _uiState.value.replyToEdit ?: return
        val text = _uiState.value.newReplyText.text.ifBlank { return }
        if (text == replyToEdit.oldReplyText.text) return

        // isSendingReply is raised before the coroutine starts, so the flag is already set when
        // this call returns.
        _uiState.update { it.copy(isSendingReply = true) }
        viewModelScope.launch {
            replyActionExecutor.editCommentReply(replyToEdit.id, text, tag)
                .onSuccess { reply ->
                    updateRepliesList {
                        it.update(reply)
                    }
                    // Success leaves edit mode and clears the input after the list update has been
                    // launched.
                    _uiState.update {
                        it.copy(
                            isSendingReply = false,
                            newReplyText = TextFieldValue(""),
                            replyToEdit = null
                        )
                    }

                    uiMessagesChannel.sendMessage(
                        UiMessage.SnackBar(
                            resourceManager.getString(R.string.comments_edited_comment_message)
                        )
                    )
                }
                .onFailure {
                    // Failure keeps edit mode and the typed text, so the edit can be resent.
                    Timber.e(it)
                    _uiState.update { it.copy(isSendingReply = false) }
                    uiMessagesChannel.sendMessage(
                        UiMessage.SnackBar(resourceManager.getString(R.string.comments_edit_failed))
                    )
                }
        }
    }

    fun onReplyTextFieldChange(commentText: TextFieldValue) {
        _uiState.update { it.copy(newReplyText = commentText) }
    }

    /**
     * Leaves edit mode and empties the input together, so an edit's text is never left behind as a
     * new reply.
     */
    fun cancelReplyEditing() {
        _uiState.update { it.copy(replyToEdit = null, newReplyText = TextFieldValue("")) }
    }

    /**
     * Calls loadNewPage unless the paginator reports both that the last page is reached and that a
     * page is in progress; further guarding is left to the paginator.
     */
    fun onRequestLoadNextRepliesPage() {
        if (!paginator.isLastPage || !paginator.pageProgressState) {
            paginator.loadNewPage()
        }
    }

    fun onRefreshClick() {
        loadUserAndRefresh(false)
    }

    /**
     * A null pivot asks for the first page; otherwise the pivot's reply id is passed. Each
     * returned reply is wrapped in a list item on the default dispatcher, and any exception from
     * the use case propagates to the paginator.
     */
    private suspend fun loadRepliesPage(pivotElement: CommentReplyListItem?): List<CommentReplyListItem> {
        return withContext(defaultDispatcher) {
            val usersReplies = mutableListOf<CommentReplyListItem>()
            getCommentRepliesUseCase(
                commentId,
                pivotElement?.reply?.id
            ).forEach {
                usersReplies.add(CommentReplyListItem(it))
            }

            usersReplies
        }
    }

    /**
     * Does nothing while replies is null, for example before the first page or in the empty state.
     * The snapshot is read synchronously, the transform runs off the main dispatcher, and only the
     * replies field is then replaced.
     */
    private inline fun updateRepliesList(
        crossinline update: (CommentRepliesData) -> CommentRepliesData
    ) {
        val replies = _uiState.value.replies ?: return
        viewModelScope.launch {
            val updatedReplies = withContext(defaultDispatcher) {
                update(replies)
            }
            _uiState.update { it.copy(replies = updatedReplies) }
        }
    }

    private fun updateComment(commentComment: CommentModel) {
        _uiState.update { it.copy(comment = commentComment) }
    }

    /**
     * Waits for the first ActionConfirmation event under this tag whose request tag matches.
     * Confirm closes the dialog and then runs the action; a dismiss that is not a cancel only
     * closes it; a cancel runs no navigation. If the flow ends without a match, nothing happens.
     */
    internal fun openDeleteConfirmationDialog(onPositiveClicked: () -> Unit) {
        @Suppress("SpellCheckingInspection")
        val confirmationConfig = Screens.ActionConfirmation(
            eventTag = deleteConfirmationRequestTag,
            title = R.string.comments_options_delete_confirmation_title,
            icon = Screens.ActionConfirmation.Icon(R.drawable.nic_error),
            observerTag = tag,
            themeType = Screens.ActionConfirmation.ThemeType.Danger,
            positiveButton = Screens.ActionConfirmation.ActionButton(
                R.string.feed_options_delete_publication_dialog_confirm
            ),
            negativeButton = Screens.ActionConfirmation.ActionButton(
                R.string.feed_options_delete_publication_dialog_dismiss
            )
        )

        // The listener is launched before the dialog is pushed.
        viewModelScope.launch {
            Events.ActionConfirmation.flow(tag)
                .firstOrNull { it.requestTag == deleteConfirmationRequestTag }
                ?.let { result ->
                    if (result.positiveClicked) {
                        navigator.goBack()
                        onPositiveClicked()
                    } else if (!result.canceled) {
                        navigator.goBack()
                    }
                }
        }

        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(confirmationConfig)
    }

    override fun onCleared() {
        // Releases the paginator before the base class clears the view model.
        paginator.release()
        super.onCleared()
    }
}
