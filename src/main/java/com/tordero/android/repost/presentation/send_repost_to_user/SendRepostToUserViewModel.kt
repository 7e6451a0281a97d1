/*
 * Backs a screen that shows a publication being reposted next to a searchable, paged list of users
 * the viewer follows. On creation it publishes the publication, then in a coroutine reads the
 * viewer's id and gender, and only after both starts a paginator that fetches followings and keeps
 * those whose gender matches the viewer's. Each paginator callback rebuilds one item list from the
 * current users plus at most one status row, and pushes it to recommendations. Search input
 * re-runs paging with the new query, scrolling near the end asks for another page until the last
 * one, and clearing releases the paginator.
 */
package com.tordero.android.repost.presentation.send_repost_to_user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.GetMyGenderUseCase
import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.paginator.StateListPaginator
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.BasicPublicationDetailsModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyDataItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.EmptyErrorItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetUserFollowingsUseCase

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import timber.log.Timber

class SendRepostToUserViewModel(
    args: Screens.SendRepostToUser
) : BaseViewModel() {


    /**
     * Resolved from Koin on first use, which happens when a status row's text is first built.
     */
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }


    private val getUserFollowingsUseCase: GetUserFollowingsUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetUserFollowingsUseCase>(GetUserFollowingsUseCase::class.java)
    }
    private val getMyIdUserUseCase: GetMyIdUserUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetMyIdUserUseCase>(GetMyIdUserUseCase::class.java)
    }
    private val getMyGenderUseCase: GetMyGenderUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<GetMyGenderUseCase>(GetMyGenderUseCase::class.java)
    }


    private val _share = MutableLiveData<BasicPublicationDetailsModel>()
    val share: LiveData<BasicPublicationDetailsModel>
        get() = _share

    private val _recommendations = MutableLiveData<List<BaseItemUiModel>>()
    val recommendations: LiveData<List<BaseItemUiModel>>
        get() = _recommendations

    /**
     * Null until the first search input, and passed unchanged into every page request.
     */
    private var searchQuery: String? = null

    /**
     * Holds INCORRECT_ID until the init coroutine stores the result of getMyIdUserUseCase.
     */
    private var myId: Long = INCORRECT_ID
    /**
     * Compared with == against each user's gender, so while it is null only users with a null
     * gender pass the filter.
     */
    private var genderViewer: BaseUserModel.Gender? = null

    /**
     * Replaced as a whole by showData and emptied by showEmptyData, and read as the default user
     * list when binding.
     */
    private var recommendationUsers = mutableListOf<UserInfoUiModel>()
    private val recommendationUsersPaginator by lazy {
        // Filtering runs after a page arrives, so a page of 20 followings with 5 matching genders
        // yields 5 items, and a page with no matches yields none.
        StateListPaginator(
            coroutineScope = viewModelScope,
            request = { page, _ ->
                getUserFollowingsUseCase.invoke(
                    id = myId,
                    page = page,
                    search = searchQuery
                ).filter{ item -> item.gender ==genderViewer }
                    .toUi()

            },
            viewController = object : StateListPaginator.ViewController<UserInfoUiModel> {
                // The error is logged whether show is true or false, while the rebind happens only
                // on show.
                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    Timber.e(error)
                    if (show) {
                        bindRecommendationUsersContent()
                    }
                }

                // Clears the users even when show is false, so hiding the empty state also drops
                // any list held.
                override fun showEmptyData(show: Boolean) {
                    recommendationUsers.clear()
                    if (show) {
                        bindRecommendationUsersContent()
                    }
                }

                override fun showData(show: Boolean, data: List<UserInfoUiModel>) {
                    recommendationUsers = data as MutableList<UserInfoUiModel>
                    bindRecommendationUsersContent()
                }

                // Rebinds on both true and false so the progress row is added and later removed.
                override fun showPageProgress(show: Boolean) {
                    bindRecommendationUsersContent()
                }
            }
        )
    }

    // After the paginator and its list: both reads may return without suspending, so the launch can
    // reach refresh() while the view model is still being built.
    init {
        // Set synchronously, so the publication is available before any coroutine work.
        _share.value = args.share

        viewModelScope.launch {
            // If reading the id or gender throws, the failure is logged and the paginator is not
            // started from here.
            try {
                myId = getMyIdUserUseCase.invoke()
                genderViewer = getMyGenderUseCase.invoke()
                // Accessing the lazy paginator creates it and starts loading
                recommendationUsersPaginator.refresh()
            }
            catch (error: Exception) {
                Timber.e(error)
            }
        }

    }

    /**
     * Defaults read the current field and paginator flags, letting callbacks call it without
     * arguments. Only one status row is added, with error ahead of empty data ahead of progress: 3
     * users while a page is loading give 3 users followed by 1 progress item.
     */
    private fun bindRecommendationUsersContent(
        usersUi: List<UserInfoUiModel> = recommendationUsers,
        isEmptyError: Boolean = recommendationUsersPaginator.emptyErrorState,
        isEmptyData: Boolean = recommendationUsersPaginator.emptyDataState,
        isPageProgress: Boolean = recommendationUsersPaginator.pageProgressState,
    ) {
        val recommendations = arrayListOf<BaseItemUiModel>().apply {
            addAll(usersUi)
            when {
                isEmptyError -> add(
                    EmptyErrorItemUiModel(
                        R.drawable.ic_warning,
                        resourceManager.getString(R.string.user_selection_for_privacy_empty_error)
                    )
                )
                isEmptyData -> {
                    add(
                        EmptyDataItemUiModel(
                            R.drawable.ic_followings_people_yet,
                            resourceManager.getString(R.string.user_selection_for_privacy_empty_users_placeholder)
                        )
                    )

                }
                isPageProgress -> add(ProgressPageItemUiModel())
            }
        }

        // Uses the value setter, so this must run on the main thread.
        _recommendations.value = recommendations
    }

    fun onSearchQueryInput(search: String) {
        // Stored before refresh so that the next request reads the new query.
        searchQuery = search
        recommendationUsersPaginator.refresh()
    }

    fun onRecommendationUsersEndNearScrolled() {
        // Asks for another page only while the paginator is not on its last page.
        recommendationUsersPaginator.takeUnless(StateListPaginator<*>::isLastPage)?.loadNewPage()
    }

    override fun onCleared() {
        // Released before super.onCleared runs.
        recommendationUsersPaginator.release()
        super.onCleared()
    }

    /**
     * Maps each user to one UserInfoUiModel, keeping their order.
     */
    private fun List<UserModel>.toUi() =
        map { user ->
            UserInfoUiModel(user)
        }

    companion object {
        /**
         * Marks myId as not yet read.
         */
        private const val INCORRECT_ID = -1L
    }
}
