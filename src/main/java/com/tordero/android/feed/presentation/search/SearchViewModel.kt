/*
 * Drives the search screen. It loads the user's recent search queries page by page through a
 * StateListPaginator, and bindContent turns them into one flat list of rows for the content
 * LiveData. The current query and one-off messages go out through separate LiveData. Publication
 * actions (options, privacy, comments, favorite, hide, report, block, delete) open picker or
 * confirm screens through the navigator, then register a ResultBus listener under idObserver that
 * receives the choice and dispatches it. Each publication edit first changes five in-memory
 * per-type lists and only then calls its use case, whose failures are just logged.
 */
package com.tordero.android.feed.presentation.search

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.SearchQueryModel
import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.ClearAllRecentSearchesUseCase
import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import com.tordero.android.feed.domain.usecase.DeleteSearchFromRecentUseCase
import com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase
import com.tordero.android.feed.domain.usecase.GetRecentSearchesUseCase
import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import com.tordero.android.feed.presentation.ReportOptionsGenerator
import com.tordero.android.feed.presentation.feed.delegate.EmptyDataItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyErrorItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyProgressItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.search.delegate.RecentSearchUiModel
import com.tordero.android.feed.presentation.search.delegate.TitleItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.aartikov.alligator.AndroidNavigator

import timber.log.Timber

/**
 * args supplies the optional starting query and tab index. Collaborators come from genInject
 * delegates, and all other state lives in this instance.
 */
class SearchViewModel(private val args: Screens.Search) : BaseViewModel(){

    companion object
    {
        // Kept in myId until getMyIdUserUseCase returns. If that call throws, it stays, and the
        // ownership checks in onPublicationOptionsClicked compare publisher ids against -1.
        private const val INCORRECT_MY_ID = -1L
    }

    //region Fields
    internal val navigator: AndroidNavigator by genInject()

    private val resourceManager: ResourceManager by genInject()

    private val getRecentSearchesUseCase: GetRecentSearchesUseCase by genInject()

    private val deleteSearchFromRecentUseCase: DeleteSearchFromRecentUseCase by genInject()

    private val clearAllRecentSearchesUseCase: ClearAllRecentSearchesUseCase by genInject()

    internal val addUsersToPublicationPrivacyUseCase: AddUsersToPublicationPrivacyUseCase by genInject()

    internal val updatePublicationPrivacyUseCase: UpdatePublicationPrivacyUseCase by genInject()

    internal val deletePublicationUseCase: DeletePublicationUseCase by genInject()

    internal val reportPublicationUseCase: ReportPublicationUseCase by genInject()

    internal val enableOrDisablePublicationCommentsUseCase: EnableOrDisablePublicationCommentsUseCase by genInject()

    internal val updateFavoritePublicationUseCase: UpdateFavoritePublicationUseCase by genInject()

    private val clipboardManagerUtil: ClipboardManagerUtil by genInject()

    internal val hidePublicationUseCase: HidePublicationUseCase by genInject()

    internal val updateUserBlockStateUseCase: UpdateUserBlockStateUseCase by genInject()

    private val getMyIdUserUseCase: GetMyIdUserUseCase by genInject()

