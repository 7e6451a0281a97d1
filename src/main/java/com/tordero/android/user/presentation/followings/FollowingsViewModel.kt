/*
 * Backs a screen of user lists split into tabs: followings, followers and, on the own profile
 * only, incoming follow requests. Each tab has its own StateListPaginator, whose ViewController
 * callbacks store that tab's rows and flags and call bindContent. bindContent rebuilds all tab
 * models from that state and posts them to content. The init block loads the own id and gender
 * before the first refresh of all three paginators. Per-user actions run as coroutines on the
 * default dispatcher, tracked per row identifier in job maps; they edit the in-memory lists and
 * rebind on the UI dispatcher in their finally blocks.
 */
package com.tordero.android.user.presentation.followings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.material.tabs.TabLayout
import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.users.UserActionsExecuter
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.presentation.feed.delegate.EmptyDataItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyErrorItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.FollowUserState.IS_FOLLOWING
import com.tordero.android.user.domain.model.FollowUserState.IS_NOT_FOLLOWING
import com.tordero.android.user.domain.model.UserId
import com.tordero.android.user.domain.usecase.GetUserFollowersUseCase
import com.tordero.android.user.domain.usecase.GetUserFollowingsUseCase
import com.tordero.android.user.domain.usecase.GetUserRequestFollowingsUseCase
import com.tordero.android.user.domain.usecase.RemoveUserFromFollowersUseCase
import com.tordero.android.user.domain.usecase.UpdateRequestStateUseCase
import com.tordero.android.user.domain.usecase.UpdateUserFollowStateUseCase
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel.TabTypes
import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.aartikov.alligator.AndroidNavigator

import timber.log.Timber

class FollowingsViewModel(internal val args: Screens.Followings) : BaseViewModel() {
    /**
     * Key under which onOptionsClicked registers its ResultBus listener and under which onCleared
     * removes it; taken eagerly at construction.
     */
    private val idObserver = hashCode()
    /**
     * Evaluated on first use, by complainUser, and handed to the report picker helper as its
     * observer key.
     */
    private val observerId by lazy { hashCode() }
    internal val navigator: AndroidNavigator by genInject()
    private val resourceManager: ResourceManager by genInject()
    internal val getUserFollowingsUseCase: GetUserFollowingsUseCase by genInject()
    internal val getUserFollowersUseCase: GetUserFollowersUseCase by genInject()
    internal val updateFollowStateUserUseCase: UpdateUserFollowStateUseCase by genInject()
    private val removeUserFromFollowersUseCase: RemoveUserFromFollowersUseCase by genInject()
    private val getMyIdUserUseCase: GetMyIdUserUseCase by genInject()
    private val getMyGenderUseCase: GetMyGenderUseCase by genInject()
    internal val getUserRequestFollowingsUseCase: GetUserRequestFollowingsUseCase by genInject()
    private val updateRequestStateUseCase: UpdateRequestStateUseCase by genInject()
    /**
     * Holds the sentinel until the init coroutine stores the loaded id; onUserClicked compares row
     * ids against it to keep the own row from opening a profile.
     */
    internal var myId: Long = INCORRECT_MY_ID
    internal var myGender: BaseUserModel.Gender = BaseUserModel.Gender.UNKNOWN
    internal val userActionsExecuter: UserActionsExecuter by genInject()
    private val defaultDispatcher: CoroutineDispatcher = com.tordero.android.core.domain.di.getDefaultDispatcher()
    internal val uiDispatcher: CoroutineDispatcher = com.tordero.android.core.domain.di.getUiDispatcher()

    private val _content = MutableLiveData<List<BaseItemUiModel>>()
    val content: LiveData<List<BaseItemUiModel>>
        get() = _content

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = _progress

    /**
     * Starts from the screen arguments and changes only in onTabSelected; it picks which paginator
     * scrolling and retry drive, and which list changeFollowState edits.
     */
    internal var currentTab: TabTypes = args.initialTab

