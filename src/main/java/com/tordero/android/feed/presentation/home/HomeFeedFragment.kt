package com.tordero.android.feed.presentation.home

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFeedFragment : BaseComposeMvvmFragment() {

    override val viewModel: HomeFeedViewModel by viewModel()

    /**
     * Built lazily, on first composition, so the view model is resolved after the fragment is
     * attached, and the same callback set is reused on every recomposition.
     */
    private val args: HomeFeedScreenArgs by lazy {
        HomeFeedScreenArgs(
            onLoadNextPageClicked = viewModel::loadNextPage,
            onUserClicked = { viewModel.onUserClicked(it.id) },
            onSearchClicked = viewModel::onSearchClicked,
            onCreatePostClicked = viewModel::onCreatePostClicked,
            onNotificationsClicked = viewModel::onNotificationsClicked,
            onRefresh = viewModel::refreshFeed,
            onPostClicked = viewModel::onFeedItemClicked,
            onPostMenuClicked = viewModel::onFeedItemMenuClicked,
            onPromoUserClicked = { viewModel.onUserClicked(it.id) },
            onShowAllShortsClicked = viewModel::onShowAllShortsClicked,
        )
    }

    @Composable
    override fun ComposeContent() {
        HomeFeedScreen(
            viewModel = viewModel,
            args = args,
        )
    }
}
