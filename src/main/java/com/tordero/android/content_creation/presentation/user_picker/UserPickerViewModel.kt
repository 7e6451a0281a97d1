/*
 * Backs a screen where the user picks people for a post's include or exclude privacy rule, showing
 * two lists: the users already chosen and all candidate users. Each list is fed by its own
 * StateListPaginator, whose loader picks a use case from args.target and whichever of
 * idPublication or idShortVideo is set. The loaders and the view callbacks share the mutable
 * selectedUsers, allUsers and searchQuery fields. Every all-users page is marked against the
 * selectedUsers held at load time, which is why init seeds or loads the selection before
 * refreshing all users. Clicks toggle a user between the lists, and onDoneClicked returns the
 * selection through ResultBus.
 */
package com.tordero.android.content_creation.presentation.user_picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tordero.android.R
import com.tordero.android.content_creation.domain.usecase.GetAllUsersPublicationPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.GetAllUsersShortVideoPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.GetUsersPublicationPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.GetUsersShortVideoPrivacyUseCase
import com.tordero.android.content_creation.presentation.user_picker.delegate.TextPlaceholderUiModel
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.feed.delegate.EmptyDataItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyErrorItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.updateModel
import com.tordero.android.user.domain.model.UserModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

import timber.log.Timber

/**
 * args decide the privacy target, the content id, any preselected users and the observer id that
 * receives the result.
 */
class UserPickerViewModel(private val args: Screens.UserPicker) : BaseViewModel() {

