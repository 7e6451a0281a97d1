/*
 * End-to-end tests of the feeds: the news feed, the home videos feed, saved posts and a profile's
 * publications, plus the actions on each publication (react, save, hide, delete, report, copy
 * link, translate, share, change privacy, toggle comments, unpin). Each test seeds the server
 * store, launches the app, and drives it through Compose semantics or views. Private helpers find
 * the news-type FeedListViewModel to read what the feed holds by post id, and locate controls by
 * walking up the Compose tree from a publication's text. Results are checked both in the server
 * store and, where it matters, in the feed's model.
 */
package com.tordero.android.feed

import android.view.View
import android.widget.ImageView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.feed.domain.model.FeedPublicationsType
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.feedlist.FeedListItem
import com.tordero.android.feed.presentation.feedlist.vm.FeedListViewModel
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.user.presentation.myprofile.MyProfileFragment
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.home.HomeFeedFragment
import com.tordero.android.feed.presentation.home.HomeFeedListItem
import me.aartikov.alligator.AndroidNavigator
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.presentation.publication_feed.PublicationsFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent
import stub.server.MediaFile
import stub.server.Post
import stub.server.Short
import org.junit.Test
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.feed.presentation.search.SearchFragment
import com.tordero.android.user.presentation.profile.Profile2Fragment
import org.junit.Assert.assertFalse
import android.content.Intent
import com.tordero.android.repost.presentation.repost_publication.RepostPublicationFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView

/** The news feed of the first tab and the actions on its publications. */
class FeedJobsTest : AppTest() {

    /** The publications list on top: your own profile's publications tab when it shows, else the news feed's list. */
    private fun AppActivity.feed(): FeedListViewModel {
        // A resumed MyProfileFragment wins; otherwise the first NewsFeedFragment is used, and
        // first throws if there is none.
        val fragment = fragments().firstOrNull { it is MyProfileFragment && it.isResumed } ?: fragments().filterIsInstance<NewsFeedFragment>().first()
        val store = fragment.viewModelStore
        // Goes through every view model in the fragment's store and takes the FeedListViewModel
        // whose feed type is NEWS; first throws if there is none.
        return store.keys().mapNotNull { store[it] as? FeedListViewModel }.first { it.uiState.value.feedType == FeedPublicationsType.NEWS }
    }

    private fun AppActivity.shown(postId: Long): PublicationModel? =
        runCatching { (feed().pager.getValue(ValueKey(postId)) as? FeedListItem.Publication)?.publication }.getOrNull()

    /** Starts the app on the news feed and waits until [postId] is in it. */
    private fun openFeed(postId: Long, text: String): AppActivity {
        val activity = launch().get()
        // The wait needs all of these: the tab controller, the news feed, the post in the pager's
        // data, and its text drawn on screen.
        waitFor("the news feed with the post") {
            activity.shows<MainTabNavigationControllerFragment>() && activity.shows<NewsFeedFragment>() &&
                activity.shown(postId) != null && shows(text)
        }
        return activity
    }

