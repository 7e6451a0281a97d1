/*
 * Drives a paged list of publications for one screen. It picks the feed source from args, loads
 * pages through a StateMapPaginator and stores each page as UI items in an insertion-ordered map,
 * where each item is keyed by itself. The paginator's view controller and the actions that change
 * the list all end in bindContent, which rebuilds the visible list from paginator.data and
 * publishes it through content. Empty-state callbacks instead replace the list with a single
 * placeholder. Picker and confirmation results come back through ResultBus listeners keyed by
 * idObserver, and init refreshes the paginator only after the current-user cache call succeeds.
 */
package com.tordero.android.feed.presentation.publication_feed

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.publications.PublicationActionsExecuter
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.StateMapPaginator
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.FeedSeparatorModel
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.not
import com.tordero.android.feed.domain.model.toBasicPublicationDetailsModel
import com.tordero.android.feed.domain.model.toBoolean
import com.tordero.android.feed.domain.usecase.GetFavoritesUseCase
import com.tordero.android.feed.domain.usecase.GetHomeFeedUseCase
import com.tordero.android.feed.domain.usecase.GetNewsFeedUseCase
import com.tordero.android.feed.domain.usecase.GetUserProfileFeedUseCase
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import com.tordero.android.feed.presentation.ReportOptionsGenerator
import com.tordero.android.feed.presentation.feed.delegate.EmptyDataItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyErrorItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyProgressItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.FeedSeparatorUiModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import timber.log.Timber

/**
 * args.source decides which use case serves each page, and it stays fixed for the lifetime of the
 * view model.
 */
