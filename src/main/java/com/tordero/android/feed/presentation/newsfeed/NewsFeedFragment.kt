package com.tordero.android.feed.presentation.newsfeed

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsFeedFragment : BaseComposeMvvmFragment() {

    /**
     * Koin's viewModel() delegate resolves lazily, on first access.
     */
    override val viewModel: NewsFeedViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        // Callbacks are bound to the same viewModel passed in, so user actions reach the instance
        // supplying the state.
        NewsFeedScreen(
            viewModel = viewModel,
            args = NewsFeedScreenArgs(
                onUserClick = viewModel::onUserClick,
                onSearchClick = viewModel::onSearchClick,
                onCreatePostClick = viewModel::onCreatePostClick,
                onNotificationsClicked = viewModel::onNotificationsClicked,
                onRefreshClick = viewModel::refresh
            )
        )
    }
}