    /**
     * Template tab model; bindContent only reads it and copies it with freshly built items, so it
     * keeps its empty list.
     */
    private var userFollowingsTab = TabItemUiModel(emptyList(), TabTypes.FOLLOWINGS)
    /**
     * Working copy of the rows shown in the followings tab; the action methods edit it in place
     * between paginator updates.
     */
    internal var userFollowingsData = mutableListOf<BaseItemUiModel>()
    /**
     * Wrapped in a Lazy so onCleared can test isInitialized and release only a paginator that was
     * actually created; reading userFollowingsPaginator creates it.
     */
    private val userFollowingsDelegate = lazy {
        StateListPaginator<BaseItemUiModel>(
            viewModelScope,
            FollowingsPaginatorLoader(this)::invoke,
            object : StateListPaginator.ViewController<BaseItemUiModel> {
                // Empty and refresh progress are not shown per tab; the screen-wide progress flag
                // set in init and cleared by each bindContent stands in for them.
                override fun showEmptyProgress(show: Boolean) {}

                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    // The error flag makes bindContent add an error item and suppress the empty
                    // placeholder for this tab.
                    userFollowingsShowEmptyError = show
                    bindContent()
                }

                override fun showEmptyView(show: Boolean) {
                    // Hiding the empty view does not rebind on its own, since bindContent derives
                    // the placeholder from whether the data list is empty, not from this callback.
                    if (show) bindContent()
                }

                override fun showData(show: Boolean, data: List<BaseItemUiModel>) {
                    // toMutableList copies the paginator's list, so later removals and state edits
                    // here do not alter the list the paginator passed in; show=false clears the
                    // tab.
                    userFollowingsData = if (show) data.toMutableList() else mutableListOf()
                    bindContent()
                }

                override fun showErrorMessage(error: Throwable) {
                    // Errors that arrive while data is already shown are only logged; no UI item
                    // is added for them.
                    Timber.e(error)
                }

                override fun showRefreshProgress(show: Boolean) {}

                override fun showPageProgress(show: Boolean) {
                    // While this flag is set, bindContent appends a page progress item after the
                    // rows.
                    userFollowingsPageProgress = show
                    bindContent()
                }
            }
        )
    }
    internal val userFollowingsPaginator: StateListPaginator<BaseItemUiModel> by userFollowingsDelegate
    internal var userFollowingsShowEmptyError = false
    internal var userFollowingsPageProgress = false

    private var userFollowersTab = TabItemUiModel(emptyList(), TabTypes.FOLLOWERS)
    internal var userFollowersData = mutableListOf<BaseItemUiModel>()
    /**
     * The followers loader takes only the page number and discards the last-item argument the
     * paginator supplies.
     */
    private val userFollowersDelegate = lazy {
        StateListPaginator<BaseItemUiModel>(
            viewModelScope,
            { page: Int, _: BaseItemUiModel? -> loadUserFollowers(page) },
            object : StateListPaginator.ViewController<BaseItemUiModel> {
                override fun showEmptyProgress(show: Boolean) {}

                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    userFollowersShowEmptyError = show
                    bindContent()
                }

                override fun showEmptyView(show: Boolean) {
                    if (show) bindContent()
                }

                override fun showData(show: Boolean, data: List<BaseItemUiModel>) {
                    userFollowersData = if (show) data.toMutableList() else mutableListOf()
                    bindContent()
                }

                override fun showErrorMessage(error: Throwable) {
                    Timber.e(error)
                }

                override fun showRefreshProgress(show: Boolean) {}

                override fun showPageProgress(show: Boolean) {
                    userFollowersPageProgress = show
                    bindContent()
                }
            }
        )
    }
    internal val userFollowersPaginator: StateListPaginator<BaseItemUiModel> by userFollowersDelegate
    internal var userFollowersShowEmptyError = false
    internal var userFollowersPageProgress = false

    private var userRequestTab = TabItemUiModel(emptyList(), TabTypes.REQUEST)
    internal var userRequestsData = mutableListOf<BaseItemUiModel>()
    /**
     * Created and refreshed in init on every profile, although bindContent adds its tab to the
     * content only on the own profile.
     */
    private val userRequestDelegate = lazy {
        StateListPaginator<BaseItemUiModel>(
            viewModelScope,
            RequestPaginatorLoader(this)::invoke,
            object : StateListPaginator.ViewController<BaseItemUiModel> {
                override fun showEmptyProgress(show: Boolean) {}

                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    userRequestShowEmptyError = show
                    bindContent()
                }

                override fun showEmptyView(show: Boolean) {
                    if (show) bindContent()
                }

                override fun showData(show: Boolean, data: List<BaseItemUiModel>) {
                    userRequestsData = if (show) data.toMutableList() else mutableListOf()
                    bindContent()
                }

                override fun showErrorMessage(error: Throwable) {
                    Timber.e(error)
                }

                override fun showRefreshProgress(show: Boolean) {}

                override fun showPageProgress(show: Boolean) {
                    userRequestPageProgress = show
                    bindContent()
                }
            }
        )
    }
    internal val userRequestPaginator: StateListPaginator<BaseItemUiModel> by userRequestDelegate
    internal var userRequestShowEmptyError = false
    internal var userRequestPageProgress = false

    /**
     * One map per action, keyed by the row identifier, each entry removed in that job's finally
     * block. Only updateFollowStateUser and declineRequestState skip a call while the previous job
     * for the same user is still active; the other actions overwrite the entry and run again.
     */
    internal val updateFollowStateUserJobs: HashMap<Long, Job> by lazy { HashMap<Long, Job>() }
    private val cancelFollowStateUserJobs: HashMap<Long, Job> by lazy { HashMap<Long, Job>() }
    private val acceptRequestState: HashMap<Long, Job> by lazy { HashMap<Long, Job>() }
    private val declineRequestStateJobs: HashMap<Long, Job> by lazy { HashMap<Long, Job>() }
    private val removeUserFromFollowersJobs: HashMap<Long, Job> by lazy { HashMap<Long, Job>() }
    private val cancelFollowingUserJobs: HashMap<Long, Job> by lazy { HashMap<Long, Job>() }
    
    init {
        // The three refreshes are issued only after myId and myGender are set, so code reading
        // them during loading sees loaded values rather than the defaults. Progress stays true
        // until the first bindContent posts false.
        viewModelScope.launch {
            _progress.value = true
            myId = getMyIdUserUseCase()
            myGender = getMyGenderUseCase()

            userFollowingsPaginator.refresh()
            userFollowersPaginator.refresh()
            userRequestPaginator.refresh()
        }
    }

    /**
     * Builds each tab from its working copy of the rows plus optional trailing items. For example,
     * an empty followers list with page progress on and no error gives [progress, empty
     * placeholder]; three rows with the error flag set give three rows plus an error item.
     * postValue lets the action coroutines call this from any thread.
     */
    internal fun bindContent() {
        val followingsTab = userFollowingsTab.let {
            val newData = userFollowingsData.toMutableList()
            if (userFollowingsPageProgress) {
                newData.add(ProgressPageItemUiModel())
            }
            // The placeholder and the error item are exclusive: an empty list with the error flag
            // set shows only the error item.
            if (userFollowingsData.isEmpty() && !userFollowingsShowEmptyError) {
                newData.add(
                    EmptyDataItemUiModel(
                        R.drawable.ic_followings_people_yet,
                        resourceManager.getString(R.string.item_followings_people_yet)
                    )
                )
            }
            if (userFollowingsShowEmptyError) {
                newData.add(
                    EmptyErrorItemUiModel(
                        R.drawable.ic_warning_followings,
                        resourceManager.getString(R.string.item_followings_error_block)
                    )
                )
            }
            it.copy(newData)
        }

        val followersTab = userFollowersTab.let {
            val newData = userFollowersData.toMutableList()
            if (userFollowersPageProgress) {
                newData.add(ProgressPageItemUiModel())
            }
            if (userFollowersData.isEmpty() && !userFollowersShowEmptyError) {
                newData.add(
                    EmptyDataItemUiModel(
                        R.drawable.ic_followings_people_yet,
                        resourceManager.getString(R.string.item_followings_people_yet)
                    )
                )
            }
            if (userFollowersShowEmptyError) {
                newData.add(
                    EmptyErrorItemUiModel(
                        R.drawable.ic_warning_followings,
                        resourceManager.getString(R.string.item_followings_error_block)
                    )
                )
            }
            it.copy(newData)
        }

        val requestTab = userRequestTab.let {
            val newData = userRequestsData.toMutableList()
            if (userRequestPageProgress) {
                newData.add(ProgressPageItemUiModel())
            }
            if (userRequestsData.isEmpty() && !userRequestShowEmptyError) {
                newData.add(
                    EmptyDataItemUiModel(
                        R.drawable.ic_followings_people_yet,
                        resourceManager.getString(R.string.item_followings_people_yet)
                    )
                )
            }
            if (userRequestShowEmptyError) {
                newData.add(
                    EmptyErrorItemUiModel(
                        R.drawable.ic_warning_followings,
                        resourceManager.getString(R.string.item_followings_error_block)
                    )
                )
            }
            it.copy(newData)
        }

        // The list is always posted in the fixed order followings, followers, then requests when
        // present.
        _content.postValue(
            buildList {
                add(followingsTab)
                add(followersTab)
                // The request tab is the third tab and appears only on the own profile, so
                // elsewhere the content holds two tabs.
                if (args.isMyProfile) add(requestTab)
            }
        )
        // Cleared on every rebuild, so the loading indicator from init ends with the first
        // callback that rebinds.
        _progress.postValue(false)
    }

    fun onUserClicked(user: UserFollowingsUiModel) {
        // Rows for the own account do nothing when tapped; any other id opens the profile redirect
        // screen by numeric id.
        if (user.model.id != myId) navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(user.model.id)))
    }

    /**
     * Toggles the follow relation on the server and writes the state returned by the server into
     * the row on the current tab; a failure only logs and leaves the row unchanged.
     */
    fun updateFollowStateUser(userUiModel: UserFollowingsUiModel) {
        val userId = userUiModel.identifier
        // A second tap for the same user while the first request is still running is ignored.
        if (updateFollowStateUserJobs[userId]?.isActive == true) return
        updateFollowStateUserJobs[userId] = viewModelScope.launch(defaultDispatcher) {
            try {
                val response = updateFollowStateUserUseCase(userUiModel.model.id)
                changeFollowState(userUiModel, response.followUserState)
            } catch (t: Exception) {
                Timber.e(t)
            } finally {
                // Rebinding in finally refreshes the UI on both success and failure; the map entry
                // is then freed so the next tap can start a new job.
                withContext(uiDispatcher) { bindContent() }
                updateFollowStateUserJobs.remove(userId)
            }
        }
    }

    /**
     * Works optimistically: the row is marked not following and removed from the requests list
     * before the server call. On apiStatus 200 both the followings and followers lists reload. On
     * an exception the row's previous followingState is restored and the row is appended back at
     * the end of the requests list, not at its old position.
     */
    fun cancelFollowStateUser(userUiModel: UserFollowingsUiModel) {
        val userId = userUiModel.identifier
        cancelFollowStateUserJobs[userId] = viewModelScope.launch(defaultDispatcher) {
            try {
                changeFollowState(userUiModel, IS_NOT_FOLLOWING)
                removeUserRequest(userUiModel)
                val response = updateFollowStateUserUseCase(userUiModel.model.id)
                // Any other status leaves the optimistic edits in place without reloading.
                if (response.apiStatus == 200) {
                    userFollowingsPaginator.refresh()
                    userFollowersPaginator.refresh()
                }
            } catch (t: Exception) {
                Timber.e(t)
                changeFollowState(userUiModel, userUiModel.model.followingState)
                userRequestsData.add(userUiModel)
            } finally {
                withContext(uiDispatcher) { bindContent() }
                cancelFollowStateUserJobs.remove(userId)
            }
        }
    }

    /**
     * Builds the options from the row's relation states. For example, followingState and
     * followerState both IS_FOLLOWING with isBlockable true give remove, cancel, block, complain
     * and remove-from-all. IS_NOT_FOLLOWING on the own profile with a non-police user who follows
     * back gives remove, block and complain. The two block conditions exclude each other, so block
     * appears at most once.
     */
    fun onOptionsClicked(user: UserFollowingsUiModel) {
        val options = mutableListOf<OptionItemUiModel>()
        if (user.model.followerState == IS_FOLLOWING) {
            options += OptionItemUiModel(
                id = OPTION_ITEM_UI_MODEL_ID_REMOVE_USER,
                title = resourceManager.getString(R.string.item_followings_remove_user),
            )
        }
        if (args.isMyProfile && !user.model.isPolice &&
            (user.model.followingState == IS_NOT_FOLLOWING ||
                    user.model.followingState == FollowUserState.PENDING_CONFIRMATION)
        ) {
            options += OptionItemUiModel(
                id = OPTION_ITEM_UI_MODEL_ID_BLOCK_USER,
                title = resourceManager.getString(R.string.item_followings_block_user),
                description = resourceManager.getString(R.string.item_followings_description_block_user),
            )
        }
        if (user.model.followingState == IS_NOT_FOLLOWING || user.model.followingState == FollowUserState.PENDING_CONFIRMATION
        ) {
            options += OptionItemUiModel(
                id = OPTION_ITEM_UI_MODEL_ID_COMPLAIN,
                title = resourceManager.getString(R.string.item_followings_complain),
                description = resourceManager.getString(R.string.item_followings_concerned_user),
            )
        }
        if (user.model.followingState == IS_FOLLOWING) {
            options += OptionItemUiModel(
                id = OPTION_ITEM_UI_MODEL_ID_CANCEL_USER,
                title = resourceManager.getString(R.string.item_followings_cancel_user),
            )
        }
        if (user.model.followingState == IS_FOLLOWING && user.model.isBlockable) {
            options += OptionItemUiModel(
                id = OPTION_ITEM_UI_MODEL_ID_BLOCK_USER,
                title = resourceManager.getString(R.string.item_followings_block_user),
                description = resourceManager.getString(R.string.item_followings_description_block_user),
            )
        }
        if (user.model.followingState == IS_FOLLOWING) {
            options += OptionItemUiModel(
                id = OPTION_ITEM_UI_MODEL_ID_COMPLAIN,
                title = resourceManager.getString(R.string.item_followings_complain),
                description = resourceManager.getString(R.string.item_followings_concerned_user),
            )
        }
        if (user.model.followingState == IS_FOLLOWING && user.model.followerState == IS_FOLLOWING) {
            options += OptionItemUiModel(
                id = OPTION_ITEM_UI_MODEL_ID_REMOVE_USER_FROM_ALL,
                title = resourceManager.getString(R.string.item_followings_remove_user_from_all),
            )
        }

        // Registered before the picker opens so the picked result reaches this handler, which is
        // bound to this user. The picker sends the picked id as a one-element list; a pick closes
        // the picker first, as the report picker does, and its close marker matches no option.
        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.PICK_OPTIONS,
            { result: Any? ->
                val picked = (result as? List<*>)?.firstOrNull()
                if (options.any { it.id == picked }) navigator.goBack()
                // picked is compared by equality with the Long ids; any other value, including a
                // non-Long, matches no branch and triggers nothing.
                when (picked) {
                    OPTION_ITEM_UI_MODEL_ID_COMPLAIN -> complainUser(user)
                    OPTION_ITEM_UI_MODEL_ID_REMOVE_USER -> removeUserFromFollowers(user)
                    OPTION_ITEM_UI_MODEL_ID_BLOCK_USER -> blockUser(user)
                    OPTION_ITEM_UI_MODEL_ID_CANCEL_USER -> cancelFollowingUser(user)
                    OPTION_ITEM_UI_MODEL_ID_REMOVE_USER_FROM_ALL -> removeFromFollowingsAndFollowers(user)
                }
            }
        )

        // The bottom dialog controller screen is pushed first, then the picker screen, carrying
        // this user's info and the options built above.
        navigator.goForward(Screens.MainBottomDialogNavigationController())

        navigator.goForward(
            Screens.OptionPicker(
                options = options,
                userInfo = UserInfoUiModel(user.model),
                behaviour = Screens.OptionPicker.Behaviour.PICKER,
            )
        )
    }

    /**
     * Each call launches its own coroutine, so the two server requests and their list edits may
     * finish in either order.
     */
    internal fun removeFromFollowingsAndFollowers(user: UserFollowingsUiModel) {
        removeUserFromFollowers(user)
        cancelFollowingUser(user)
    }

    fun onMessageClicked(userFollowingsUiModel: UserFollowingsUiModel) {
        // The navigation context is switched before the chat screen is pushed; the chat is opened
        // as a private chat built from the row's id, name and avatar.
        requireNavigationContextChanger().setFirstNavigationContext()
        navigator.goForward(
            Screens.Chat(
                SimpleChatInfo(
                    id = userFollowingsUiModel.model.id,
                    name = userFollowingsUiModel.model.fullName,
                    type = ChatType.Private,
                    image = userFollowingsUiModel.model.avatar,
                )
            )
        )
    }

    /**
     * The row leaves the requests list before the server call. On apiStatus 200 only the followers
     * list reloads. On an exception the row is appended back at the end of the requests list. No
     * active-job check is made here, so a repeated tap launches a new job and replaces the map
     * entry.
     */
    fun acceptRequestState(userUiModel: UserFollowingsUiModel) {
        val userId = userUiModel.identifier
        acceptRequestState[userId] = viewModelScope.launch(defaultDispatcher) {
            try {
                removeUserRequest(userUiModel)
                val response = updateRequestStateUseCase.accept(userUiModel.model.id)
                if (response.apiStatus == 200) {
                    userFollowersPaginator.refresh()
                }
            } catch (t: Exception) {
                Timber.e(t)
                userRequestsData.add(userUiModel)
            } finally {
                withContext(uiDispatcher) { bindContent() }
                acceptRequestState.remove(userId)
            }
        }
    }

    /**
     * Same optimistic removal as accepting, but the response is not inspected and no list reloads;
     * only an exception puts the row back.
     */
    fun declineRequestState(userUiModel: UserFollowingsUiModel) {
        val userId = userUiModel.identifier
        if (declineRequestStateJobs[userId]?.isActive == true) return
        declineRequestStateJobs[userId] = viewModelScope.launch(defaultDispatcher) {
            try {
                removeUserRequest(userUiModel)
                updateRequestStateUseCase.decline(userUiModel.model.id)
            } catch (t: Exception) {
                Timber.e(t)
                userRequestsData.add(userUiModel)
            } finally {
                withContext(uiDispatcher) { bindContent() }
                declineRequestStateJobs.remove(userId)
            }
        }
    }

    /**
     * The list changes only after the server call returns without throwing. On the own profile the
     * row leaves the followers list; elsewhere it stays and its followerState is set to
     * IS_NOT_FOLLOWING in the followings and followers lists.
     */
    internal fun removeUserFromFollowers(userUiModel: UserFollowingsUiModel) {
        val userId = userUiModel.identifier
        removeUserFromFollowersJobs[userId] = viewModelScope.launch(defaultDispatcher) {
            try {
                // The server call comes first, so a failure leaves both lists untouched and only
                // logs.
                removeUserFromFollowersUseCase(userUiModel.model.id)
                if (args.isMyProfile) {
                    removeUserFromFollowersList(userUiModel)
                } else {
                    clearFollowerState(userUiModel)
                }
            } catch (t: Exception) {
                Timber.e(t)
            } finally {
                withContext(uiDispatcher) { bindContent() }
                removeUserFromFollowersJobs.remove(userId)
            }
        }
    }

    /**
     * Toggles the follow relation on the server, then edits the lists. On the own profile the row
     * is removed from followings first. With the followings tab current, changeFollowState then
     * finds no row and changes nothing; with the followers tab current, it updates the followers
     * row to the returned state.
     */
    internal fun cancelFollowingUser(user: UserFollowingsUiModel) {
        val userId = user.identifier
        cancelFollowingUserJobs[userId] = viewModelScope.launch(defaultDispatcher) {
            try {
                val updateUserResponse = updateFollowStateUserUseCase(user.model.id)
                if (args.isMyProfile) {
                    removeUserFromFollowingsList(user)
                }
                changeFollowState(user, updateUserResponse.followUserState)
            } catch (t: Exception) {
                Timber.e(t)
            } finally {
                withContext(uiDispatcher) { bindContent() }
                cancelFollowingUserJobs.remove(userId)
            }
        }
    }

    internal fun removeUserFromFollowersList(user: UserFollowingsUiModel) {
        // Removes only the first row with a matching identifier; an unknown identifier leaves the
        // list as is.
        userFollowersData.indexOfFirst { it.identifier == user.identifier }.takeIf { it != -1 }?.also {
            userFollowersData.removeAt(it)
        }
    }

    internal fun removeUserFromFollowingsList(user: UserFollowingsUiModel) {
        userFollowingsData.indexOfFirst { it.identifier == user.identifier }.takeIf { it != -1 }?.also {
            userFollowingsData.removeAt(it)
        }
    }

    /**
     * Edits only the list of the current tab, so on the requests tab nothing changes. The row is
     * rebuilt from the passed model, not from the stored row, with only followingState replaced;
     * an identifier missing from that list is ignored.
     */
    internal fun changeFollowState(user: UserFollowingsUiModel, followUserStateStatus: FollowUserState) {
        when (currentTab) {
            TabTypes.FOLLOWINGS -> {
                val index = userFollowingsData.indexOfFirst { it.identifier == user.identifier }
                if (index != -1) {
                    userFollowingsData[index] = user.copy(
                        model = user.model.copy(
                            followingState = followUserStateStatus
                        )
                    )
                }
            }
            TabTypes.FOLLOWERS -> {
                val index = userFollowersData.indexOfFirst { it.identifier == user.identifier }
                if (index != -1) {
                    userFollowersData[index] = user.copy(
                        model = user.model.copy(
                            followingState = followUserStateStatus
                        )
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Unlike changeFollowState, this edits both lists regardless of the current tab and copies the
     * stored row, falling back to the passed model only when the stored item is not a
     * UserFollowingsUiModel.
     */
    private fun clearFollowerState(user: UserFollowingsUiModel) {
        listOf(userFollowingsData, userFollowersData).forEach { data ->
            val index = data.indexOfFirst { it.identifier == user.identifier }
            if (index != -1) {
                val row = data[index] as? UserFollowingsUiModel ?: user
                data[index] = row.copy(model = row.model.copy(followerState = IS_NOT_FOLLOWING))
            }
        }
    }

    private fun removeUserRequest(user: UserFollowingsUiModel) {
        // Drops the first matching request row; the action methods call this before their server
        // requests.
        userRequestsData.indexOfFirst { it.identifier == user.identifier }.takeIf { it != -1 }?.let {
            userRequestsData.removeAt(it)
        }
    }

    /**
     * Only the visible tab fetches its next page; the combined tab type has no paginator here and
     * is ignored.
     */
    fun onEndNearScrolled() {
        when (currentTab) {
            TabTypes.FOLLOWINGS -> userFollowingsPaginator.loadNewPage()
            TabTypes.FOLLOWERS -> userFollowersPaginator.loadNewPage()
            TabTypes.REQUEST -> userRequestPaginator.loadNewPage()
            TabTypes.FOLLOWING_AND_FOLLOWERS -> {
            }
        }
    }

    fun onTabSelected(tab: TabLayout.Tab) {
        // The tab position indexes TabTypes in declaration order; a position outside that range
        // returns early and keeps the current tab.
        currentTab = TabTypes.values().getOrNull(tab.position) ?: return
    }

    /**
     * After an empty-list error the tab reloads from the start; otherwise only the next page is
     * requested again.
     */
    fun onRepeatLoadFeedClicked() {
        when (currentTab) {
            TabTypes.FOLLOWINGS -> {
                if (userFollowingsShowEmptyError) userFollowingsPaginator.refresh()
                else userFollowingsPaginator.loadNewPage()
            }
            TabTypes.FOLLOWERS -> {
                if (userFollowersShowEmptyError) userFollowersPaginator.refresh()
                else userFollowersPaginator.loadNewPage()
            }
            TabTypes.REQUEST -> {
                if (userRequestShowEmptyError) userRequestPaginator.refresh()
                else userRequestPaginator.loadNewPage()
            }
            TabTypes.FOLLOWING_AND_FOLLOWERS -> {
            }
        }
    }

    /**
     * Removes every row with this identifier from all three lists on the default dispatcher, then
     * rebinds back on the scope's own dispatcher.
     */
    private fun removeUserFromAllLists(user: UserFollowingsUiModel) {
        viewModelScope.launch {
            withContext(defaultDispatcher) {
                userFollowingsData.removeAll { it.identifier == user.identifier }
                userFollowersData.removeAll { it.identifier == user.identifier }
                userRequestsData.removeAll { it.identifier == user.identifier }
            }
            bindContent()
        }
    }

    /**
     * The rows are removed from all lists only in the callback passed to updateBlockState, not
     * before the call.
     */
    internal fun blockUser(user: UserFollowingsUiModel) {
        userActionsExecuter.updateBlockState(user.model, EventDeliveryStrategy.All) {
            removeUserFromAllLists(user)
        }
    }

    /**
     * Opens the report picker under observerId; the chosen reason is reported for this user with
     * EventDeliveryStrategy.None, and a typed report targets the user's id.
     */
    internal fun complainUser(user: UserFollowingsUiModel) {
        FeedListContainerHelper.openPublicationReportPickerScreen(
            observerId,
            navigator,
            onReportSelected = { reason ->
                userActionsExecuter.report(user.model, reason, EventDeliveryStrategy.None, ShowThanksForReportingDialog(this))
            },
            reportInputTarget = { Screens.InputReport.Target.User(user.model.id) }
        )
    }

    /**
     * Removes the listeners registered under idObserver and releases only paginators whose Lazy
     * was initialized, so clearing never creates one.
     */
    override fun onCleared() {
        ResultBus.removeEventListeners(idObserver)
        if (userFollowingsDelegate.isInitialized()) userFollowingsPaginator.release()
        if (userFollowersDelegate.isInitialized()) userFollowersPaginator.release()
        if (userRequestDelegate.isInitialized()) userRequestPaginator.release()
        
        super.onCleared()
    }

    companion object {
        /**
         * Sentinel held by myId until the own id has been loaded.
         */
        private const val INCORRECT_MY_ID = -1L

        // Option ids used both for the picker items and for handling the picked result
        private const val OPTION_ITEM_UI_MODEL_ID_BLOCK_USER = 2131886604L
        private const val OPTION_ITEM_UI_MODEL_ID_CANCEL_USER = 2131886606L
        private const val OPTION_ITEM_UI_MODEL_ID_COMPLAIN = 2131886607L
        private const val OPTION_ITEM_UI_MODEL_ID_REMOVE_USER = 2131886617L
        private const val OPTION_ITEM_UI_MODEL_ID_REMOVE_USER_FROM_ALL = 2131886618L
    }
}
