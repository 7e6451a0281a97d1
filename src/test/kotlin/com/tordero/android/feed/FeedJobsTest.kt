package com.tordero.android.feed

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.feedlist.FeedListEvent
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import com.tordero.android.feed.presentation.feedlist.vm.NewsFeedListViewModel
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.home.HomeFeedFragment
import com.tordero.android.feed.presentation.home.HomeFeedListItem
import me.aartikov.alligator.AndroidNavigator
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.presentation.publication_feed.PublicationsFragment
import com.tordero.android.other.presentation.action_confirmation.ActionConfirmationFragment
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent
import stub.server.MediaFile
import stub.server.Post
import stub.server.Short
import org.junit.Test

/** The news feed of the first tab and the actions on its publications. */
class FeedJobsTest : AppTest() {

    /** The news feed's list, as the feed's page made it. */
    private fun AppActivity.feed(): NewsFeedListViewModel {
        val fragment = fragments().filterIsInstance<NewsFeedFragment>().first()
        val store = fragment.viewModelStore
        return store.keys().mapNotNull { store[it] as? NewsFeedListViewModel }.first()
    }

    private fun AppActivity.shown(postId: Long): PublicationModel? =
        runCatching { (feed().pager.getValue(ValueKey(postId)) as? FeedListItem.Publication)?.publication }.getOrNull()

    /** Starts the app on the news feed and waits until [postId] is in it. */
    private fun openFeed(postId: Long, text: String): AppActivity {
        val activity = launch().get()
        waitUntil("the news feed with the post") {
            activity.shows<MainTabNavigationControllerFragment>() && activity.shows<NewsFeedFragment>() &&
                activity.shown(postId) != null && shows(text)
        }
        return activity
    }

    private fun AppActivity.send(event: FeedListEvent) = feed().uiState.value.uiEventSink(event)

    /** Clicks the shown view whose text is [text] (or its nearest clickable parent). */
    private fun click(text: String) {
        fun View.find(): View? {
            if (!isShown) return null
            if (this is TextView && this.text.toString() == text) return this
            if (this is ViewGroup) (0 until childCount).forEach { i -> getChildAt(i).find()?.let { return it } }
            return null
        }
        var view = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOfOrNull { it.find() }
            ?: throw AssertionError("no view shows \"$text\"")
        while (!view!!.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    private fun postBy(author: Account, text: String): Long {
        post("new_post", author.token, "postText" to text)
        return server.store.posts.values.last { it.authorId == author.id }.id
    }

    /** Opens [postId]'s menu in the feed and picks [option]. */
    private fun AppActivity.pickFromMenu(postId: Long, option: Int) {
        send(FeedListEvent.MoreMenuClick(shown(postId)!!))
        val title = app.getString(option)
        waitUntil("the option \"$title\"") { shows(title) }
        click(title)
    }

    @Test
    fun readYourSavedPosts() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Worth keeping")
        post("post-actions", ann.token, "post_id" to "$postId", "action" to "add_favorite")
        val activity = launch().get()
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        // As the menu's Bookmarks item opens them.
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java).goForward(
            Screens.Publications(Screens.Publications.Source.Favorite(Screens.Publications.Source.Favorite.Type.NEWS))
        )
        waitUntil("the saved posts") { activity.shows<PublicationsFragment>() && shows("Worth keeping") }
    }

}
