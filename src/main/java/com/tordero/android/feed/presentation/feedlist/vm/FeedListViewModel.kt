/*
 * Abstract ViewModel behind a paged feed of publications: subclasses supply each page through
 * loadFeedPage, and the list itself lives in a ListMapBasedPager that indexes items by their key.
 * UI input arrives through uiEventsSink, which the state object carries. Paging events go to the
 * pager; translation, saving, reactions and the more menu are handled here; click events in the
 * forwarded group are passed on unchanged to outEventsSink. User, publication and comment action
 * streams are collected for the ViewModel's lifetime and turned into in-place list changes on the
 * default dispatcher (replace, remove, comment count change, blocked-user purge). The more menu
 * only opens after initFeed has stored the current user, and onCleared releases the pager.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordero.android.common.domain.helper.comments.CommentAction
import com.tordero.android.common.domain.helper.common.Translator
import com.tordero.android.common.domain.helper.publications.PublicationAction
import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import com.tordero.android.common.domain.helper.publications.Translatable
import com.tordero.android.common.domain.helper.users.UserAction
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.core.domain.di.genInject
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.paging.ListMapBasedPager
import com.tordero.android.core.presentation.paging.PageFetcher
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import com.tordero.android.feed.presentation.feedlist.FeedListState
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import java.util.ArrayList
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import me.aartikov.alligator.AndroidNavigator

/**
 * outEventsSink receives the events this class does not handle itself, including a CopyClick
 * rebuilt from a successful CopyLink publication action.
 */