    /**
     * Used only in onUserClicked, to run the list edits off the main thread.
     */
    private val defaultDispatcher by injectDefaultDispatcher()
    private val resourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }

    /**
     * The four use cases are resolved from Koin on first use. A given screen touches only the ones
     * its target and content id select.
     */
    private val getUsersShortVideoPrivacyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetUsersShortVideoPrivacyUseCase>(GetUsersShortVideoPrivacyUseCase::class.java)
    }
    private val getUsersPublicationPrivacyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetUsersPublicationPrivacyUseCase>(GetUsersPublicationPrivacyUseCase::class.java)
    }
    private val getAllUsersShortVideoPrivacyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetAllUsersShortVideoPrivacyUseCase>(GetAllUsersShortVideoPrivacyUseCase::class.java)
    }
    private val getAllUsersPublicationPrivacyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetAllUsersPublicationPrivacyUseCase>(GetAllUsersPublicationPrivacyUseCase::class.java)
    }

    /**
     * Each emission holds the user items plus at most one trailing placeholder or progress item,
     * built in bindSelectedUsersContent.
     */
    private val _selectedUsersContent = MutableLiveData<List<BaseItemUiModel>>()
    val selectedUsersContent: LiveData<List<BaseItemUiModel>> get() = _selectedUsersContent

    private val _allUsersContent = MutableLiveData<List<BaseItemUiModel>>()
    val allUsersContent: LiveData<List<BaseItemUiModel>> get() = _allUsersContent

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> get() = _progress

    /**
     * Holds the new selection flag of the user clicked last, so true means the user was just
     * added.
     */
    private val _isUserAdded = MutableLiveData<Boolean>()
    val isUserAdded: LiveData<Boolean> get() = _isUserAdded

    /**
     * Seeded from args, replaced by loaded pages, and edited in place by onUserClicked. This is
     * the list that onDoneClicked sends back.
     */
    private var selectedUsers: MutableList<UserInfoUiModel> = mutableListOf()
    private var allUsers: MutableList<UserInfoUiModel> = mutableListOf()
    /**
     * The all-users loader reads this on every page, but only the publication calls pass it on.
     * Short video calls ignore it.
     */
    private var searchQuery: String = ""

    /**
     * Loads users already chosen for existing content. A target other than the two privacy ones,
     * or no content id, yields null, which becomes an empty page.
     */
    private val selectedUsersPaginator by lazy {
        StateListPaginator(
            viewModelScope,
            { page, _ ->
                when (args.target) {
                    // For example, EXCLUDE_USERS_PRIVACY with an idPublication asks for that
                    // publication's EXCLUDE_USERS list. The publication id is checked first, so it
                    // wins when both ids are set.
                    Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY -> when {
                        args.idPublication != null -> getUsersPublicationPrivacyUseCase(
                            page,
                            args.idPublication!!,
                            PrivacyState.EXCLUDE_USERS
                        )
                        args.idShortVideo != null -> getUsersShortVideoPrivacyUseCase(
                            page,
                            args.idShortVideo!!,
                            PrivacyState.EXCLUDE_USERS
                        )
                        else -> null
                    }

                    Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY -> when {
                        args.idPublication != null -> getUsersPublicationPrivacyUseCase(
                            page,
                            args.idPublication!!,
                            PrivacyState.INCLUDE_USERS
                        )
                        args.idShortVideo != null -> getUsersShortVideoPrivacyUseCase(
                            page,
                            args.idShortVideo!!,
                            PrivacyState.INCLUDE_USERS
                        )
                        else -> null
                    }

                    else -> null
                }?.toUi() ?: emptyList()
            },
            object : StateListPaginator.ViewController<UserInfoUiModel> {
                // Logs the error even when show is false. The list is only rebound when the error
                // state is shown.
                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    Timber.e(error)
                    if (show) bindSelectedUsersContent()
                }

                // Clears the selection whatever the value of show.
                override fun showEmptyData(show: Boolean) {
                    selectedUsers.clear()
                    if (show) bindSelectedUsersContent()
                }

                // Replaces the whole selection with the paginator's accumulated data.
                override fun showData(show: Boolean, data: List<UserInfoUiModel>) {
                    selectedUsers = data as MutableList<UserInfoUiModel>
                    bindSelectedUsersContent()
                }

                override fun showPageProgress(show: Boolean) {
                    bindSelectedUsersContent()
                }
            }
        )
    }

    /**
     * Unlike the selected loader, this one also falls back to a query with no content id. Each
     * page goes through prepareAllUsers so its items carry the current selection flags.
     */
    private val allUsersPaginator by lazy {
        StateListPaginator(
            viewModelScope,
            { page, _ ->
                when (args.target) {
                    Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY -> when {
                        args.idPublication != null -> getAllUsersPublicationPrivacyUseCase(
                            page,
                            args.idPublication!!,
                            PrivacyState.EXCLUDE_USERS,
                            searchQuery
                        )
                        args.idShortVideo != null -> getAllUsersShortVideoPrivacyUseCase(
                            page,
                            args.idShortVideo!!,
                            PrivacyState.EXCLUDE_USERS
                        )
                        // Content not made yet (a new publication, repost or short) has no id: all the users are offered.
                        else -> getAllUsersPublicationPrivacyUseCase(page, null, PrivacyState.EXCLUDE_USERS, searchQuery)
                    }

                    Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY -> when {
                        args.idPublication != null -> getAllUsersPublicationPrivacyUseCase(
                            page,
                            args.idPublication!!,
                            PrivacyState.INCLUDE_USERS,
                            searchQuery
                        )
                        // The short video call takes no search query, so typing a search only
                        // narrows publication and id-less results.
                        args.idShortVideo != null -> getAllUsersShortVideoPrivacyUseCase(
                            page,
                            args.idShortVideo!!,
                            PrivacyState.INCLUDE_USERS
                        )
                        else -> getAllUsersPublicationPrivacyUseCase(page, null, PrivacyState.INCLUDE_USERS, searchQuery)
                    }

                    else -> null
                }.orEmpty().prepareAllUsers()
            },
            object : StateListPaginator.ViewController<UserInfoUiModel> {
                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    Timber.e(error)
                    if (show) bindAllUsersContent()
                }

                override fun showEmptyData(show: Boolean) {
                    allUsers.clear()
                    if (show) bindAllUsersContent()
                }

                override fun showData(show: Boolean, data: List<UserInfoUiModel>) {
                    allUsers = data as MutableList<UserInfoUiModel>
                    bindAllUsersContent()
                }

                override fun showPageProgress(show: Boolean) {
                    bindAllUsersContent()
                }
            }
        )
    }

    /**
     * progress covers the whole start-up sequence. With a content id, the preselected users from
     * args are then replaced by whatever the selected paginator loads.
     */
    init {
        viewModelScope.launch {
            try {
                _progress.value = true
                args.selectedUsers?.let { selectedUsers = it.toMutableList() }
                when {
                    args.idPublication != null || args.idShortVideo != null -> selectedUsersPaginator.refresh()
                    else -> bindSelectedUsersContent()
                }
                allUsersPaginator.refresh()
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _progress.value = false
            }
        }
    }

    /**
     * Repeats the start-up sequence so a failed load can be retried from scratch.
     */
    fun onRepeatLoadUsersClicked() {
        viewModelScope.launch {
            try {
                _progress.value = true
                args.selectedUsers?.let { selectedUsers = it.toMutableList() }
                when {
                    args.idPublication != null || args.idShortVideo != null -> selectedUsersPaginator.refresh()
                    else -> bindSelectedUsersContent()
                }
                allUsersPaginator.refresh()
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _progress.value = false
            }
        }
    }

    /**
     * Returns null and loads nothing once the last page has been reached.
     */
    fun onSelectedUsersEndNearScrolled() = selectedUsersPaginator.takeIf { !it.isLastPage }?.loadNewPage()

    fun onAllUsersEndNearScrolled() = allUsersPaginator.takeIf { !it.isLastPage }?.loadNewPage()

    /**
     * searchQuery must be set before refresh, because the loader reads the field when it fetches
     * the first page.
     */
    fun onSearchQueryInput(search: String) {
        searchQuery = search
        allUsersPaginator.refresh()
    }

    /**
     * Sends a copy, so later clicks do not change the list the observer received.
     */
    fun onDoneClicked() {
        ResultBus.sendEvent(
            idObserver = args.idObserver,
            idEvent = ResultBus.Event.SELECT_USERS,
            result = selectedUsers.toList()
        )
    }

    /**
     * Toggles one user. For example, an unselected user has its flag set true, is replaced in
     * allUsers, and is inserted at the top of selectedUsers. A selected user has its flag set
     * false and is only removed from selectedUsers.
     */
    fun onUserClicked(userUiModel: UserInfoUiModel) {
        viewModelScope.launch {
            // The comparison with true makes a null flag count as not selected.
            val isSelectedForPrivacyPost = userUiModel.model.isSelectedForPrivacyPost == true
            val model = userUiModel.updateModel(
                userUiModel.model.copy(
                    isSelectedForPrivacyPost = !isSelectedForPrivacyPost
                )
            )
            // Both lists are edited here, before either is rebound.
            withContext(defaultDispatcher) {
                val userIndex = allUsers.indexOfFirst { userInfo -> userInfo.identifier == model.identifier }
                // A user missing from the loaded all-users pages, such as one present only in the
                // selected list, is left out of allUsers.
                if (userIndex != -1) allUsers[userIndex] = model
                // Removing any existing entry first keeps a user from appearing twice in the
                // selection.
                selectedUsers
                    .indexOfFirst { userInfo -> userInfo.identifier == model.identifier }
                    .takeIf { it != -1 }
                    ?.let { userIndex ->
                        selectedUsers.removeAt(userIndex)
                    }
                // add in the beginning of selected users
                if (!isSelectedForPrivacyPost) selectedUsers.add(0, model)
            }

            // Rebinding happens after withContext returns, so the LiveData values are set back on
            // the main thread.
            bindAllUsersContent()
            bindSelectedUsersContent()
            _isUserAdded.value = model.model.isSelectedForPrivacyPost
        }
    }

    // region SELECTED USERS CONTENT
    private fun bindSelectedUsersContent(
        usersUi: List<UserInfoUiModel> = selectedUsers,
        isEmptyError: Boolean = selectedUsersPaginator.emptyErrorState,
        isPageProgress: Boolean = selectedUsersPaginator.pageProgressState,
    ) {
        // An empty list gets the error text when the paginator is in its error state, otherwise
        // the empty-selection hint. A non-empty list gets a progress footer only while a page is
        // loading.
        _selectedUsersContent.value = mutableListOf<BaseItemUiModel>().apply {
            addAll(usersUi)
            if (usersUi.isEmpty() && isEmptyError) {
                TextPlaceholderUiModel(
                    text = resourceManager.getString(R.string.user_selection_for_privacy_empty_error)
                ).also { add(it) }
            } else if (usersUi.isEmpty()) {
                TextPlaceholderUiModel(
                    text = resourceManager.getString(R.string.user_selection_for_privacy_empty_selected_users_placeholder)
                ).also { add(it) }
            } else if (isPageProgress) {
                add(ProgressPageItemUiModel())
            }
        }
    }
    // endregion SELECTED USERS CONTENT

    // region ALL USERS CONTENT
    private fun bindAllUsersContent(
        usersUi: List<UserInfoUiModel> = allUsers,
        isEmptyError: Boolean = allUsersPaginator.emptyErrorState,
        isEmptyData: Boolean = allUsersPaginator.emptyDataState,
        isPageProgress: Boolean = allUsersPaginator.pageProgressState,
    ) {
        // The state items are added whether or not usersUi is empty. The error item takes
        // precedence over empty data, and empty data over the progress footer.
        _allUsersContent.value = mutableListOf<BaseItemUiModel>().apply {
            addAll(usersUi)
            if (isEmptyError) {
                EmptyErrorItemUiModel(
                    image = R.drawable.ic_warning,
                    text = resourceManager.getString(R.string.user_selection_for_privacy_empty_error)
                ).also { add(it) }
            } else if (isEmptyData) {
                EmptyDataItemUiModel(
                    image = R.drawable.ic_followings_people_yet,
                    text = resourceManager.getString(R.string.user_selection_for_privacy_empty_users_placeholder)
                ).also { add(it) }
            } else if (isPageProgress) {
                add(ProgressPageItemUiModel())
            }
        }
    }
    // endregion ALL USERS CONTENT

    private fun List<UserModel>.prepareAllUsers(): List<UserInfoUiModel> {
        // The keys come from each selected item's identifier, while the lookup uses UserModel.id,
        // so the two values must match for a user to show as selected.
        val selectedUsers = selectedUsers.associateBy { it.identifier }
        return map { model ->
            val isUserSelected = selectedUsers.containsKey(model.id)
            UserInfoUiModel(model.copy(isSelectedForPrivacyPost = isUserSelected))
        }
    }

    /**
     * Wraps the models as they are, keeping the selection flag the server returned.
     */
    private fun List<UserModel>.toUi() = map { model -> UserInfoUiModel(model) }

    /**
     * Releases both paginators before the base ViewModel is cleared.
     */
    override fun onCleared() {
        selectedUsersPaginator.release()
        allUsersPaginator.release()
        super.onCleared()
    }
}