    /** Taps the control described by [word] on the publication showing [text]. */
    private fun tapOn(text: String, word: String) = tapShown("\"$word\" of \"$text\"") {
        // Walks from the text node up through its ancestors (starting with itself) and searches
        // each one's subtree for a content description containing word, so the nearest enclosing
        // block with that control wins and controls of other publications are not picked.
        composeNodes().firstOrNull { it.says(text) }?.let { shown -> generateSequence(shown) { it.parent }.firstNotNullOfOrNull { block ->
            block.all().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(word) == true }
        } }
    }

    /** Opens the menu of the publication showing [text] and picks [option]. */
    private fun pickFromMenu(text: String, option: Int) {
        tapOn(text, app.getString(R.string.action_show_more))
        pick(option)
    }

    /** Picks [option] in the menu that has opened. */
    private fun pick(option: Int) {
        val title = app.getString(option)
        // The option is tapped only once its title is on screen, because the menu opens
        // asynchronously.
        waitFor("the option \"$title\"") { shows(title) }
        clickView(title)
    }

    /** Taps the start of the Compose text that is exactly [text], where its first character is drawn. */
    private fun tapTextStart(text: String) {
        val node = composeNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } ?: throw AssertionError("no text \"$text\"")
        // Presses 4 px inside the left edge, at the vertical centre, for 50 ms, so clickable spans
        // such as a hashtag or mention at the start of the text get the hit; for bounds starting
        // at x=100, the press lands at x=104.
        press(node, ms = 50, at = Offset(node.boundsInRoot.left + 4f, node.boundsInRoot.center.y))
    }

    /** Starts the app on the home feed (the videos tab) and waits until [text] shows. */
    private fun openHomeFeed(text: String): AppActivity {
        val activity = launch().get()
        waitFor("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        // The home feed sits behind the videos tab, so the tab is tapped once the main tabs exist.
        activity.findViewById<View>(R.id.main_navigation_videos_feed).tap()
        waitFor("\"$text\" in the home feed") { activity.shows<HomeFeedFragment>() && composeNodes().any { it.says(text) } }
        return activity
    }

    /** Taps the ⋮ button of the home feed's card showing [text]: the last clickable inside the card. */
    private fun tapCardMenu(text: String) = tapShown("the ⋮ of \"$text\"") {
        // The nearest clickable ancestor of the text counts as the card; drop(1) leaves out the
        // first node all() yields, and the last remaining clickable is taken as the menu button.
        composeNodes().firstOrNull { it.says(text) }?.let { shown -> generateSequence(shown) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            ?.all()?.drop(1)?.lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    @Test
    fun readTheNewsFeed() {
        signedInUser()
        val bob = signUp("Bob")
        // postBy returns the new post's id, which the feed helpers look up.
        val postId = postBy(bob, "Bob's news of the day")
        openFeed(postId, "Bob's news of the day")
    }

    @Test
    fun readTheHomeMixedFeedWithShortsAndBadge() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        // What Bob has put on the server: a video post, a short video, and a reaction to Ann's post (her one unread notification).
        val video = Post(server.store.nextId(), bob.id, "Bob's video").apply { files += MediaFile("${server.baseUrl}/files/v.mp4", "video/mp4") }
        server.store.posts[video.id] = video
        // The short is placed straight into the store with its file URL and description.
        val short = Short(server.store.nextId(), bob.id, "${server.baseUrl}/files/s.mp4", "", "Bob's short")
        server.store.shorts[short.id] = short
        val annPost = postBy(ann, "Ann's post")
        // Another user's reaction on the signed-in user's post creates the one unread notification
        // that the badge should count.
        post("post-actions", bob.token, "post_id" to "$annPost", "action" to "reaction", "reaction" to "1")

        val activity = launch().get()
        waitFor("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        activity.findViewById<View>(R.id.main_navigation_videos_feed).tap()
        waitFor("the home feed with the video and the shorts rail") {
            // Reads the resumed home feed's model instead of the screen, since the shorts rail may
            // lie beyond the visible area.
            val feed = activity.fragments().filterIsInstance<HomeFeedFragment>().firstOrNull { it.isResumed }?.viewModel?.uiState?.value?.feed
            feed != null && feed.values.any { it is HomeFeedListItem.Publication && it.model.id == video.id } &&
                feed.values.any { it is HomeFeedListItem.ShortVideosList && it.videos.values.any { v -> v.model.id == short.id } }
        }
        val badge = activity.fragments().filterIsInstance<HomeFeedFragment>().first { it.isResumed }.viewModel.unseenNotificationsCountState
        // Exactly one unseen notification is expected, from the single reaction above.
        waitFor("the unread badge") { badge.value == 1 }
    }

    @Test
    fun readYourSavedPostsThenTapThePrivacyAndTheComments() {
        val ann = signedInUser()
        val postId = postBy(ann, "Worth keeping")
        // Saving the post on the server first lets the saved list load it right away.
        post("post-actions", ann.token, "post_id" to "$postId", "action" to "add_favorite")
        val activity = launch().get()
        waitFor("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        // As the menu's Bookmarks item opens them.
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java).goForward(
            Screens.Publications(Screens.Publications.Source.Favorite(Screens.Publications.Source.Favorite.Type.NEWS))
        )
        waitFor("the saved posts") { activity.shows<PublicationsFragment>() && shows("Worth keeping") }
        // The privacy label shows the current value, public, and tapping it opens the options.
        clickView(app.getString(R.string.publication_privacy_public_title))
        pick(R.string.publication_privacy_followers_title)
        waitFor("the new privacy on the server") { server.store.posts[postId]!!.privacy == PrivacyUtil.toData(PrivacyState.FOLLOWERS) }
        activity.onBackPressed()
        var comment: View? = null
        // The comment button may not exist until the list binds again after going back, so the
        // view is captured inside the wait.
        waitFor("the post's comment button") { activity.shows<PublicationsFragment>() && activity.findViewById<View>(R.id.comment_default_publication_image)?.also { comment = it } != null }
        comment!!.tap()
        waitFor("the publication opened") { activity.shows<Publication2Fragment>() }
    }

    @Test
    fun readYourSavedRepostThenTapItsPrivacyAndComments() {
        val ann = signedInUser()
        val source = postBy(signUp("Bob"), "Bob's words")
        // Passing parent_id makes this a repost of the source post.
        post("new_post", ann.token, "postText" to "Ann's words on it", "parent_id" to "$source")
        val repost = server.store.posts.values.last { it.authorId == ann.id }.id
        post("post-actions", ann.token, "post_id" to "$repost", "action" to "add_favorite")
        val activity = launch().get()
        waitFor("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java).goForward(
            Screens.Publications(Screens.Publications.Source.Favorite(Screens.Publications.Source.Favorite.Type.NEWS))
        )
        waitFor("the saved repost with its source") { activity.shows<PublicationsFragment>() && shows("Ann's words on it") && shows("Bob's words") }
        clickView(app.getString(R.string.publication_privacy_public_title))
        pick(R.string.publication_privacy_followers_title)
        waitFor("the new privacy on the server") { server.store.posts[repost]!!.privacy == PrivacyUtil.toData(PrivacyState.FOLLOWERS) }
        activity.onBackPressed()
        waitFor("the saved list again") { activity.shows<PublicationsFragment>() }
        // The repost's comment button is at the window's foot: scroll the list up to it.
        val list = activity.fragments().filterIsInstance<PublicationsFragment>().first { it.isResumed }.requireView() as RecyclerView
        // Half a screen brings the repost's comment control, which sits at the window's foot, into
        // view.
        list.scrollBy(0, list.height / 2)
        activity.findViewById<View>(R.id.comment_repost_publication_container).tap()
        waitFor("the repost opened") { activity.shows<Publication2Fragment>() && shows("Ann's words on it") }
    }

    @Test
    fun aRepostWhoseSourceYouMayNotSeeShowsWithoutIt() {
        signedInUser()
        val bob = signUp("Bob")
        val carl = signUp("Carl")
        val source = postBy(bob, "Bob's secret")
        post("new_post", carl.token, "postText" to "Carl passes it on", "parent_id" to "$source")
        val repost = server.store.posts.values.last { it.authorId == carl.id }.id
        // Bob then keeps his publication to himself.
        server.store.posts[source]!!.privacy = PrivacyUtil.toData(PrivacyState.ONLY_ME)
        openFeed(repost, "Carl passes it on")
        // Instead of the source's words, the repost shows the private-profile notice.
        assertTrue(shows(app.getString(R.string.publication_by_private_profile)))
        assertFalse(shows("Bob's secret"))
    }

    @Test
    fun includeChosenUsersInThePrivacyOfYourSavedPublication() {
        val ann = signedInUser()
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val postId = postBy(ann, "Kept for some")
        post("post-actions", ann.token, "post_id" to "$postId", "action" to "add_favorite")
        // Launching with the user's own profile address opens MyProfileFragment.
        val activity = launch("https://tordero.com/${ann.username}").get()
        waitFor("my profile") { activity.shows<MyProfileFragment>() }
        tapCompose(app.getString(R.string.action_show_more), described = true)
        // Bookmarks is reached from the profile's more-options menu.
        tapCompose(app.getString(R.string.profile_options_menu_bookmark))
        waitFor("the saved post") { activity.shows<PublicationsFragment>() && shows("Kept for some") }
        // The saved post's privacy control is a view, so it is found by id and tapped.
        activity.fragments().filterIsInstance<PublicationsFragment>().first { it.isResumed }.requireView()
            .findViewById<View>(R.id.privacy_publication_container).tap()
        activity.includeInPrivacy(carl.username)
        waitFor("carl on the server") { carl.id in server.store.posts[postId]!!.privacyUsers }
    }

    @Test
    fun includeChosenUsersInThePrivacyOfYourVideoInTheHomeFeed() {
        val ann = signedInUser()
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val video = Post(server.store.nextId(), ann.id, "Ann's video").apply { files += MediaFile("${server.baseUrl}/files/v.mp4", "video/mp4") }
        server.store.posts[video.id] = video
        val activity = openHomeFeed("Ann's video")
        tapCardMenu("Ann's video")
        pick(R.string.feed_options_change_visibility)
        activity.includeInPrivacy(carl.username)
        // Checks privacyUsers on the same object that was put into the store.
        waitFor("carl on the server") { carl.id in video.privacyUsers }
    }

    @Test
    fun includeChosenUsersInThePrivacyOfYourShortInTheHomeFeed() {
        val ann = signedInUser()
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val short = Short(server.store.nextId(), ann.id, "${server.baseUrl}/files/s.mp4", "", "Ann's short")
        server.store.shorts[short.id] = short
        val activity = openHomeFeed("Ann's short")
        tapCardMenu("Ann's short")
        pick(R.string.feed_options_change_visibility)
        activity.includeInPrivacy(carl.username)
        waitFor("carl on the server") { carl.id in short.privacyUsers }
    }

    @Test
    fun reactToAPublicationInTheFeed() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "React to me")
        openFeed(postId, "React to me")
        // tapFirstReaction receives the action that opens the reactions, found by the control's
        // description on this post.
        tapFirstReaction { tapOn("React to me", app.getString(R.string.notification_settings_section_label_reactions)) }
        // The store records the reaction as a number per user, and the first reaction has the
        // value 1.
        waitFor("the reaction on the server") { server.store.posts[postId]!!.reactions.byUser[ann.id] == 1 }
    }

    @Test
    fun saveAndUnsaveAPublication() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Keep me")
        val activity = openFeed(postId, "Keep me")
        tapOn("Keep me", app.getString(R.string.feed_options_add_favorite_publication))
        // Saving must reach both the server and the feed's own model of the post.
        waitFor("saved") { ann.id in server.store.posts[postId]!!.savedBy && activity.shown(postId)!!.isFavorite }
        tapOn("Keep me", app.getString(R.string.feed_options_remove_favorite_publication))
        waitFor("unsaved") { ann.id !in server.store.posts[postId]!!.savedBy }
    }

    @Test
    fun hideAPublication() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Hide me away")
        val activity = openFeed(postId, "Hide me away")
        pickFromMenu("Hide me away", R.string.feed_options_hide_publication)
        waitFor("hidden on the server and gone from the feed") {
            // A hidden post must be recorded for the user and also dropped from the pager's data.
            ann.id in server.store.posts[postId]!!.hiddenBy && activity.shown(postId) == null
        }
    }

    @Test
    fun deleteYourOwnPublicationAfterConfirming() {
        val ann = signedInUser()
        val postId = postBy(ann, "Delete me soon")
        val activity = openFeed(postId, "Delete me soon")
        pickFromMenu("Delete me soon", R.string.feed_options_delete_publication)
        // Deletion only happens after the confirm button in the dialog is tapped.
        tapCompose(app.getString(R.string.feed_options_delete_publication_dialog_confirm))
        waitFor("deleted on the server and gone from the feed") { postId !in server.store.posts && activity.shown(postId) == null }
    }

    @Test
    fun reportAPublication() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Spammy stuff")
        openFeed(postId, "Spammy stuff")
        pickFromMenu("Spammy stuff", R.string.feed_options_report)
        val spam = app.getString(R.string.report_options_spam)
        waitFor("the report reasons") { spam in shownTexts() }
        clickView(spam)
        // Each report in the store is kept as a string starting with the reporter and the post, so
        // the match is by prefix.
        waitFor("the report on the server") { server.store.reports.any { it.startsWith("by ${ann.id}: post $postId") } }
    }

    @Test
    fun copyAPublicationsLink() {
        signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Link to me")
        openFeed(postId, "Link to me")
        pickFromMenu("Link to me", R.string.feed_options_copy_link)
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        // The copied link only has to contain the post id somewhere.
        waitFor("the link on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.contains("$postId") == true }
    }

    @Test
    fun translateAPublication() {
        signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Bonjour tout le monde")
        openFeed(postId, "Bonjour tout le monde")
        tapOn("Bonjour tout le monde", app.getString(R.string.translate))
        waitFor("the translation") { shows("[translated]") }
        // The translated text is the original words with the marker in front of them.
        assertTrue(shows("[translated] Bonjour tout le monde"))
    }

    @Test
    fun changeThePrivacyOfYourOwnPublication() {
        val ann = signedInUser()
        val postId = postBy(ann, "Who may see this")
        openFeed(postId, "Who may see this")
        pickFromMenu("Who may see this", R.string.feed_options_change_visibility)
        val followers = app.getString(R.string.publication_privacy_followers_title)
        waitFor("the privacy options") { shows(followers) }
        clickView(followers)
        waitFor("the new privacy on the server") { server.store.posts[postId]!!.privacy == PrivacyUtil.toData(PrivacyState.FOLLOWERS) }
    }

    @Test
    fun theNewsFeedMarksShownPostsSeen() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Have you seen this")
        openFeed(postId, "Have you seen this")
        // Simply showing the post in the feed must mark it as seen for the viewer.
        waitFor("the post marked seen on the server") { ann.id in server.store.posts[postId]!!.seenBy }
    }

    @Test
    fun tapAHashtagInAPublication() {
        signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "#golden")
        val activity = openFeed(postId, "#golden")
        // Only the start of the text is pressed, so the tap hits the hashtag span and not the
        // block around it.
        tapTextStart("#golden")
        waitFor("the search for the hashtag") { activity.shows<SearchFragment>() }
    }

    @Test
    fun tapAMentionInAPublication() {
        signedInUser()
        val bob = signUp("Bob")
        val carl = signUp("Carl")
        val postId = postBy(bob, "@${carl.username}")
        val activity = openFeed(postId, "@${carl.username}")
        tapTextStart("@${carl.username}")
        waitFor("Carl's profile") { activity.shows<Profile2Fragment>() }
    }

    @Test
    fun shareAPublicationsLink() {
        signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Share me around")
        val activity = openFeed(postId, "Share me around")
        tapOn("Share me around", app.getString(R.string.share_now_publication_share))
        waitFor("the share screen") { activity.shows<RepostPublicationFragment>() }
        activity.fragments().filterIsInstance<RepostPublicationFragment>().first().requireView()
            .findViewById<ImageView>(R.id.share_repost_publication_image).apply { assertNotNull(drawable) }.scrolledTo().tap()
        settle(200)
        // The share action starts the system chooser, which wraps the real send intent.
        val chooser = shadowOf(app).nextStartedActivity!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text ends with the post's path and id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/post/$postId"))
    }

    @Test
    fun includeChosenUsersInThePrivacyOfYourOwnPublication() {
        val ann = signedInUser()
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val postId = postBy(ann, "Only for some")
        val activity = openFeed(postId, "Only for some")
        pickFromMenu("Only for some", R.string.feed_options_change_visibility)
        activity.includeInPrivacy(carl.username)
        waitFor("the privacy and carl on the server") {
            // Both the INCLUDE_USERS state and the chosen user have to reach the server.
            server.store.posts[postId]!!.privacy == PrivacyUtil.toData(PrivacyState.INCLUDE_USERS) &&
                carl.id in server.store.posts[postId]!!.privacyUsers
        }
    }

    @Test
    fun disableThenEnableCommentsOnYourOwnPublication() {
        val ann = signedInUser()
        val postId = postBy(ann, "Talk to me or not")
        val activity = openFeed(postId, "Talk to me or not")
        // Tapping the post's text opens the full publication screen.
        tapCompose("Talk to me or not")
        // A lambda so that each check reads the currently resumed fragment's view model again.
        val screen = { activity.fragments().filterIsInstance<Publication2Fragment>().first { it.isResumed }.viewModel }
        waitFor("the publication screen") { activity.shows<Publication2Fragment>() && screen().uiState.value.publication != null }
        // Disables and then enables comments, each pair giving the option and the value expected
        // afterwards.
        for ((option, enabled) in listOf(R.string.feed_options_disable_comments to false, R.string.feed_options_enable_comments to true)) {
            tapCompose(app.getString(R.string.action_show_more), described = true)
            pick(option)
            waitFor("comments enabled = $enabled on the server and the screen") {
                // Both the server flag and the screen's model must agree with the expected value.
                server.store.posts[postId]!!.commentsEnabled == enabled && screen().uiState.value.publication!!.isCommentsEnabled == enabled
            }
        }
    }

    @Test
    fun unpinYourOwnPinnedPublicationInYourProfile() {
        val ann = signedInUser()
        val postId = postBy(ann, "Pinned on top")
        // The pin is set straight in the store, so the profile loads the post as pinned.
        server.store.posts[postId]!!.pinned = true
        val activity = launch("https://tordero.com/${ann.username}").get()
        waitFor("my profile's publications with the pinned post") {
            // The profile's publications come from the same news-type view model that feed()
            // finds, which is why shown can read isPinned.
            activity.shows<MyProfileFragment>() && activity.shown(postId)?.isPinned == true && shows("Pinned on top")
        }
        pickFromMenu("Pinned on top", R.string.feed_options_unpin)
        // Unpinning clears the server's pinned flag.
        waitFor("unpinned on the server") { !server.store.posts[postId]!!.pinned }
    }
}