abstract class FeedListViewModel(
    protected val feedType: FeedPublicationsType,
    protected val outEventsSink: (FeedListEvent) -> Unit
) : ViewModel() {

    // region INJECT
    private val defaultDispatcher by injectDefaultDispatcher()
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by genInject()
    internal val navigator: AndroidNavigator by genInject()
    internal val userActionsExecuter by genInject<UserActionsExecuter>()
    internal val publicationActionsExecuter by genInject<PublicationActionsExecuter>()
    private val translator: Translator by genInject()
    // endregion

    // region CONST
    internal val observerId by lazy { hashCode() }
    /**
     * Both values come from hashCode(), so they stay the same for one instance. this::class is the
     * runtime subclass, so a subclass named X with hash 42 gets the tag "X@42". The tag is passed
     * to the event streams and action executers, and the id to ResultBus and the option picker.
     */
    internal val observerTag by lazy { "${this::class.simpleName}@${hashCode()}" }
    // endregion

    private val _uiState: MutableStateFlow<FeedListState> =
        MutableStateFlow(FeedListState(feedType, ::uiEventsSink))
    val uiState: StateFlow<FeedListState> = _uiState.asStateFlow()

    private val pageFetcher = FeedListPageFetcher(this)
    /**
     * Items are indexed by it.key, which is the key that getValue(key) in
     * handleVisiblePublicationEvent looks up.
     */
    val pager = ListMapBasedPager(1, viewModelScope, pageFetcher, { it.key })

    /**
     * Implemented by each feed type: returns the items for one page number.
     */
    abstract suspend fun loadFeedPage(page: Int): List<FeedListItem>

    /**
     * This block comes after pager is declared, so every handler, each of which mutates the pager,
     * finds it initialised. Collection is tied to viewModelScope and stops when the ViewModel is
     * cleared.
     */
    init {
        // USER ACTIONS
        Events.UserActionEvent.flow(observerTag).onEach(::handleUserActionEvent)
            .launchIn(viewModelScope)

        // PUBLICATION ACTIONS
        Events.PublicationActionEvent.flow(observerTag).onEach(::handlePublicationEvent)
            .launchIn(viewModelScope)

        // COMMENT ACTIONS
        Events.CommentActionEvent.flow(observerTag).onEach(::handleCommentEvent)
            .launchIn(viewModelScope)
    }

    protected fun initFeed() {
        viewModelScope.launch {
            // The user is stored before pager.refresh(), so currentUser is set before the first
            // page is requested. Until this completes, openMoreMenu returns without doing
            // anything.
            val currentUser = getOrUpdateCurrentUserCacheUseCase()
            _uiState.update { it.copy(currentUser = currentUser) }
            pager.refresh()
        }
    }

    protected fun refreshFeed() {
        pager.refresh()
    }

    protected fun retryLoadPage() {
        pager.retry()
    }

    /**
     * Only reached through FeedListEvent.LoadNextPage in uiEventsSink.
     */
    private fun loadNextPage() {
        pager.loadNextPage()
    }

    private fun translatePublication(
        publication: PublicationModel,
        isRepost: Boolean
    ) {
        // For a repost, the inner publication is translated and then copied back into the outer
        // one, so the list item keeps its repost wrapper. If safeInnerPublication is null, nothing
        // happens.
        val publicationToTranslate =
            if (isRepost) publication.safeInnerPublication
            else publication
        if (publicationToTranslate != null) {
            // translate is called from a coroutine in viewModelScope. Its result reaches the list
            // only through the callback, which replaces the item by id.
            viewModelScope.launch {
                translator.translate(publicationToTranslate as Translatable<PublicationModel>) { translated ->
                    // Быстро обновить публикацию с переводом
                    fastUpdatePublication(
                        if (isRepost) publication.copy(innerPublication = translated as PublicationModel)
                        else translated as PublicationModel
                    )
                }
            }
        }
    }

    private fun revertPublicationTranslation(
        publication: PublicationModel,
        isRepost: Boolean
    ) {
        val publicationToRevert =
            if (isRepost) publication.safeInnerPublication
            else publication
        if (publicationToRevert != null) {
            // Unlike translation, reverting is called directly without launching a coroutine.
            // Reposts are rewrapped the same way as in translatePublication.
            translator.revertTranslation(publicationToRevert as Translatable<PublicationModel>) { reverted ->
                // Быстро обновить публикацию без перевода
                fastUpdatePublication(
                    if (isRepost) publication.copy(innerPublication = reverted as PublicationModel)
                    else reverted as PublicationModel
                )
            }
        }
    }

    // region HANDLE EVENTS
    /** Обработчик всех событий из UI. */
    internal fun uiEventsSink(event: FeedListEvent) {
        // Events outside the listed cases fall to else and are dropped. SaveClick passes the
        // inverse of isFavorite, so a saved publication (true) is unsaved (save = false).
        when (event) {
            FeedListEvent.Refresh -> refreshFeed()
            FeedListEvent.Retry -> retryLoadPage()
            FeedListEvent.LoadNextPage -> loadNextPage()
            is FeedListEvent.TranslateClick -> translatePublication(
                event.publication,
                event.isRepost
            )
            is FeedListEvent.RevertTranslationClick -> revertPublicationTranslation(
                event.publication,
                event.isRepost
            )
            is FeedListEvent.SaveClick -> updatePublicationSavedState(
                event.publication,
                !event.publication.isFavorite
            )
            is FeedListEvent.ReactionClick -> updateReaction(event.reactionId, event.publication)
            is FeedListEvent.MoreMenuClick -> openMoreMenu(event.publication)
            is FeedListEvent.OnPublicationEnteredViewport -> handleVisiblePublicationEvent(event.key)
            is FeedListEvent.ArticleClick,
            is FeedListEvent.UrlClick,
            is FeedListEvent.CopyClick,
            is FeedListEvent.PublisherClick,
            is FeedListEvent.PublicationClick,
            is FeedListEvent.ShareClick,
            is FeedListEvent.CommentClick,
            is FeedListEvent.TextEntityClick,
            is FeedListEvent.PublicationMediaClick,
            is FeedListEvent.OnMarkPublicationAsSeen -> outEventsSink(event)
            else -> {} // ignore events
        }
    }

    // USER ACTION EVENT
    internal fun handleUserActionEvent(action: UserAction) {
        // Выйти. Если есть ошибка, то ничего не делать
        if (action.hasError) return

        // Failed actions are filtered out above, so only a successful block purges the list.
        // Follow and report updates leave the list unchanged.
        when (action) {
            is UserAction.BlockUpdate -> handleUserBlockAction(action)
            // TODO: Обработать действия с пользователем
            is UserAction.FollowingUpdate -> {}
            is UserAction.Report -> {}
        }
    }

    // PUBLICATION ACTION EVENT
    internal fun handlePublicationEvent(event: Events.PublicationActionEvent.Data) {
        // Выйти. Если есть ошибка, то ничего не делать
        if (event.isError()) return

        // Быстро обновить данные на экране
        when (val action = event.action) {
            is PublicationAction.CopyLink -> {
                // A successful copy-link action is re-emitted as the same CopyClick the UI sends,
                // so the host handles both paths alike.
                outEventsSink(FeedListEvent.CopyClick(action.url))
            }
            is PublicationAction.Hide, is PublicationAction.Delete -> {
                // Hide and Delete both drop the item by the publication's id.
                fastRemovePublication(action.publication)
            }
            is PublicationAction.Update, is PublicationAction.Favorite -> {
                // Update and Favorite replace the stored item with the publication carried by the
                // action.
                fastUpdatePublication(action.publication)
            }
            // TODO: Обработать действия с публикацией
            is PublicationAction.Report -> {}
        }
    }

    // COMMENT ACTION EVENT
    internal fun handleCommentEvent(event: Events.CommentActionEvent.Data) {
        // Выйти. Если есть ошибка, то ничего не делать
        if (event.isError()) return

        // Обновить количество комментариев
        when (val action = event.action) {
            is CommentAction.Create -> {
                // Each successful creation adds one to the publication's count and each deletion
                // subtracts one. For example, two creates and one delete on the same publication
                // give a net +1.
                updateCommentsCountBy(action.comment.publicationId, 1)
            }
            is CommentAction.Delete -> {
                updateCommentsCountBy(action.comment.publicationId, -1)
            }
            else -> {}
        }
    }
    // endregion

    // region SHOW SCREENS
    private fun openMoreMenu(publication: PublicationModel) {
        // Without a loaded current user, ownership cannot be decided, so the menu is not opened.
        val currentUser = _uiState.value.currentUser ?: return
        val moreMenu = createMoreMenuOptions(currentUser, publication)

        // Открыть BottomSheet с доступными действиями.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        // The dialog controller screen is opened first and the option picker second.
        navigator.goForward(moreMenu)
    }

    /** Собрать список доступных действий с публикацией и подписаться на выбор пункта. */
    private fun createMoreMenuOptions(
        currentUser: UserModel,
        publication: PublicationModel
    ): Screens.OptionPicker {
        val optionsGenerator = PublicationUtil.optionsGenerator
        // The same observerId keys both the ResultBus listener and the picker's idObserver, so a
        // pick made in that picker is routed to the handler registered below.
        val requestId = observerId
        val currentUserId = currentUser.id
        val publisher = publication.publisher
        // isOwner decides most of the menu. An owner viewing a pinned post gets copy link, edit,
        // unpin, change visibility and delete. A non-owner viewing an unsaved post by a blockable,
        // unblocked publisher gets copy link, add to favorites, hide, report and block.
        val isOwner = publisher.id == currentUserId
        val options = ArrayList<OptionItemUiModel>()

        val copyLinkOption = optionsGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)
        val addToFavoriteOption = optionsGenerator.generateAddToFavoriteOption()
        // Add and remove favorite are exclusive on isFavorite, and the owner sees neither.
        if (!isOwner && !publication.isFavorite) options.add(addToFavoriteOption)
        val removeFromFavoriteOption = optionsGenerator.generateRemoveFromFavoriteOption()
        if (!isOwner && publication.isFavorite) options.add(removeFromFavoriteOption)
        val editOption = optionsGenerator.generateEditOption()
        if (isOwner) options.add(editOption)
        // Закрепление в меню не показывается
        val pinOption = optionsGenerator.generatePinOption()
        val unpinOption = optionsGenerator.generateUnpinOption()
        // Unpin is shown only to the owner, and only for a pinned post.
        if (isOwner && publication.isPinned) options.add(unpinOption)
        val changeVisibilityOption =
            optionsGenerator.generateChangeVisibilityOption(publication.privacyState)
        if (isOwner) options.add(changeVisibilityOption)
        // Включение/отключение комментариев в меню не показывается
        val disableCommentsOption = optionsGenerator.generateDisableCommentsOption()
        val enableCommentsOption = optionsGenerator.generateEnableCommentsOption()
        val hideOption = optionsGenerator.generateHidePublicationOption()
        if (!isOwner) options.add(hideOption)
        val reportOption = optionsGenerator.generateReportOption()
        if (!isOwner) options.add(reportOption)
        val blockUserOption = optionsGenerator.generateBlockUserOption()
        // Block and unblock are exclusive on isBlocked. A publisher that is neither blockable nor
        // blocked gets neither option.
        if (!isOwner && publisher.isBlockable && !publisher.isBlocked) options.add(blockUserOption)
        val unblockUserOption = optionsGenerator.generateUnlockUserOption()
        if (!isOwner && publisher.isBlocked) options.add(unblockUserOption)
        val deleteOption = optionsGenerator.generateDeleteOption()
        if (isOwner) options.add(deleteOption)

        // Обработать выбранное действие
        ResultBus.setEventListener(
            requestId,
            ResultBus.Event.PICK_OPTIONS,
            CreateMoreMenuOptionsPickHandler(
                requestId, copyLinkOption, addToFavoriteOption, removeFromFavoriteOption, editOption,
                pinOption, unpinOption, changeVisibilityOption, disableCommentsOption, enableCommentsOption,
                hideOption, reportOption, blockUserOption, unblockUserOption, deleteOption, this,
                publication, publication, publication, publication, publication, publication, publication,
                publication, publication, publication, publication
            )
        )

        // The picker shows exactly the options added above, in the order they were added, with
        // copy link always first.
        return Screens.OptionPicker(
            options = options,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            idObserver = requestId
        )
    }
    // endregion


    // region UPDATE PUBLICATION DATA

    private fun updateReaction(reactionId: Int, publication: PublicationModel) {
        // Обновить реакцию
        publicationActionsExecuter.updateReaction(
            publication, reactionId, observerTag
        ) { updatedPublication ->
            // Быстро обновить публикацию
            fastUpdatePublication(updatedPublication)
        }
    }

    /**
     * Takes the desired state, not a toggle. The executer gets observerTag, and its callback
     * writes the updated publication into the list.
     */
    internal fun updatePublicationSavedState(publication: PublicationModel, save: Boolean) {
        // Сохранить/удалить публикацию из сохраненных
        publicationActionsExecuter.updateFavoriteState(
            publication, save, observerTag
        ) { updatedPublication ->
            // Быстро обновить публикацию
            fastUpdatePublication(updatedPublication)
        }
    }

    /** Быстро обновить публикацию в списке. Не перезагружая всю коллекцию, а обновляя точечно. */
    internal fun fastUpdatePublication(updatedModel: PublicationModel) {
        // This runs on the default dispatcher. An id that is not in the list changes nothing. A
        // match is always replaced by a Publication item, whatever type the item had before.
        pager.mutateData(defaultDispatcher, UpdatePublicationMutation(updatedModel.id, updatedModel))
    }

    /** Убрать публикацию из списка. */
    internal fun fastRemovePublication(publication: PublicationModel) {
        // If the id is not in the list, nothing is removed.
        pager.mutateData(defaultDispatcher, RemovePublicationMutation(publication.id))
    }

    /** Увеличить/уменьшить кол-во комментариев. */
    private fun updateCommentsCountBy(publicationId: Long, offset: Int) {
        // A zero offset would run a mutation pass that changes nothing, so it is skipped.
        if (offset == 0) return

        // Runs on the default dispatcher like the other mutations. From handleCommentEvent the
        // offset is always +1 or -1.
        pager.mutateData(defaultDispatcher, UpdateCommentsCountByMutation(publicationId, offset))
    }

    /** Скрыть публикации заблокированного пользователя и убрать его блок из списка. */
    private fun handleUserBlockAction(action: UserAction.BlockUpdate) {
        // This user's publications are removed from the list.
        val user = action.user

        pager.mutateData(defaultDispatcher, UserBlockMutation(user))
    }

    // endregion

    // region SHARE PUBLICATION VISIBILITY
    private fun handleVisiblePublicationEvent(key: ValueKey) {
        // A missing key or a non-publication item ends here, so only publication items are
        // reported as seen.
        val item = pager.getValue(key) as? FeedListItem.Publication ?: return
        // Routed back through uiEventsSink, which forwards OnMarkPublicationAsSeen unchanged to
        // outEventsSink.
        uiEventsSink(FeedListEvent.OnMarkPublicationAsSeen(item.publication))
    }

    // endregion

    override fun onCleared() = pager.release()

    companion object {
        // CONST
        private const val deleteConfirmationRequestTag = "FeedListViewModel.eventTags.confirmDeletion"
    }
}
