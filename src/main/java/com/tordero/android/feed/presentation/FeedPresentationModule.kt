/*
 * Builds the Koin module for the feed presentation layer, registering a report-options generator
 * and the view models for feed, publication, comment, search, media and player screens. Seven view
 * models come from viewModelOf, which resolves every constructor argument from the container,
 * while six read their screen arguments from the parameters passed at injection time.
 */
package com.tordero.android.feed.presentation

import com.tordero.android.feed.presentation.comments.bottomsheet.PublicationCommentsViewModel
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesViewModel
import com.tordero.android.feed.presentation.feedlist.vm.NewsFeedListViewModel
import com.tordero.android.feed.presentation.feedlist.vm.ProfileFeedListViewModel
import com.tordero.android.feed.presentation.home.HomeFeedViewModel
import com.tordero.android.feed.presentation.media_viewer.MediaViewerViewModel
import com.tordero.android.feed.presentation.newsfeed.NewsFeedViewModel
import com.tordero.android.feed.presentation.player.PlayerViewModel
import com.tordero.android.feed.presentation.publication.PublicationViewModel
import com.tordero.android.feed.presentation.publication2.Publication2ViewModel
import com.tordero.android.feed.presentation.publication_feed.PublicationsViewModel
import com.tordero.android.feed.presentation.search.SearchViewModel
import com.tordero.android.feed.presentation.search_result.SearchResultViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Being a function rather than a property, each call returns a new module instance.
 */
fun feedPresentationModule() = module {

    // A factory, so every lookup builds a new generator, with its one dependency resolved from the
    // container.
    factory { ReportOptionsGenerator(get()) }

    viewModelOf(::HomeFeedViewModel)

    viewModelOf(::NewsFeedViewModel)

    viewModelOf(::NewsFeedListViewModel)

    viewModelOf(::ProfileFeedListViewModel)

    viewModelOf(::Publication2ViewModel)

    viewModelOf(::CommentRepliesViewModel)

    viewModelOf(::PublicationCommentsViewModel)

    // The screens below receive their arguments as injection parameters
    viewModel {
        // it[0] is the first caller-supplied parameter, cast to the type of args; if the caller
        // passes no parameters, Koin throws.
        PublicationsViewModel(
            args = it[0]
        )
    }

    viewModel {
        PublicationViewModel(
            args = it[0]
        )
    }

    viewModel {
        SearchViewModel(
            args = it[0]
        )
    }

    viewModel {
        SearchResultViewModel(
            args = it[0]
        )
    }

    viewModel {
        MediaViewerViewModel(
            args = it[0]
        )
    }

    viewModel {
        PlayerViewModel(
            args = it[0]
        )
    }

}