class PublicationsViewModel(
    private val args: Screens.Publications,
) : BaseViewModel() {

    /**
     * Filled by the cached-user flow started in init. It is read by toPublicationUi and by
     * onPublicationOptionsClicked, so it must be assigned before either runs.
     */
    private lateinit var user: UserModel

    private val resourceManager by genInject<ResourceManager>()
    internal val navigator by genInject<AndroidNavigator>()
    private val clipboardManagerUtil by genInject<ClipboardManagerUtil>()
    private val getCurrentUserFromCacheUseCase by genInject<GetCurrentUserFromCacheUseCase>()
    private val getOrUpdateCurrentUserCacheUseCase by genInject<GetOrUpdateCurrentUserCacheUseCase>()
    private val getHomeFeedUseCase by genInject<GetHomeFeedUseCase>()
    private val getNewsFeedUseCase by genInject<GetNewsFeedUseCase>()
    private val getFeedUserUseCase by genInject<GetUserProfileFeedUseCase>()
    private val getFavoritesUseCase by genInject<GetFavoritesUseCase>()

    private val userActionsExecuter by genInject<UserActionsExecuter>()
    internal val publicationActionsExecuter by genInject<PublicationActionsExecuter>()
    /**
     * Both generators are created on first use, because building them needs resourceManager, which
     * is itself injected lazily.
     */
    private val publicationOptionsGenerator by lazy { PublicationOptionsGenerator(resourceManager) }
    private val reportOptionsGenerator by lazy { ReportOptionsGenerator(resourceManager) }

    /**
     * null means no refresh state has been reported yet. The paginator's showRefreshProgress sets
     * true or false here.
     */
    private val _refresh = MutableStateFlow<Boolean?>(null)
    /**
     * Starts as null, and every update assigns a whole new list rather than mutating the current
     * one.
     */
    private val _content = MutableLiveData<List<BaseItemUiModel>>(null)
    /**
     * Holds the text shown after something is copied to the clipboard.
     */
    private val _message = SingleLiveEvent<String>()


    val refresh: StateFlow<Boolean?> get() = _refresh.asStateFlow()
    val content: LiveData<List<BaseItemUiModel>> get() = _content
    val message: LiveData<String> get() = _message

    /**
     * Used as the observer key for every ResultBus listener and picker screen opened here, and for
     * removing those listeners in onCleared.
     */
    internal val idObserver = hashCode()

    /**
     * Each page is turned into a LinkedHashMap whose keys equal their values. Because of this, the
     * action callbacks below can overwrite the value for an existing key, which keeps the item in
     * its position, or remove a key to drop the item from the list.
     */
    internal val paginator = StateMapPaginator(
        coroutineScope = viewModelScope,
        request = { page ->
            getContentFromUseCase(args.source, page).map {
                // Publications pick up the current user's id and gender through toPublicationUi.
                // Any element that is neither a publication nor a separator throws
                // IllegalStateException, which fails the whole page request.
                when (it) {
                    is PublicationModel -> toPublicationUi(it)
                    is FeedSeparatorModel -> FeedSeparatorUiModel()
                    else -> error("Type ${it::class.simpleName} don't supported")
                }
            }.associateWithTo(LinkedHashMap()) { it }
        },
        viewController = object :
            StateMapPaginator.ViewController<BaseItemUiModel, BaseItemUiModel> {

            // Replaces the entire list with a single progress item. A later showData or
            // bindContent overwrites it.
            override fun showEmptyProgress(show: Boolean) {
                _content.value = listOf(EmptyProgressItemUiModel())
            }

            // The error placeholder shows a fixed warning image and message. The Throwable is not
            // used.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                _content.value = listOf(
                    EmptyErrorItemUiModel(
                        image = R.drawable.ic_warning,
                        text = resourceManager.getString(R.string.user_selection_for_privacy_empty_error),
                    )
                )
            }

            // Shown when the source returns no items. It replaces the whole list just like the
            // other empty states.
            override fun showEmptyData(show: Boolean) {
                _content.value = listOf(
                    EmptyDataItemUiModel(
                        image = R.drawable.ic_news_placeholder,
                        text = resourceManager.getString(R.string.feed_empty_news_placeholder)
                    )
                )
            }

            // The map passed in is not used directly. The list is rebuilt from paginator.data, so
            // local edits made by the action callbacks are always included.
            override fun showData(show: Boolean, data: Map<BaseItemUiModel, BaseItemUiModel>) {
                bindContent()
            }

            override fun showErrorMessage(error: Throwable) {
                super.showErrorMessage(error)
            }

            // Mirrors the paginator's refresh indicator into the refresh state flow.
            override fun showRefreshProgress(show: Boolean) {
                _refresh.value = show
            }

            // bindContent reads paginator.pageProgressState to decide whether to append the
            // trailing page-progress item.
            override fun showPageProgress(show: Boolean) {
                bindContent()
            }
        }
    )

    init {
        // Null emissions are skipped, so user keeps its last non-null value.
        getCurrentUserFromCacheUseCase.asFlow()
            .filterNotNull()
            .onEach { user = it }
            .launchIn(viewModelScope)

        // The first page is requested only after the cache call returns normally. If it throws,
        // the exception is logged and paginator.refresh is not called from here.
        viewModelScope.launch {
            try {
                getOrUpdateCurrentUserCacheUseCase()
            } catch (e: Exception) {
                Timber.e(e)
                return@launch
            }
            paginator.refresh()
        }
    }

    /**
     * Profiles opened from the feed are addressed by numeric id, while mentions are addressed by
     * username.
     */
    fun onUserClicked(user: UserModel) {
        navigator.goForward(
            Screens.ProfileRedirect(UserId.NumericId(user.id))
        )
    }

    /**
     * The add and remove favorite listeners both call onFavoritePublicationClicked, which flips
     * the current state. The same pairing is used for enable and disable comments, and for block
     * and unblock.
     */
    fun onPublicationOptionsClicked(publicationUi: PublicationUiModel) {

        // Builds the options available to the current user and registers the picker result listener
        val picker = PublicationUtil.createOptionScreen(
            observerId = idObserver,
            currentUserId = user.id,
            publication = publicationUi.model,
            onCopyLinkClickListener = { onCopyLinkOfPublicationClicked(publicationUi) },
            onAddToFavoriteClickListener = { onFavoritePublicationClicked(publicationUi) },
            onRemoveFromFavoriteClickListener = { onFavoritePublicationClicked(publicationUi) },
            onChangePrivacyClickListener = { onChangeVisibilityClicked(publicationUi) },
            onDisableCommentsClickListener = { onSwitchEnableCommentClicked(publicationUi) },
            onEnableCommentsClickListener = { onSwitchEnableCommentClicked(publicationUi) },
            onHideClickListener = { onHidePublicationClicked(publicationUi) },
            onReportClickListener = { onReportClicked(publicationUi) },
            onBlockUserClickListener = { onBlockUserClicked(publicationUi) },
            onUnlockUserClickListener = { onBlockUserClicked(publicationUi) },
            onDeleteClickListener = { onDeletePublicationClicked(publicationUi) },
        )

        // The bottom dialog controller screen is pushed before the picker screen.
        navigator.goForward(
            Screens.MainBottomDialogNavigationController()
        )
        navigator.goForward(picker)
    }

    fun onHashtagClickListener(hashtag: String) {
        navigator.goForward(Screens.Search(query = hashtag))
    }

    fun onMentionUserClickListener(username: String) {
        navigator.goForward(Screens.ProfileRedirect(UserId.Username(username)))
    }

    /**
     * startPosition is the index of the clicked media in the list; for example, clicking the
     * second of three items gives 1. If the clicked item is not in the list, indexOf yields -1.
     */
    fun onMediaClicked(appMedia: AppMedia, appMedias: List<AppMedia>) {
        requireNavigationContextChanger().setFirstNavigationContext()
        navigator.goForward(
            Screens.MediaViewer(
                appMedia = appMedias,
                startPosition = appMedias.indexOf(appMedia)
            ),
            AppearFadeAnimationData()
        )
    }

    /**
     * When isLastPage is true, takeIf returns null, so no new page is requested.
     */
    fun onEndNearScrolled() {
        (paginator.takeIf { !it.isLastPage })?.loadNewPage()
    }

    fun onGoWebsiteClicked(url: String) {
        navigator.goForward(Screens.Browser(link = url))
    }

    /**
     * The callback receives the updated publication model. It stores the new UI model under the
     * old key, which keeps the item's position, and then republishes the list.
     */
    fun onReactionPicked(publicationUiModel: PublicationUiModel, pickedReactionId: Int) {
        publicationActionsExecuter.updateReaction(
            publication = publicationUiModel.model,
            reactionId = pickedReactionId,
            senderTag = tag
        ) {
            paginator.data[publicationUiModel] = publicationUiModel.updateModel(it)
            bindContent()
        }
    }

    fun onFavoritePublicationClicked(publicationUi: PublicationUiModel) {
        // The requested state is the opposite of the current one; for example, a favorited
        // publication is removed from favorites.
        val newFavoriteState = !publicationUi.model.isFavorite
        publicationActionsExecuter.updateFavoriteState(
            publication = publicationUi.model,
            addToFavorite = newFavoriteState,
            senderTag = tag
        ) {
            paginator.data[publicationUi] = publicationUi.updateModel(it)
            bindContent()
        }
    }

    fun onShareClicked(publicationUi: PublicationUiModel) {
        // A repost shares the publication it wraps, if there is one. Otherwise the publication
        // itself is shared.
        val publicationType =
            publicationUi.model.safeInnerPublication ?: publicationUi.model
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.RepostPublication(
                share = publicationType.toBasicPublicationDetailsModel()
            )
        )
    }

    /**
     * Opens the publication screen by id, so comments can be viewed there.
     */
    fun onCommentClicked(publicationUi: PublicationUiModel) {
        val id = publicationUi.model.id
        navigator.goForward(Screens.Publication2(id, false))
    }

    fun onChangeVisibilityClicked(publicationUiModel: PublicationUiModel) {
        val model = publicationUiModel.model
        val options = arrayListOf<OptionItemUiModel>()
        // The seven options are added in this order, and the current state's ordinal is passed to
        // check. This ties the order of the list to the declaration order of PrivacyState.
        val publicOption =
            publicationOptionsGenerator.generatePublicPrivacyOption().also(options::add)
        val followersOption =
            publicationOptionsGenerator.generateFollowersPrivacyOption().also(options::add)
        val followingsOption =
            publicationOptionsGenerator.generateFollowingsPrivacyOption().also(options::add)
        val excludeUsersOption =
            publicationOptionsGenerator.generateExcludeUsersPrivacyOption().also(options::add)
        val includeUsersOption =
            publicationOptionsGenerator.generateIncludeUsersPrivacyOption().also(options::add)
        val onlyMeOption =
            publicationOptionsGenerator.generateOnlyMePrivacyOption().also(options::add)
        val anonymousOption =
            publicationOptionsGenerator.generateAnonymousPrivacyOption().also(options::add)

        val header = OptionHeaderItemUiModel(
            title = resourceManager.getString(R.string.publication_privacy_title),
            description = resourceManager.getString(R.string.publication_privacy_desc),
        )

        val bar = Screens.OptionPicker.OptionsBar(
            text = resourceManager.getString(R.string.publication_privacy_audience),
            actionButtonImage = R.drawable.ic_arrow_back_black
        )
        // The picker uses radio-button behaviour, so exactly one audience is shown as current.
        navigator.goForward(
            Screens.OptionPicker(
                options = options.check(model.privacyState.ordinal),
                idObserver = idObserver,
                header = header,
                toolbar = bar,
                behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON
            )
        )
        // The picked option id is matched against the options generated above; any other id is
        // ignored.
        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.PICK_OPTIONS,
            VisibilityOptionSelectedHandler(
                publicOption, this, publicationUiModel, followersOption, followingsOption,
                excludeUsersOption, includeUsersOption, onlyMeOption, anonymousOption
            )
        )
    }

    internal fun onSwitchEnableCommentClicked(publicationUi: PublicationUiModel) {
        // The not operator and toBoolean come from the domain model, so the flip happens on the
        // comments state before it is turned into the boolean the executer expects.
        val newEnableCommentsState = !publicationUi.model.commentsState
        publicationActionsExecuter.updateCommentsState(
            publication = publicationUi.model,
            enable = newEnableCommentsState.toBoolean(),
            senderTag = tag
        ) {
            paginator.data[publicationUi] = publicationUi.updateModel(it)
            bindContent()
        }
    }

    /**
     * Applies the privacy state chosen in the picker, then swaps in the returned model at the same
     * position.
     */
    internal fun onPublicationPrivacySelected(
        publicationUi: PublicationUiModel,
        selectedPrivacyState: PrivacyState,
    ) {
        publicationActionsExecuter.updatePrivacyState(
            publication = publicationUi.model,
            newPrivacyState = selectedPrivacyState,
            senderTag = tag
        ) {
            paginator.data[publicationUi] = publicationUi.updateModel(it)
            bindContent()
        }
    }

    internal fun onSelectUsersForPrivacyClicked(
        publicationUiModel: PublicationUiModel,
        privacyState: PrivacyState,
    ) {
        val id = publicationUiModel.model.id

        // Every state other than EXCLUDE_USERS opens the include-users picker.
        val target = if (privacyState == PrivacyState.EXCLUDE_USERS) {
            Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
        } else {
            Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
        }

        navigator.goForward(
            Screens.UserPicker(
                target = target,
                idPublication = id,
                idObserver = idObserver
            )
        )
        // When users are selected, the picker is closed first. Then the user ids are sent, and
        // onPreExecute reloads the whole feed instead of replacing a single entry.
        ResultBus.setEventListener(
            idObserver = idObserver,
            idEvent = ResultBus.Event.SELECT_USERS,
        ) { selectedUsers: List<UserInfoUiModel> ->
            navigator.goBack()
            publicationActionsExecuter.addPrivacyStateUsers(
                publication = publicationUiModel.model,
                selectedUsers = selectedUsers.map { it.model.id },
                privacyState = privacyState,
                senderTag = tag,
                onPreExecute = { paginator.refresh() }
            )
        }
    }

    /**
     * Copies the publication's link and then shows the copied message.
     */
    internal fun onCopyLinkOfPublicationClicked(publicationUiModel: PublicationUiModel) {
        clipboardManagerUtil.copy(publicationUiModel.model.url)
        _message.value = resourceManager.getString(R.string.copied)
    }

    /**
     * A long click on the main text copies that text and shows the same copied message.
     */
    fun onContentTextLongClicked(publicationUi: PublicationUiModel) {
        clipboardManagerUtil.copy(publicationUi.model.content)
        _message.value = resourceManager.getString(R.string.copied)
    }

    fun onInnerContentTextLongClicked(publicationUi: PublicationUiModel) {
        // If the publication wraps no inner publication, the method returns before copying or
        // showing any message.
        clipboardManagerUtil.copy(publicationUi.model.safeInnerPublication?.content ?: return)
        _message.value = resourceManager.getString(R.string.copied)
    }

    internal fun onHidePublicationClicked(publicationUi: PublicationUiModel) {
        // On success the item's key is removed, so the publication disappears from the list
        // without a reload.
        publicationActionsExecuter.hide(publicationUi.model, tag) {
            paginator.data.remove(publicationUi)
            bindContent()
        }
    }

    /**
     * The seven reasons are kept both as separate values and as one list, and both are handed to
     * ReportReasonHandler together with the reported item.
     */
    internal fun onReportClicked(item: PublicationUiModel) {
        val title = resourceManager.getString(R.string.report_options_title)
        val spamOption = reportOptionsGenerator.generateSpamOption()
        val dislikeOption = reportOptionsGenerator.generateDislikeOption()
        val hostileStatementsOption = reportOptionsGenerator.generateHostileStatementsOption()
        val violenceOption = reportOptionsGenerator.generateViolenceOption()
        val falseInfoOption = reportOptionsGenerator.generateFalseInfoOption()
        val personalDataOption = reportOptionsGenerator.generatePersonalDataOption()
        val otherOption = reportOptionsGenerator.generateOtherOption()
        val optionsItems =
            listOf(
                spamOption,
                dislikeOption,
                hostileStatementsOption,
                violenceOption,
                falseInfoOption,
                personalDataOption,
                otherOption
            )

        // As with the options menu, the bottom dialog controller is pushed before the picker.
        navigator.goForward(
            Screens.MainBottomDialogNavigationController()
        )
        navigator.goForward(
            Screens.OptionPicker(
                options = optionsItems,
                header = OptionHeaderItemUiModel(title),
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
                idObserver = idObserver
            )
        )
        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.PICK_OPTIONS,
            ReportReasonHandler(
                spamOption, dislikeOption, hostileStatementsOption, violenceOption, falseInfoOption,
                personalDataOption, otherOption, this, optionsItems, item
            )
        )
    }

    internal fun sendReport(item: PublicationUiModel, report: String?) {
        // A null reason is sent as an empty string. The thanks dialog opens only from the success
        // callback.
        publicationActionsExecuter.report(item.model, report.orEmpty(), tag) {
            openThanksForReportDialog()
        }
    }

    private fun openThanksForReportDialog() {
        navigator.goForward(Screens.ReportSubmittedDialog)
    }

    internal fun onBlockUserClicked(item: PublicationUiModel) {
        // The publisher is the receiver for the update and for the isBlocked check inside the
        // callback.
        with(item.model.publisher) {
            userActionsExecuter.updateBlockState(
                newStateUser = this,
                eventDeliveryStrategy = EventDeliveryStrategy.All
            ) {
                // Blocking removes every publication by this publisher, not just the clicked one;
                // unblocking keeps them. Separators and other item types stay.
                if (!isBlocked) {
                    // For example, given A by user 1, a separator, B by user 2 and C by user 1,
                    // only the separator and B remain.
                    paginator.data.keys.removeAll { key ->
                        key is PublicationUiModel && key.model.publisher.id == item.model.publisher.id
                    }
                    bindContent()
                }
            }
        }
    }

    internal fun onDeletePublicationClicked(publicationUiModel: PublicationUiModel) {
        // Each confirmation gets a fresh id, so that positive results for other confirmations
        // delivered to the same idObserver are ignored by this listener.
        val confirmActionHashcode = View.generateViewId()

        val positiveButton = Screens.ConfirmAction.Button(
            text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_confirm),
            textColor = R.color.text_primary,
            backgroundTint = R.color.button_bg_warning
        )
        val negativeButton = Screens.ConfirmAction.Button(
            text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_dismiss),
            textColor = R.color.text_soft,
            backgroundTint = R.color.button_stroke_primary
        )

        // The dialog controller screen is pushed before the confirmation screen.
        navigator.goForward(
            DialogNavigationControllerScreen()
        )
        navigator.goForward(
            Screens.ConfirmAction(
                idConfirm = confirmActionHashcode,
                image = R.drawable.ic_close_red,
                title = resourceManager.getString(R.string.feed_options_delete_publication_dialog_title),
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                idObserver = idObserver
            )
        )
        ResultBus.setEventListener(
            idObserver = idObserver,
            idEvent = ResultBus.Event.CONFIRM_POSITIVE,
        ) { actionId: Int ->
            if (actionId == confirmActionHashcode) {
                // Deletion is requested only after a matching positive confirmation, and the entry
                // is removed only when deletion succeeds.
                publicationActionsExecuter.delete(publicationUiModel.model, tag) {
                    paginator.data.remove(publicationUiModel)
                    bindContent()
                }
            }
        }
    }

    /**
     * Both parameters default to the paginator's current state. The list is rebuilt from scratch
     * on every call, with the values in map insertion order and a progress item appended last
     * while a page is loading. For example, 20 items during page loading give a capacity of 21,
     * with the progress item at index 20.
     */
    internal fun bindContent(
        data: LinkedHashMap<BaseItemUiModel, BaseItemUiModel> = paginator.data,
        isPageProgressState: Boolean = paginator.pageProgressState,
    ) {
        val collectionSize = if (isPageProgressState) data.size + 1 else data.size
        _content.value = ArrayList<BaseItemUiModel>(collectionSize).also { c ->
            c.addAll(data.values)
            if (isPageProgressState) {
                c.add(ProgressPageItemUiModel())
            }
        }
    }

    /**
     * Releases the paginator and removes every ResultBus listener registered under idObserver
     * before the base class cleanup runs.
     */
    override fun onCleared() {
        paginator.release()
        ResultBus.removeEventListeners(idObserver)
        super.onCleared()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun getContentFromUseCase(
        source: Screens.Publications.Source,
        page: Int,
    ): List<Any> {
        return when (source) {
            is Screens.Publications.Source.Publication -> TODO()
            is Screens.Publications.Source.CommonFeed ->
                when (source.type) {
                    Screens.Publications.Source.CommonFeed.Type.HOME -> getHomeFeedUseCase(page)
                    Screens.Publications.Source.CommonFeed.Type.NEWS ->
                        getNewsFeedUseCase(page, FeedPublicationsType.NEWS)
                    Screens.Publications.Source.CommonFeed.Type.PHOTO ->
                        getNewsFeedUseCase(page, FeedPublicationsType.PHOTO)
                    Screens.Publications.Source.CommonFeed.Type.VIDEO ->
                        getNewsFeedUseCase(page, FeedPublicationsType.VIDEO)
                    Screens.Publications.Source.CommonFeed.Type.AUDIO ->
                        getNewsFeedUseCase(page, FeedPublicationsType.AUDIO)
                }
            is Screens.Publications.Source.Profile ->
                when (source.type) {
                    Screens.Publications.Source.Profile.Type.NEWS ->
                        getFeedUserUseCase(
                            page,
                            source.userId,
                            FeedPublicationsType.NEWS
                        )
                    Screens.Publications.Source.Profile.Type.PHOTO ->
                        getFeedUserUseCase(
                            page,
                            source.userId,
                            FeedPublicationsType.PHOTO
                        )
                    Screens.Publications.Source.Profile.Type.VIDEO ->
                        getFeedUserUseCase(
                            page,
                            source.userId,
                            FeedPublicationsType.VIDEO
                        )
                    Screens.Publications.Source.Profile.Type.AUDIO ->
                        getFeedUserUseCase(
                            page,
                            source.userId,
                            FeedPublicationsType.AUDIO
                        )
                }
            is Screens.Publications.Source.Favorite ->
                when (source.type) {
                    Screens.Publications.Source.Favorite.Type.NEWS ->
                        getFavoritesUseCase(page)
                }

            is Screens.Publications.Source.Search -> TODO()
        }
    }

    /**
     * Every publication is built with the current user's id and gender, so user must already be
     * set when a page is mapped.
     */
    private fun toPublicationUi(
        publicationModel: PublicationModel
    ): PublicationUiModel = PublicationUiModel(
        publicationModel,
        user.id,
        user.gender,
        false,
    )

}
