package com.tordero.android.feed.presentation.publication2

import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.common.Translator
import com.tordero.android.common.domain.helper.publications.PublicationAction
import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import com.tordero.android.common.domain.helper.users.UserAction
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.model.toErrorUiModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.RepostedPublicationModel
import com.tordero.android.feed.domain.model.toBasicPublicationDetailsModel
import com.tordero.android.feed.domain.model.incrementCommentsCount
import com.tordero.android.feed.domain.model.decrementCommentsCount
import com.tordero.android.feed.domain.usecase.GetPublicationByIdUseCase
import com.tordero.android.feed.domain.usecase.GetPublicationCommentsUseCase
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.feed.presentation.comments.CommentsHostViewModel
import com.tordero.android.feed.presentation.comments.CommentsListItem
import com.tordero.android.feed.presentation.comments.CommentsState
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Publication screen view model version 2.
 * [CommentsHostViewModel]
 * @param args publication screen navigation arguments.
 */
class Publication2ViewModel(
    private val args: Screens.Publication2
) : CommentsHostViewModel() {

    internal val userActionsExecuter: UserActionsExecuter by genInject()

    internal val publicationActionsExecuter: PublicationActionsExecuter by genInject()

    private val getPublicationByIdUseCase: GetPublicationByIdUseCase by genInject()

    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by genInject()

    private val getPublicationCommentsUseCase: GetPublicationCommentsUseCase by genInject()

    private val translator: Translator by genInject()

    private val _uiState = MutableStateFlow(PublicationScreenState())

    /** The current state of UI */
    val uiState = _uiState.asStateFlow()

    /**
     * Comments are set up before the first page and the publication are requested. The event
     * subscriptions live as long as viewModelScope.
     */
    init {
        initComments()
        loadPublication()
        loadComments()
        // Error events never reach handlePublicationEvent.
        Events.PublicationActionEvent.flow(tag)
            .onEach { it.error?.let(::showActionError) }
            .filterNot { it.isError() }
            .onEach(::handlePublicationEvent)
            .launchIn(viewModelScope)
        Events.UserActionEvent.flow(tag)
            .onEach(::handleUserActionEvent)
            .launchIn(viewModelScope)
    }

    /**
     * Null until a publication load succeeds.
     */
    override fun getCurrentUserId() =
        _uiState.value.currentUserId

    /**
     * Null until a publication load succeeds. A failed load keeps whatever was loaded before.
     */
    override fun getCurrentPublication() =
        _uiState.value.publication

    override fun onCommentsStateUpdated(newState: CommentsState) {
        // The comments state lives inside the screen state, so the UI observes a single flow.
        _uiState.update { it.copy(commentsState = newState) }
    }

    /**
     * Called when there was a click on the "Refresh" button
     */
    fun onRefreshClick() {
        loadPublication()
        loadComments()
    }

    /**
     * Called when there was a click on the "Back" button.
     */
    fun onBackClick() {
        navigator.goBack()
    }

    /**
     * Called if there was a click on the "options menu" button.
     */
    fun onPublicationOptionsMenuClick() {
        // The menu is only available after a successful load, since both values are set together
        // there.
        val currentUserId = _uiState.value.currentUserId ?: return
        val publication = _uiState.value.publication ?: return
        val picker = createPublicationMenuOptions(currentUserId, publication)
        // The dialog controller is pushed first and the picker after it, so the picker sits on top
        // of it.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(picker)
    }

    /**
     * Called when the publication is clicked.
     * @param clickedPublication publication model
     */
    fun onPublicationClick(clickedPublication: PublicationModel) {
        val publication = _uiState.value.publication ?: return
        // Clicking the publication that is already shown does nothing, so the same screen is not
        // pushed twice.
        if (publication.id == clickedPublication.id) return
        navigator.goForward(Screens.Publication2(clickedPublication.id, skipToComments = false))
    }

    /**
     * Called if there was a click on the publication media.
     * @param index the clicked media position in [media] list.
     * @param media publication media [PublicationModel.media]
     */
    fun onPublicationMediaClick(
        index: Int,
        media: List<AppMedia>
    ) {
        requireNavigationContextChanger().setFirstNavigationContext()
        navigator.goForward(
            Screens.MediaViewer(
                appMedia = media,
                startPosition = index
            )
        )
    }

    /**
     * Called if there was a click on the publication reaction.
     * @param reactionId reaction id
     */
    fun onPublicationReactionClick(reactionId: Int) {
        val publication = _uiState.value.publication ?: return
        // Only failures are handled here, as a snackbar.
        publicationActionsExecuter.updateReaction(
            publication = publication,
            reactionId = reactionId,
            senderTag = tag,
            onPreExecute = ::updatePublication
        )
    }

    /**
     * Called if there was a click on the "save publication" button,
     */
    fun onSavePublicationClick() {
        val publication = _uiState.value.publication ?: return
        // The new value is the opposite of the state's current one. The state itself changes only
        // when the Favorite event comes back through the init subscription.
        publicationActionsExecuter.updateFavoriteState(
            publication = publication,
            addToFavorite = !publication.isFavorite,
            senderTag = tag,
            onPreExecute = ::updatePublication
        )
    }

    /**
     * Called if there was a click on the "share" publication" button,
     */
    fun onSharePublicationClick() {
        val publication = _uiState.value.publication ?: return
        // Same order as the options menu: dialog controller first, then the repost screen.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(Screens.RepostPublication(publication.toBasicPublicationDetailsModel()))
    }

    /**
     * Called if there was a click on the url.
     * @param url given url
     */
    fun onUrlClick(url: String) {
        navigator.goForward(Screens.Browser(url))
    }

    /**
     * Called when the "Translate" button is clicked.
     * @param publication publication/repost publication model
     * @param isRepost `true` - if the parameter is repost [RepostedPublicationModel]
     * When you tap on the "translate" button on the publication, [publication] will be the publication model.
     * When you click on the "translate" button on the repost, [publication] will be the publication model, which contains repost model
     */
    fun onTranslatePublicationClick(publication: PublicationModel, isRepost: Boolean = false) {
        // For a repost, only the inner publication is translated. If there is none, the click does
        // nothing.
        val translatable = (if (isRepost) publication.safeInnerPublication else publication) ?: return
        viewModelScope.launch {
            translator.translate(
                translatable = translatable,
                onUpdate = { updatePublicationTranslationUi(it, isRepost) }
            )
        }
    }

    /**
     * Called when the "Revert translation" button is clicked.
     * @param publication publication/repost publication model
     * @param isRepost `true` - if the parameter is repost [RepostedPublicationModel]
     * When you tap on the "Revert translation" button on the publication, [publication] will be the publication model.
     * When you click on the "Revert translation" button on the repost, [publication] will be the publication model, which contains repost model
     */
    fun onRevertTranslationClick(publication: PublicationModel, isRepost: Boolean = false) {
        val translatable = (if (isRepost) publication.safeInnerPublication else publication) ?: return
        translator.revertTranslation(
            translatable = translatable,
            onUpdate = { reverseModel -> updatePublicationTranslationUi(reverseModel, isRepost) }
        )
    }

    /**
     * Updates [publication]. Replaces its translation values.
     * @param publication given publication where text translation is applied or get rid of it
     * @param isRepost `true` - if the parameter is repost [RepostedPublicationModel]
     * When user tap on the "translate" button/"revert translation" on the repost, [isRepost] will be `true`
     */
    internal fun updatePublicationTranslationUi(publication: PublicationModel, isRepost: Boolean) {
        _uiState.update { state ->
            val updatedPublication = if (isRepost) state.publication?.copy(innerPublication = publication as RepostedPublicationModel) else publication
            state.copy(publication = updatedPublication)
        }
    }

    /**
     * Loads the publication.
     */
    private fun loadPublication() {
        // Set before the coroutine starts so the loading indicator shows at once. Both the success
        // and the failure branch clear it.
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            try {
                // If either call throws, nothing from this attempt is stored. The user id and the
                // publication are then written together in one update, so the menu never sees one
                // without the other.
                val currentUser = getOrUpdateCurrentUserCacheUseCase()
                val publication = getPublicationByIdUseCase(args.publicationId)
                // Runs before the state update and on every reload, refresh included, so an
                // article publication opens the browser again each time it loads.
                openArticleIfPossible(publication)
                _uiState.update {
                    it.copy(
                        currentUserId = currentUser.id,
                        publication = publication,
                        loading = false,
                        error = null
                    )
                }
            } catch (t: Throwable) {
                // A failed reload leaves any publication loaded earlier in the state and only adds
                // the error model.
                _uiState.update {
                    it.copy(
                        loading = false,
                        error = t.toErrorUiModel()
                    )
                }
            }
        }
    }

    /**
     * Opens article in browser, if its' possible.
     * @param publication given publication
     */
    private fun openArticleIfPossible(publication: PublicationModel) {
        publication.article?.apply {
            navigator.goForward(Screens.Browser(url))
        }
    }

    /**
     * Handles changes of passed publication with success status in other screens.
     * @param publicationEvent event model.
     */
    internal fun handlePublicationEvent(publicationEvent: Events.PublicationActionEvent.Data) {
        // Error events are already filtered out in init. This check keeps direct calls consistent
        // with that.
        if (publicationEvent.isError()) return
        val publication = _uiState.value.publication ?: return
        // Events about other publications are ignored.
        if (publication.id != publicationEvent.action.publication.id) return
        when (val action = publicationEvent.action) {
            is PublicationAction.CopyLink -> {
                uiMessagesChannel.sendMessage(
                    UiMessage.SnackBar(
                        content = resourceManager.getString(R.string.copied),
                        icon = R.drawable.nic_link
                    )
                )
            }
            is PublicationAction.Favorite, is PublicationAction.Update -> {
                // The event's model replaces the whole publication held in state.
                updatePublication(action.publication)
            }
            is PublicationAction.Hide, is PublicationAction.Delete -> {
                // Once the publication is hidden or deleted, the screen closes.
                onPublicationRemoved()
            }
            is PublicationAction.Report -> {}
        }
    }

    /**
     * Handles changes of user with success status in another screens.
     * @param action action model.
     */
    internal fun handleUserActionEvent(action: UserAction) {
        if (action.hasError) return
        when (action) {
            is UserAction.BlockUpdate -> handleUserBlockAction(action)
            is UserAction.FollowingUpdate -> {}
            is UserAction.Report -> {}
        }
    }

    /**
     * Called when coms require to load more data (new page).
     * @param pivotComment pivot item, from (including) which the new page should be loaded. If `null` - data will be loaded from the end of the list.
     * @return new comments list.
     * @exception Throwable if errors occurred
     */
    override suspend fun loadCommentsPage(pivotComment: CommentsListItem?): List<CommentsListItem> {
        // Both the use case call and the mapping run on defaultDispatcher. A null pivot passes a
        // null comment id.
        return withContext(defaultDispatcher) {
            getPublicationCommentsUseCase(
                publicationId = args.publicationId,
                pivotCommentId = pivotComment?.comment?.id
            ).map { CommentsListItem(it) }
        }
    }

    /**
     * Called when we need to add a new comment.
     * @param commentText given comment text.
     * @return result of operation. If it fails, return an error, otherwise return the new added comment.
     */
    override suspend fun createNewComment(commentText: String): Result<CommentModel> {
        return commentActionExecutor.createForPublication(
            publicationId = args.publicationId,
            commentText = commentText,
            senderTag = tag
        )
    }

    /**
     * Called when we need to edit comment.
     * @param commentId comment id.
     * @param newText given new comment text.
     * @return result of operation. If it fails, return an error.
     */
    override suspend fun editComment(commentId: Long, newText: String): Result<CommentModel> {
        return commentActionExecutor.editComment(
            commentId = commentId,
            editedText = newText,
            senderTag = tag
        )
    }

    /**
     * Called when a new comment has been added to the feed of comments.
     * @param comment new comment.
     */
    override fun onNewCommentAdded(comment: CommentModel) {
        // Comments for other publications leave the counter alone. If the publication is not
        // loaded yet, the state stays null.
        if (comment.publicationId != args.publicationId) return
        _uiState.update { state ->
            val updatedPublication = state.publication?.incrementCommentsCount()
            state.copy(
                publication = updatedPublication
            )
        }
    }

    /**
     * Called when the comment has been deleted.
     * @param comment deleted comment.
     */
    override fun onCommentDeleted(comment: CommentModel) {
        // Same rule as for added comments: only this publication's counter is decremented, and a
        // null publication stays null.
        if (comment.publicationId != args.publicationId) return
        _uiState.update { state ->
            val updatedPublication = state.publication?.decrementCommentsCount()
            state.copy(
                publication = updatedPublication
            )
        }
    }

    /**
     * Creates options menu to show on publication details screen.
     * @param currentUserId current user id.
     * @param publication selected publication.
     */
    private fun createPublicationMenuOptions(
        currentUserId: Long,
        publication: PublicationModel
    ): Screens.OptionPicker {
        // Every option is generated, even those not added to the list, so each branch of the
        // listener below has a value to compare against.
        val optionsGenerator = PublicationUtil.optionsGenerator
        // The picker result comes back under observerId, while every action below posts its
        // outcome under tag. The init subscriptions listen on tag and apply the change to the
        // state.
        val eventTag = observerId
        val publisher = publication.publisher
        val publisherId = publisher.id
        val items = mutableListOf<OptionItemUiModel>()

        val copyLinkOption = optionsGenerator.generateCopyLinkOption()
        items.add(copyLinkOption)
        val addToFavoriteOption = optionsGenerator.generateAddToFavoriteOption()
        // Favourites apply only to other users' publications, and exactly one of add or remove is
        // offered, depending on isFavorite.
        if (publisherId != currentUserId && !publication.isFavorite) {
            items.add(addToFavoriteOption)
        }
        val removeFromFavoriteOption = optionsGenerator.generateRemoveFromFavoriteOption()
        if (publisherId != currentUserId && publication.isFavorite) {
            items.add(removeFromFavoriteOption)
        }
        val editOption = optionsGenerator.generateEditOption()
        if (publisherId == currentUserId) {
            items.add(editOption)
        }
        val pinOption = optionsGenerator.generatePinOption()
        if (publisherId == currentUserId && !publication.isPinned) {
            // The pin option is not added to the list.
        }
        val unpinOption = optionsGenerator.generateUnpinOption()
        if (publisherId == currentUserId && publication.isPinned) {
            items.add(unpinOption)
        }
        val changeVisibilityOption = optionsGenerator.generateChangeVisibilityOption(publication.privacyState)
        if (publisherId == currentUserId) {
            items.add(changeVisibilityOption)
        }
        val disableCommentsOption = optionsGenerator.generateDisableCommentsOption()
        // Exactly one of disable or enable comments is offered to the owner, depending on the
        // current comments state.
        if (publisher.id == currentUserId && publication.commentsState == PublicationModel.CommentsState.ENABLE) {
            items.add(disableCommentsOption)
        }
        val enableCommentsOption = optionsGenerator.generateEnableCommentsOption()
        if (publisher.id == currentUserId && publication.commentsState == PublicationModel.CommentsState.DISABLE) {
            items.add(enableCommentsOption)
        }
        val hideOption = optionsGenerator.generateHidePublicationOption()
        // Hide and report are offered only for publications by other users.
        if (publisherId != currentUserId) {
            items.add(hideOption)
        }
        val reportOption = optionsGenerator.generateReportOption()
        if (publisherId != currentUserId) {
            items.add(reportOption)
        }
        val blockOption = optionsGenerator.generateBlockUserOption()
        // Blocking is offered only for a blockable publisher who is not yet blocked. Unblocking
        // depends only on isBlocked.
        if (publisherId != currentUserId && publisher.isBlockable && !publisher.isBlocked) {
            items.add(blockOption)
        }
        val unlockOption = optionsGenerator.generateUnlockUserOption()
        if (publisherId != currentUserId && publisher.isBlocked) {
            items.add(unlockOption)
        }
        val deleteOption = optionsGenerator.generateDeleteOption()
        // Only the owner can delete. The executer call runs directly from the picker.
        if (publisherId == currentUserId) {
            items.add(deleteOption)
        }

        // Each picked option is compared by equality against the instances generated above in this
        // same call, so the options must come from this call, not from a cached or rebuilt copy.
        // The listener captures the publication as it was when the menu opened.
        ResultBus.setEventListener<List<Long>>(eventTag, ResultBus.Event.PICK_OPTIONS) { pickedIds ->
            ResultBus.removeEventListeners(eventTag, ResultBus.Event.PICK_OPTIONS)
            // -1 means the picker closed without a pick; otherwise the picker is closed first.
            if ((pickedIds.firstOrNull() ?: -1L) == -1L) return@setEventListener
            navigator.goBack()
            when (pickedIds.firstOrNull()) {
                copyLinkOption.id -> publicationActionsExecuter.copyLink(
                    publication = publication,
                    senderTag = tag
                )
                addToFavoriteOption.id -> publicationActionsExecuter.updateFavoriteState(
                    publication = publication,
                    addToFavorite = true,
                    senderTag = tag,
                    onPreExecute = ::updatePublication
                )
                removeFromFavoriteOption.id -> publicationActionsExecuter.updateFavoriteState(
                    publication = publication,
                    addToFavorite = false,
                    senderTag = tag,
                    onPreExecute = ::updatePublication
                )
                editOption.id -> {
                    // The editor reports the edited publication to every screen (PublicationAction.Update).
                    navigator.goForward(Screens.PublicationEditor(publication))
                }
                unpinOption.id -> publicationActionsExecuter.updatePinState(
                    publication = publication,
                    isPinned = false,
                    senderTag = tag,
                    onPreExecute = ::updatePublication
                )
                changeVisibilityOption.id -> navigator.goForward(
                    PublicationUtil.createPrivacyPickerScreen(
                        idObserver = eventTag,
                        checkedOption = publication.privacyState.ordinal,
                        onPrivacySelected = { privacyState ->
                            publicationActionsExecuter.updatePrivacyState(publication, privacyState, tag, ::updatePublication)
                        }
                    )
                )
                disableCommentsOption.id -> publicationActionsExecuter.updateCommentsState(
                    publication = publication,
                    enable = false,
                    senderTag = tag,
                    onPreExecute = ::updatePublication
                )
                enableCommentsOption.id -> publicationActionsExecuter.updateCommentsState(
                    publication = publication,
                    enable = true,
                    senderTag = tag,
                    onPreExecute = ::updatePublication
                )
                hideOption.id -> publicationActionsExecuter.hide(
                    publication = publication,
                    senderTag = tag,
                    onPreExecute = {}
                )
                reportOption.id -> {
                    navigator.goForward(Screens.MainBottomDialogNavigationController())
                    navigator.goForward(PublicationUtil.createReportPickerScreen(
                        idObserver = eventTag,
                        optionsTitle = resourceManager.getString(R.string.report_options_title),
                        onSelected = { reason -> publicationActionsExecuter.report(publication, reason, tag) {} },
                        onOtherSelected = {
                            navigator.goForward(Screens.InputReport(Screens.InputReport.Target.Publication(publication.id)))
                        }
                    ))
                }
                blockOption.id -> userActionsExecuter.updateBlockState(publication.publisher, EventDeliveryStrategy.Only(tag))
                unlockOption.id -> userActionsExecuter.updateBlockState(publication.publisher, EventDeliveryStrategy.Only(tag))
                deleteOption.id -> publicationActionsExecuter.delete(
                    publication = publication,
                    senderTag = tag,
                    onPreExecute = {}
                )
            }
        }
        // resultEventTag must match the tag the listener above was registered with, or the pick
        // goes unhandled.
        return Screens.OptionPicker(
            options = items,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            idObserver = eventTag
        )
    }

    /**
     * Handles changes of user block/unblock actions in another screens.
     * @param action action model.
     */
    private fun handleUserBlockAction(action: UserAction.BlockUpdate) {
        val publication = _uiState.value.publication ?: return
        // handleUserActionEvent already drops errors. This repeats the check for any other caller.
        if (action.hasError) return
        // Only blocks of this publication's publisher matter here. The snackbar text follows the
        // blocked flag of the updated user, not the kind of action.
        if (action.user.id != publication.publisher.id) return
        val updatedUser = action.applyTo(publication.publisher)
        val messageResId = if (updatedUser.isBlocked) {
            R.string.publication_details_user_blocked
        } else R.string.publication_details_user_unblocked
        uiMessagesChannel.sendMessage(
            UiMessage.SnackBar(resourceManager.getString(messageResId))
        )
        updatePublication(
            publication.copy(publisher = updatedUser)
        )
    }

    /**
     * Updates [uiState] with new instance of [updatedPublication] model.
     * @param updatedPublication new instance of publication model.
     */
    internal fun updatePublication(updatedPublication: PublicationModel?) {
        // Passing null clears the publication from the state.
        _uiState.update {
            it.copy(publication = updatedPublication)
        }
    }

    /**
     * Called when the publication has been removed.
     */
    internal fun onPublicationRemoved() {
        navigator.goBack()
    }

    /**
     * Shows a failed publication action (sent back under [tag]) as a snackbar.
     */
    private fun showActionError(error: Throwable) {
        uiMessagesChannel.sendMessage(
            UiMessage.SnackBar(error.message ?: resourceManager.getString(R.string.default_error))
        )
    }

    companion object {
        private const val deleteConfirmationRequestTag = "Publication2ViewModel.eventTags.confirmDeletion"
    }
}