    /**
     * A separate scope with a SupervisorJob, so one failing child does not cancel the others. It
     * is not viewModelScope, and onCleared does not cancel it, so recent-search deletions launched
     * here outlive the view model.
     */
    internal val appScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()) }

    /**
     * Used to bring bindContent back to the main thread, since _content is written with setValue.
     */
    internal val uiDispatcher: CoroutineDispatcher by lazy { Dispatchers.Main }

    //Live data
    private val _progress = MutableLiveData<Boolean>()
    /**
     * Null until args.query or the first search sets it. onSearchClicked reads it to decide
     * between setting the query here and opening a new Search screen.
     */
    private val _currentSearchQuery = MutableLiveData<String?>()
    /**
     * Set to true just before onSearchClicked navigates to a new Search screen, so observers can
     * save this screen's state first.
     */
    private val _saveCurrentSearchState = SingleLiveEvent<Boolean>()
    private val _content = MutableLiveData<List<BaseItemUiModel>>()

    /**
     * One-off text notices; in this code only the copied-link confirmation is sent.
     */
    private val _message = SingleLiveEvent<String>()


    //Variables
    var currentTabIndex: Int? = args.initialTabIndex
        private set

    /**
     * Holds the signed-in user's id once init has fetched it. Until then it holds INCORRECT_MY_ID.
     */
    private var myId = INCORRECT_MY_ID


    private val publicationOptionsGenerator: PublicationOptionsGenerator by lazy { PublicationOptionsGenerator(resourceManager) }
    private val defaultDispatcher: CoroutineDispatcher by lazy { Dispatchers.Default }
    private val reportOptionsGenerator: ReportOptionsGenerator by lazy { ReportOptionsGenerator(resourceManager) }
    /**
     * Keyed by publication identifier. An entry whose job is still active blocks a second comment
     * toggle for that publication.
     */
    internal val switchEnableCommentJob: HashMap<Long, Job> by lazy { HashMap<Long, Job>() }
    /**
     * Same per-publication guard as switchEnableCommentJob, used for favorite toggles.
     */
    internal val favoriteClickJobs: HashMap<Long, Job> by lazy { HashMap<Long, Job>() }
    /**
     * Passed to every opened screen and used as the ResultBus key, so results come back to this
     * instance's listeners.
     */
    internal val idObserver = hashCode()
    internal val paginators = HashMap<FeedPublicationsType, StateListPaginator<PublicationUiModel>>()


    //Static Models for Views
    private val recentSearchesTitleUiModel = TitleItemUiModel(
        actionTitle = resourceManager.getString(R.string.search_recent_searches_action_title_clear),
        actionTitleColor = R.color.text_soft,
        title = resourceManager.getString(R.string.search_recent_searches_title)
    )

    //Lists
    private var recentSearches: MutableList<RecentSearchUiModel> = mutableListOf()


    /**
     * Page loader for recent searches: each page number is handed to getRecentSearchesUseCase and
     * mapped to UI models, and the second lambda argument is ignored. Every ViewController
     * callback below ends in bindContent, which reads the paginator's state flags itself.
     */
    private val paginator = StateListPaginator<RecentSearchUiModel>(
        viewModelScope,
        { pageNumber, _ ->
            getRecentSearchesUseCase.invoke(pageNumber).toUi()
        },
        object : StateListPaginator.ViewController<RecentSearchUiModel> {
            // Only the switch-on rebuilds here. The show flag itself is not forwarded, because
            // bindContent's defaults read emptyProgressState directly.
            override fun showEmptyProgress(show: Boolean) {
                if (show) bindContent()
            }

            // The error is logged on every call, including when show is false.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                Timber.e(error)
                if (show) bindContent()
            }

            override fun showEmptyData(show: Boolean) {
                if (show) bindContent()
            }

            // Takes the delivered list as the live backing list. onDeleteSearchFromHistoryClicked
            // and onClearSearchHistoryClicked later edit this same object in place. show is not
            // checked, so every call replaces the list.
            override fun showData(show: Boolean, data: List<RecentSearchUiModel>) {
                recentSearches = data as MutableList<RecentSearchUiModel>
                bindContent()
            }

            override fun showPageProgress(show: Boolean) {
                bindContent()
            }

        }
    )


    /**
     * These five lists are reached through getAllListsOfPublications; all publication edits in
     * this class go through that accessor.
     */
    private var newsPublications: MutableList<PublicationUiModel> = mutableListOf()
    private var articlesPublications: MutableList<PublicationUiModel> = mutableListOf()
    private var photoPublications: MutableList<PublicationUiModel> = mutableListOf()
    private var videoPublications: MutableList<PublicationUiModel> = mutableListOf()
    private var audioPublications: MutableList<PublicationUiModel> = mutableListOf()
    /**
     * Per-publication guard for privacy changes, checked and filled by
     * onPublicationPrivacySelected.
     */
    internal val publicationPrivacySelectJobs: HashMap<Long, Job> by lazy{ HashMap<Long, Job>() }


    //Exposed LiveData for views (Activity, Fragment, etc.)
    fun getProgress(): LiveData<Boolean> = _progress
    fun getCurrentSearchQuery(): LiveData<String?> = _currentSearchQuery
    fun getSaveCurrentSearchState(): LiveData<Boolean> = _saveCurrentSearchState
    fun getContent(): LiveData<List<BaseItemUiModel>> = _content

    fun getMessage(): LiveData<String> = _message

    //endregion

    //region Initialization
    init
    {
        // Runs on viewModelScope. It sets progress, copies args.query into the current query so
        // observers start with it, and fetches myId. If the fetch throws, the error is logged,
        // myId keeps its placeholder, and finally still clears progress.
        viewModelScope.launch {
            try
            {
                _progress.value = true
                args.query?.let {_currentSearchQuery.value = it }
                myId = getMyIdUserUseCase()

            }
            catch (error : Exception)
            {
                Timber.e(error)
            }
            finally
            {
                _progress.value = false
            }
        }
    }

    /**
     * Guarded so scrolling near the end does not request pages past the last one.
     */
    fun onEndNearScrolled()
    {
        if (!paginator.isLastPage)
        {
            paginator.loadNewPage()
        }
    }

    /**
     * Stores the tab the user is on. onSearchClicked passes it to the next Search screen so that
     * screen opens on the same tab; it may be null if args had none.
     */
    fun setCurrentTabIndex(currentIndex: Int)
    {
        currentTabIndex = currentIndex
    }

    /**
     * After a failure on an empty list, the paginator restarts from scratch with refresh.
     * Otherwise the failure was on a later page, so only the next page is retried.
     */
    fun onRepeatLoadResultsClicked()
    {
        if (paginator.emptyErrorState)
        {
            paginator.refresh()
        }
        else
        {
            paginator.loadNewPage()
        }
    }

    //endregion

    //region Logic

    internal fun bindContent(
        recentSearchesUi : List<RecentSearchUiModel> = this.recentSearches,
        isEmptyProgress : Boolean = paginator.emptyProgressState,
        isEmptyError : Boolean = paginator.emptyErrorState,
        isEmptyData : Boolean = paginator.emptyDataState,
        isPageProgress : Boolean = paginator.pageProgressState)
    {
        // Rebuilds the whole row list on each call. A title row comes first, then every recent
        // search, then at most one status row. The status rows are checked in order: empty
        // progress, empty error, empty data, page progress. Example: two searches with a page
        // loading gives [title, s1, s2, ProgressPage]; no searches and no flags gives [title,
        // EmptyData]. The parameter defaults are read from the paginator at call time.
        return _content.setValue(mutableListOf<BaseItemUiModel>().apply {
            add(recentSearchesTitleUiModel)
            addAll(recentSearchesUi)

            if (isEmptyProgress)
            {
                add(EmptyProgressItemUiModel())
            }
            else if (isEmptyError)
            {
                add(EmptyErrorItemUiModel(
                    R.drawable.ic_warning,
                    resourceManager.getString(R.string.search_recent_searches_error_description)))
            }
            else if (isEmptyData || recentSearches.isEmpty())
            {
                // This branch is also reached when the recentSearches field is empty, even if the
                // paginator reports data. It checks the field, not the recentSearchesUi argument,
                // so clearing the list locally shows the placeholder.
                add(EmptyDataItemUiModel(
                    R.drawable.ic_search_results_placeholder,
                    resourceManager.getString(R.string.search_recent_searches_empty_placeholder)))
            }
            else
            {
                // The page-progress row appears only when no empty-state row was added.
                if (isPageProgress)
                {
                    add(ProgressPageItemUiModel())
                }
            }
        })
    }

    /**
     * Three outcomes. If the current query is "cats" and the new one is "cats", nothing happens.
     * If the current query is "cats" and the new one is "dogs", a new Search screen opens with
     * "dogs" and this screen keeps "cats". If the current query is null or empty, "dogs" is simply
     * set here.
     */
    fun onSearchClicked(query: String)
    {
        if(getCurrentSearchQuery().value == query)
        {
            return
        }

        //If not first query
        if(getCurrentSearchQuery().value != query && !getCurrentSearchQuery().value.isNullOrEmpty())
        {
            // Set before goForward, so observers see the flag before the next screen opens.
            _saveCurrentSearchState.value = true
            navigator.goForward(Screens.Search(query = query, initialTabIndex = currentTabIndex))
            return
        }

        _currentSearchQuery.value = query
    }

    /**
     * Removes the recent search with the same [RecentSearchUiModel.identifier]
     */
    fun onDeleteSearchFromHistoryClicked(recentSearch: RecentSearchUiModel)
    {
        // The local list is edited first and the server request sent after, so the row disappears
        // without waiting. Because appScope is used, the request continues even if the view model
        // is cleared meanwhile.
        appScope.launch(uiDispatcher)
        {
            try
            {
                val indexOfRecentSearchToRemove = recentSearches.indexOfFirst { it.identifier == recentSearch.identifier }
                // -1 means the search is not in the loaded list, so nothing is removed locally and
                // no delete request is sent.
                if(indexOfRecentSearchToRemove == -1)
                {
                    return@launch
                }
                // The list is changed here on the main thread, the same thread on which the
                // paginator reads and replaces it, and setValue must be called there too.
                recentSearches.removeAt(indexOfRecentSearchToRemove)

                withContext(uiDispatcher)
                {
                    bindContent()
                }
            }
            catch (error: Exception)
            {
                Timber.e(error)
                // If the local update threw, the server call is skipped.
                return@launch
            }

            try
            {
                // A failure here is only logged. The row stays removed locally until the list is
                // refreshed.
                deleteSearchFromRecentUseCase.invoke(recentSearch.identifier)
            }
            catch (error: Exception)
            {
                Timber.e(error)
            }
        }
    }

    /**
     * Remove all recent searches
     */
    fun onClearSearchHistoryClicked()
    {
        // With nothing loaded locally, no clear request is sent at all.
        if(recentSearches.isEmpty())
        {
            return
        }

        appScope.launch(uiDispatcher) {
            try
            {
                // This clears the same list object the paginator last delivered. bindContent then
                // shows the title plus the empty-data placeholder.
                recentSearches.clear()

                withContext(uiDispatcher)
                {
                    bindContent()
                }
            }
            catch (error: Exception)
            {
                Timber.e(error)
                return@launch
            }

            try
            {
                // A failure is only logged, and the local list stays empty.
                clearAllRecentSearchesUseCase.invoke()
            }
            catch (error: Exception)
            {
                Timber.e(error)
            }
        }
    }

    /**
     * A recent search follows the same rules as a typed query: same text is ignored, and a
     * different text opens a new screen when a query is already set.
     */
    fun onRecentSearchClicked(recentSearch: RecentSearchUiModel)
    {
        onSearchClicked(recentSearch.model.text)
    }

    /**
     * Reloads recent searches from the first page; results arrive through the ViewController
     * callbacks.
     */
    fun refreshRecentSearches()
    {
        paginator.refresh()
    }

    //endregion

    //region Helpers
    private fun List<SearchQueryModel>.toUi() : List<RecentSearchUiModel>
    {
        // One RecentSearchUiModel per query, in the order received.
        return map { RecentSearchUiModel(it) }
    }

    /**
     * The paginator is released before the base cleanup. Jobs started in appScope are not
     * cancelled here.
     */
    override fun onCleared()
    {
        paginator.release()
        super.onCleared()
    }

    /**
     * Returns the live lists, not copies, in news, articles, photo, video, audio order, so callers
     * edit the stored lists directly.
     */
    internal fun getAllListsOfPublications(): List<MutableList<PublicationUiModel>>{
    return  listOf(newsPublications, articlesPublications, photoPublications, videoPublications, audioPublications)
    }

    /**
     * In each of the five lists, replaces the first entry with the same identifier and skips lists
     * without one. A publication present in both news and photo is replaced in both. It runs in
     * the caller's context, which is defaultDispatcher for every caller here.
     */
    internal suspend fun updatePublicationAsync(publicationUi: PublicationUiModel) = coroutineScope {

        getAllListsOfPublications().forEach {
            val index = it.indexOfFirst { it.identifier ==  publicationUi.identifier}

            if (index == -1)
            {
                return@forEach
            }

            it[index] = publicationUi
            return@forEach
        }
    }

        /**
         * Applies the new privacy locally on a copy of the model, then calls the use case. A
         * second call for the same publication is ignored while the first job is still active.
         */
        internal fun onPublicationPrivacySelected(
            publicationUiModel: PublicationUiModel,
            privacyState: PrivacyState
        )
        {
            val publicationId = publicationUiModel.identifier

            // A double tap while the first request runs is dropped. Once that job completes, a new
            // change can start.
            if (publicationPrivacySelectJobs[publicationId]?.isActive == true) return

            publicationPrivacySelectJobs[publicationId] = viewModelScope.launch(defaultDispatcher)
            {
                val modelWithUpdatedPrivacy = publicationUiModel.model.copy(privacyState = privacyState)
                val publicationUiWithUpdatedPrivacy = publicationUiModel.copy(model = modelWithUpdatedPrivacy)

                updatePublicationAsync(publicationUiWithUpdatedPrivacy)

                try {
                    // The use case gets the original model, still holding the old privacy state,
                    // together with the requested state.
                    updatePublicationPrivacyUseCase.invoke(publicationUiModel.model, privacyState)
                } catch (error: Exception) {
                    Timber.e(error)
                }
            }
        }

        /**
         * Navigate to [Screens.UserPicker] in order to select some users
         * for include/exclude in the publications' privacy
         */
        internal fun onSelectUsersForPrivacyClicked(
            publicationUiModel: PublicationUiModel,
            privacyState: PrivacyState
        )
        {
            val publicationId = publicationUiModel.model.id
            // Only EXCLUDE_USERS opens the exclude picker; any other state, INCLUDE_USERS
            // included, opens the include picker.
            val userPickerTarget = when (privacyState) {
                PrivacyState.EXCLUDE_USERS -> Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                else -> Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
            }

            navigator.goForward(
                Screens.UserPicker(
                    target = userPickerTarget,
                    idPublication = publicationId, idObserver = idObserver
                )
            )

            // When the picker returns user ids, they are sent with the publication id and privacy
            // state. The local publication lists are not updated on this path.
            ResultBus.setEventListener(
                idObserver,
                ResultBus.Event.SELECT_USERS
            ) { selectedUsers: List<Long> ->
                viewModelScope.launch {
                    try {
                        addUsersToPublicationPrivacyUseCase
                            .invoke(publicationId, selectedUsers, privacyState)
                    } catch (error: Exception) {
                        Timber.e(error)
                    }
                }
            }
        }


        /**
         * Offers all seven privacy options in a fixed order. The current option is marked by
         * passing the ordinal of the publication's privacy state to check.
         */
        fun onChangeVisibilityClicked(publicationUiModel: PublicationUiModel)
        {
            val publication = publicationUiModel.model
            val optionList = mutableListOf<OptionItemUiModel>().apply {
                val publicPrivacyOption = publicationOptionsGenerator.generatePublicPrivacyOption()
                add(publicPrivacyOption)

                val followersPrivacyOption = publicationOptionsGenerator.generateFollowersPrivacyOption()
                add(followersPrivacyOption)

                val followingsPrivacyOption = publicationOptionsGenerator.generateFollowingsPrivacyOption()
                add(followingsPrivacyOption)

                val excludeUsersPrivacyOption = publicationOptionsGenerator.generateExcludeUsersPrivacyOption()
                add(excludeUsersPrivacyOption)

                val includeUsersPrivacyOption = publicationOptionsGenerator.generateIncludeUsersPrivacyOption()
                add(includeUsersPrivacyOption)

                val onlyMePrivacyOption = publicationOptionsGenerator.generateOnlyMePrivacyOption()
                add(onlyMePrivacyOption)

                val anonymousPrivacyOption = publicationOptionsGenerator.generateAnonymousPrivacyOption()
                add(anonymousPrivacyOption)
            }

            val header = OptionHeaderItemUiModel( title = resourceManager.getString(R.string.publication_privacy_title), description = resourceManager.getString(
                R.string.publication_privacy_desc))

            val optionsBar = Screens.OptionPicker.OptionsBar(
                text = resourceManager.getString(R.string.publication_privacy_audience),
                actionButtonImage = R.drawable.ic_arrow_back_black
            )

            // RADIOBUTTON behaviour lets the user pick a single audience.
            navigator.goForward(
                Screens.OptionPicker(options = optionList.check(publication.privacyState.ordinal), header = header, toolbar = optionsBar, behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON, idObserver = idObserver)
            )

            // The listener reads the options back by position 0 to 6, so this index order must
            // match the order they were added above. selectedOptionsIds.first() needs at least one
            // id.
            ResultBus.setEventListener(
                idObserver,
                ResultBus.Event.PICK_OPTIONS
            ) { selectedOptionsIds: List<Long> ->
                val publicPrivacyOption = optionList[0]
                val followersPrivacyOption = optionList[1]
                val followingsPrivacyOption = optionList[2]
                val excludeUsersPrivacyOption = optionList[3]
                val includeUsersPrivacyOption = optionList[4]
                val onlyMePrivacyOption = optionList[5]
                val anonymousPrivacyOption = optionList[6]
                // The exclude and include choices go on to the user picker; every other choice
                // sets the state directly.
                when(selectedOptionsIds.first())
                {
                    publicPrivacyOption.identifier -> onPublicationPrivacySelected(publicationUiModel, PrivacyState.PUBLIC)
                    followersPrivacyOption.identifier -> onPublicationPrivacySelected(publicationUiModel, PrivacyState.FOLLOWERS)
                    followingsPrivacyOption.identifier -> onPublicationPrivacySelected(publicationUiModel, PrivacyState.FOLLOWINGS)
                    excludeUsersPrivacyOption.identifier -> onSelectUsersForPrivacyClicked(publicationUiModel, PrivacyState.EXCLUDE_USERS)
                    includeUsersPrivacyOption.identifier -> onSelectUsersForPrivacyClicked(publicationUiModel, PrivacyState.INCLUDE_USERS)
                    onlyMePrivacyOption.identifier -> onPublicationPrivacySelected(publicationUiModel, PrivacyState.ONLY_ME)
                    anonymousPrivacyOption.identifier -> onPublicationPrivacySelected(publicationUiModel, PrivacyState.ANONYMOUS)
                }
            }
        }

        /**
         * Builds the menu from ownership. For the user's own publication: copy link, change
         * visibility, disable or enable comments, delete. For others: copy link, add or remove
         * favorite, hide, report, and block. Example: another user's favorited post by an admin
         * gives copy link, remove from favorite, hide and report, with no block.
         */
        fun onPublicationOptionsClicked(publicationUiModel: PublicationUiModel)
        {
            val publication = publicationUiModel.model
            val publisher = publicationUiModel.model.publisher

            val optionList = mutableListOf<OptionItemUiModel>()

            val copyLinkOption = publicationOptionsGenerator.generateCopyLinkOption()
            optionList.add(copyLinkOption)

            // Options are generated even when not added, so the listener's when can still compare
            // against their identifiers.
            val addToFavoriteOption = publicationOptionsGenerator.generateAddToFavoriteOption()

            if(publisher.id != myId && !publication.isFavorite) optionList.add(addToFavoriteOption)

            val removeFromFavoriteOption = publicationOptionsGenerator.generateRemoveFromFavoriteOption()

            if(publisher.id != myId && publication.isFavorite) optionList.add(removeFromFavoriteOption)

            val changeVisibilityOption = publicationOptionsGenerator.generateChangeVisibilityOption(
                privacyPublication = publication.privacyState)

            if(publisher.id == myId) optionList.add(changeVisibilityOption)

            val disableCommentsOption = publicationOptionsGenerator.generateDisableCommentsOption()

            if((publisher.id==myId && publication.commentsState == PublicationModel.CommentsState.ENABLE)) optionList.add(disableCommentsOption)

            val enableCommentsOption = publicationOptionsGenerator.generateEnableCommentsOption()

            if((publisher.id==myId && publication.commentsState == PublicationModel.CommentsState.DISABLE)) optionList.add(enableCommentsOption)

            val hidePublicationOption = publicationOptionsGenerator.generateHidePublicationOption()

            if(publisher.id != myId) optionList.add(hidePublicationOption)

            val reportOption = publicationOptionsGenerator.generateReportOption()

            if(publisher.id != myId) optionList.add(reportOption)

            val blockUserOption = publicationOptionsGenerator.generateBlockUserOption()

            // Block is offered only for someone else's publication whose publisher is not an
            // admin, not police and not already blocked.
            if(publisher.id != myId &&
                publisher.isAdmin.not() &&
                publisher.isBlocked.not() &&
                publisher.isPolice.not()) optionList.add(blockUserOption)

            val deleteOption = publicationOptionsGenerator.generateDeleteOption()

            if(publisher.id == myId) optionList.add(deleteOption)

            // The bottom dialog controller screen is pushed before the option picker;
            // onReportClicked uses the same pair.
            navigator.goForward(Screens.MainBottomDialogNavigationController())

            navigator.goForward(
                Screens.OptionPicker(optionList, behaviour = Screens.OptionPicker.Behaviour.PICKER, idObserver = idObserver)
            )

            // The first selected id is compared with every generated option, added or not, and the
            // first matching branch wins. Both favorite entries lead to the same toggle, and so do
            // both comment entries.
            ResultBus.setEventListener(
                idObserver,
                ResultBus.Event.PICK_OPTIONS
            ) { selectedOptionsIds: List<Long> ->
                when(selectedOptionsIds.first())
                {
                    copyLinkOption.identifier -> onCopyLinkOfPublicationClicked(publicationUiModel)
                    addToFavoriteOption.identifier -> onFavoritePublicationClicked(publicationUiModel)
                    changeVisibilityOption.identifier -> onChangeVisibilityClicked(publicationUiModel)
                    removeFromFavoriteOption.identifier -> onFavoritePublicationClicked(publicationUiModel)
                    disableCommentsOption.identifier -> onSwitchEnableCommentClicked(publicationUiModel)
                    enableCommentsOption.identifier -> onSwitchEnableCommentClicked(publicationUiModel)
                    hidePublicationOption.identifier -> onHidePublicationClicked(publicationUiModel)
                    reportOption.identifier -> {onReportClicked(publicationUiModel) }
                    blockUserOption.identifier -> onBlockUserClicked(publicationUiModel)
                    deleteOption.identifier -> onDeletePublicationClicked(publicationUiModel)
                }
            }

        }

        /**
         * Asks for confirmation before deleting. A fresh view id marks the confirm button, and the
         * CONFIRM_POSITIVE listener acts only when it receives that same id; any other value is
         * ignored.
         */
        internal fun onDeletePublicationClicked(publicationUiModel: PublicationUiModel){

            val buttonViewId = View.generateViewId()
            val confirmButton = Screens.ConfirmAction.Button(
                text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_confirm),
                textColor = R.color.text_primary,
                backgroundTint = R.color.button_bg_warning
            )

            val dismissButton = Screens.ConfirmAction.Button(
                text = resourceManager.getString(R.string.feed_options_delete_publication_dialog_dismiss),
                textColor = R.color.text_soft,
                backgroundTint = R.color.button_stroke_primary
            )

            navigator.goForward(DialogNavigationControllerScreen())
            navigator.goForward(
                Screens.ConfirmAction(
                    buttonViewId,
                    R.drawable.ic_delete_small,
                    title = resourceManager.getString(R.string.feed_options_delete_publication_dialog_title),
                    positiveButton = confirmButton,
                    negativeButton = dismissButton,
                    idObserver = idObserver
                )
            )

            ResultBus.setEventListener(
                idObserver,
                ResultBus.Event.CONFIRM_POSITIVE
            ) { viewAction: Int ->

                when(viewAction)
                {
                    // The publication is removed from the local lists, content is rebound on the
                    // main thread, and only then is the delete request sent. A failure is logged
                    // and the publication stays removed locally.
                    buttonViewId -> {
                        viewModelScope.launch(defaultDispatcher)
                        {
                            removePublicationAsync(publicationUiModel)
                            withContext(uiDispatcher)
                            {
                                bindContent()
                            }

                            try {
                                deletePublicationUseCase.invoke(publicationUiModel.model)
                            } catch (error: Exception) {
                                Timber.e(error)
                            }
                        }
                    }
                }
            }

        }

      /**
       * Removes the first entry with a matching identifier from each of the five lists; lists
       * without one are left as they are.
       */
      internal suspend fun removePublicationAsync(publicationUi: PublicationUiModel)= coroutineScope{

        //RemovePublicationFromAllTabs case
        getAllListsOfPublications().forEach{
            val index = it.indexOfFirst {val publicationUi1 = it
                publicationUi1.identifier == publicationUi.identifier
            }

            if (index == -1){
                return@forEach
            }

            it.removeAt(index)
            return@forEach
        }
      }

    /**
     * Only the item's identifier is used. The reason sent to sendReport is the chosen option's
     * title text, not its identifier.
     */
    internal fun onReportClicked(item: BaseItemUiModel)
    {
        val title = resourceManager.getString(R.string.report_options_title)

        val optionList = mutableListOf<OptionItemUiModel>()

        val spamOption = reportOptionsGenerator.generateSpamOption()
        optionList.add(spamOption)

        val dislikeOption = reportOptionsGenerator.generateDislikeOption()
        optionList.add(dislikeOption)

        val hostileStatementsOption = reportOptionsGenerator.generateHostileStatementsOption()
        optionList.add(hostileStatementsOption)

        val violenceOption = reportOptionsGenerator.generateViolenceOption()
        optionList.add(violenceOption)

        val falseInfoOption = reportOptionsGenerator.generateFalseInfoOption()
        optionList.add(falseInfoOption)

        val personalDataOption = reportOptionsGenerator.generatePersonalDataOption()
        optionList.add(personalDataOption)

        val otherOption = reportOptionsGenerator.generateOtherOption()
        optionList.add(otherOption)

        navigator.goForward(Screens.MainBottomDialogNavigationController())

        navigator.goForward(
            Screens.OptionPicker(optionList, header = OptionHeaderItemUiModel(title = title), behaviour = Screens.OptionPicker.Behaviour.PICKER, idObserver = idObserver)
        )

        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.PICK_OPTIONS
        ) { selectedOptionsIds: List<Long> ->
            when(selectedOptionsIds.first())
            {
                spamOption.identifier -> sendReport(item, spamOption.title)
                dislikeOption.identifier -> sendReport(item, dislikeOption.title)
                hostileStatementsOption.identifier -> sendReport(item, hostileStatementsOption.title)
                violenceOption.identifier -> sendReport(item, violenceOption.title)
                falseInfoOption.identifier -> sendReport(item, falseInfoOption.title)
                personalDataOption.identifier -> sendReport(item, personalDataOption.title)
                otherOption.identifier -> sendReport(item, otherOption.title)
            }
        }
    }

    // The thanks dialog is shown whether or not the report was sent
    internal fun sendReport(item: BaseItemUiModel, report: String)
    {
        viewModelScope.launch {
            try {
                reportPublicationUseCase.invoke(item.identifier, report)
            } catch (error: Exception) {
                Timber.e(error)
            } finally {
                openThanksForReportDialog()
            }
        }
    }

    private fun openThanksForReportDialog()
    {
        navigator.goForward(Screens.ReportSubmittedDialog)
    }

    /**
     * Flips the comments state locally, then sends the new state as a boolean. Example: ENABLE
     * becomes DISABLE and the use case receives false. Any state other than ENABLE becomes ENABLE.
     * The job guard drops repeat taps while a request for the same publication runs.
     */
    internal fun onSwitchEnableCommentClicked(publicationUiModel: PublicationUiModel)
    {
        val publicationId = publicationUiModel.identifier

        if (switchEnableCommentJob[publicationId]?.isActive == true) return

        switchEnableCommentJob[publicationId] = viewModelScope.launch(defaultDispatcher)
        {
            val publication = publicationUiModel.model
            val updatedCommentsState = if (publication.commentsState == PublicationModel.CommentsState.ENABLE)
                PublicationModel.CommentsState.DISABLE
            else
                PublicationModel.CommentsState.ENABLE

            updatePublicationAsync(publicationUiModel.copy(model = publication.copy(commentsState = updatedCommentsState)))

            try {
                enableOrDisablePublicationCommentsUseCase.invoke(publicationId, updatedCommentsState == PublicationModel.CommentsState.ENABLE)
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }

    /**
     * Toggles the favorite flag locally, then calls the use case with the original model and the
     * new value. Example: isFavorite false becomes true locally, and the use case gets true.
     * Repeat taps are dropped while the previous job is active.
     */
    fun onFavoritePublicationClicked(publicationUiModel: PublicationUiModel)
    {
        val publicationId = publicationUiModel.identifier

        if (favoriteClickJobs[publicationId]?.isActive == true) return

        favoriteClickJobs[publicationId] = viewModelScope.launch(defaultDispatcher)
        {
            val publication = publicationUiModel.model
            val isFavorite = !publication.isFavorite

            updatePublicationAsync(publicationUiModel.copy(model = publication.copy(isFavorite = isFavorite)))

            try {
                updateFavoritePublicationUseCase.invoke(publication, isFavorite)
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }

    /**
     * Copies the publication's url and posts the "copied" text to the message stream.
     */
    internal fun onCopyLinkOfPublicationClicked(publicationUiModel: PublicationUiModel)
    {
        clipboardManagerUtil.copy(publicationUiModel.model.url)
        _message.value = resourceManager.getString(R.string.copied)
    }

    /**
     * The publication is removed locally and the content rebound before the hide request. A failed
     * request is only logged.
     */
    internal fun onHidePublicationClicked(publicationUiModel: PublicationUiModel)
    {
        viewModelScope.launch(defaultDispatcher)
        {
            removePublicationAsync(publicationUiModel)
            withContext(uiDispatcher)
            {
                bindContent()
            }

            try {
                hidePublicationUseCase.invoke(publicationUiModel.identifier)
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }

    /**
     * Every publication by this publisher is removed from all five lists before the block request.
     * A failed request is only logged.
     */
    internal fun onBlockUserClicked(publicationUiModel: PublicationUiModel)
    {
        val user = publicationUiModel.model.publisher

        viewModelScope.launch(defaultDispatcher)
        {
            removeAllUserPublicationsAsync(user)
            withContext(uiDispatcher)
            {
                bindContent()
            }

            try {
                updateUserBlockStateUseCase.invoke(user)
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }

    /**
     * Unlike removePublicationAsync, removeAll drops every matching entry in each list, not just
     * the first.
     */
    private suspend fun removeAllUserPublicationsAsync(user: UserModel) = coroutineScope {
        getAllListsOfPublications().forEach { publications ->
            publications.removeAll { it.model.publisher.id == user.id }
        }
    }

    //endregion

}
