package com.tordero.android.feed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.search.SearchFragment
import com.tordero.android.feed.presentation.search_result.SearchResultFragment
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel
import com.tordero.android.feed.presentation.player.PlayerFragment
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import org.junit.Test

/** Issue 9: search (recent searches, the four result tabs) from the app's start. */
class SearchJobsTest : AppTest() {

    private fun openSearch(): Pair<AppActivity, SearchFragment> {
        val activity = launch().get()
        waitUntil("the news feed") { activity.shows<NewsFeedFragment>() }
        activity.fragments().filterIsInstance<NewsFeedFragment>().first().viewModel.onSearchClick()
        waitUntil("the search screen") { activity.shows<SearchFragment>() }
        return activity to activity.fragments().filterIsInstance<SearchFragment>().first { it.isResumed }
    }

    @Test
    fun searchPeopleAndFollowOne() {
        val ann = signedInUser()
        val bob = signUp("Bobby")
        val (activity, search) = openSearch()
        search.viewModel.onSearchClicked("Bobby")
        lateinit var people: SearchResultFragment
        waitUntil("bob among the people found") {
            activity.fragments().filterIsInstance<SearchResultFragment>().firstOrNull { f ->
                f.viewModel.content.value.orEmpty().any { it is UserItemUiModel && it.model.id == bob.id }
            }?.also { people = it } != null
        }
        val bobUi = people.viewModel.content.value!!.filterIsInstance<UserItemUiModel>().first { it.model.id == bob.id }
        people.viewModel.onFollowClicked(bobUi)
        waitUntil("the follow on the server") { server.store.follows(ann.id, bob.id) }
    }

    @Test
    fun searchPublicationsAndReactToOne() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        post("new_post", bob.token, "postText" to "Sunny harbour walk")
        val postId = server.store.posts.values.last { it.authorId == bob.id }.id
        val (activity, search) = openSearch()
        search.viewModel.onSearchClicked("harbour")
        settle(500)
        search.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.search_results_search_pager).currentItem = 3
        lateinit var found: SearchResultFragment
        waitUntil("the publication found") {
            activity.fragments().filterIsInstance<SearchResultFragment>().firstOrNull { f ->
                f.viewModel.content.value.orEmpty().any { it is PublicationUiModel && it.model.id == postId }
            }?.also { found = it } != null
        }
        val publicationUi = found.viewModel.content.value!!.filterIsInstance<PublicationUiModel>().first { it.model.id == postId }
        found.viewModel.onReactionPicked(publicationUi, 1)
        waitUntil("the reaction on the server") { server.store.posts[postId]!!.reactions.byUser[ann.id] != null }
    }
}
