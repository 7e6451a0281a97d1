/*
 * Drives the app's search end to end against the test server. Each test seeds users, posts, shorts
 * or videos through server calls, then opens search from the news feed, types a query and, for
 * most tests, picks a results tab. It asserts on what the result fragments' view models hold and
 * on the server's store. The steps run in a fixed order: openSearch, then search, then pickTab,
 * because pickTab reads the pager inside the search fragment's view. found then polls every
 * SearchResultFragment's content until a matching item appears and hands back that fragment, whose
 * views the later taps go through. openList and backToResults each wait for the screen to settle,
 * with the option picker shown or gone again.
 */
package com.tordero.android.feed

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.search.SearchFragment
import com.tordero.android.feed.presentation.search_result.SearchResultFragment
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel
import com.tordero.android.feed.presentation.player.PlayerFragment
import com.tordero.android.feed.presentation.player.delegate.VideoDetailsUiModel
import com.tordero.android.feed.presentation.home.delegate.VideoUiModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.home.delegate.ShortVideoUiModel
import com.tordero.android.feed.presentation.search.delegate.RecentSearchUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import org.junit.Test
import com.tordero.android.user.presentation.profile.Profile2Fragment

/** Search (recent searches, the four result tabs) from the app's start. */
class SearchJobsTest : AppTest() {

    /**
     * Launches the app, waits for the news feed, taps the search action found by its Compose
     * description, and returns the activity with the SearchFragment that is resumed. The isResumed
     * filter skips any SearchFragment in the activity's list that is not resumed.
     */
    private fun openSearch(): Pair<AppActivity, SearchFragment> {
        val activity = launch().get()
        waitUntil("the news feed") { activity.shows<NewsFeedFragment>() }
        tapCompose(app.getString(R.string.action_search), described = true)
        waitUntil("the search screen") { activity.shows<SearchFragment>() }
        return activity to activity.fragments().filterIsInstance<SearchFragment>().first { it.isResumed }
    }

    @Test
    fun searchPeopleAndFollowOne() {
        // The signed-in user, Ann, is who the app acts as, so the follow checked at the end runs
        // from ann.id to bob.id.
        val ann = signedInUser()
        val bob = signUp("Bobby")
        val (activity, search) = openSearch()
        search.search("Bobby")
        // Matching on the model's id picks Bob out of any other users the query finds. No tab is
        // picked first, so found looks through every result fragment present.
        val (tab, _) = found<UserItemUiModel>(activity, "bob among the people found") { it.model.id == bob.id }
        // His options list, left with no pick (its close marker), leaves the results as they were.
        tab.openList(activity, R.id.options_user_image)
        activity.backToResults()
        // The follow action is found by its text once the options list has closed. The test then
        // polls the server store until the follow pair exists.
        clickView(app.getString(R.string.profile_options_follow))
        waitUntil("the follow on the server") { server.store.follows(ann.id, bob.id) }
    }

    @Test
    fun searchPublicationsAndReactToOne() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        post("new_post", bob.token, "postText" to "Sunny harbour walk")
        // The id is read back from the server store: the last of Bob's posts in the store's
        // iteration order.
        val postId = server.store.posts.values.last { it.authorId == bob.id }.id
        val (activity, search) = openSearch()
        search.search("harbour")
        // Index 3 is followed by a search for PublicationUiModel items, so it is the tab whose
        // page lists publications.
        search.pickTab(3)
        val (tab, _) = found<PublicationUiModel>(activity, "the publication found") { it.model.id == postId }
        // The item can already be in the view model before its row is bound, so the like button is
        // waited on by its visibility before the tap.
        waitFor("its like button") { tab.view?.findViewById<View>(R.id.like_default_publication_image)?.isShown == true }
        tab.requireView().findViewById<View>(R.id.like_default_publication_image).scrolledTo().tap()
        // The like counts as reached once the post's reactions hold an entry keyed by Ann's id.
        waitUntil("the reaction on the server") { server.store.posts[postId]!!.reactions.byUser[ann.id] != null }
    }

    @Test
    fun includeChosenUsersInThePrivacyOfYourFoundPublication() {
        val ann = signedInUser()
        // Ann follows each new account through the follow-user call before the app starts.
        val (carl, dora) = listOf("Carl", "Dora").map { signUp(it).also { u -> post("follow-user", ann.token, "user_id" to "${u.id}") } }
        val postId = postBy(ann, "Harbour for some")
        val (activity, search) = openSearch()
        search.search("harbour")
        search.pickTab(3)
        val (tab, _) = found<PublicationUiModel>(activity, "the publication found") { it.model.id == postId }
        // Leaving the list with no pick (its close marker) and after the users' Done both return to the results.
        tab.openList(activity, R.id.privacy_publication_container)
        activity.backToResults()
        // Leaving the privacy list with no pick leaves the stored privacy at the string "0".
        assertEquals("0", server.store.posts[postId]!!.privacy)
        tab.openList(activity, R.id.privacy_publication_container)
        activity.includeInPrivacy(carl.username, dora.username)
        // containsAll passes even if privacyUsers also holds other ids.
        waitFor("both on the server") { server.store.posts[postId]!!.privacyUsers.containsAll(listOf(carl.id, dora.id)) }
        activity.backToResults()
    }

    @Test
    fun reportAFoundPublicationAfterLeavingItsListsWithNoPick() {
        val ann = signedInUser()
        val postId = postBy(signUp("Bob"), "Harbour for some")
        val (activity, search) = openSearch()
        search.search("harbour")
        search.pickTab(3)
        val (tab, _) = found<PublicationUiModel>(activity, "the publication found") { it.model.id == postId }
        // Opens the item's options and picks the report entry, then waits until the report list's
        // title text shows.
        fun openReportList() {
            tab.openList(activity, R.id.options_publication_image)
            activity.pickListedOption(app.getString(R.string.feed_options_report))
            waitFor("the report list") { shows(app.getString(R.string.report_options_title)) }
        }
        // Each list sends its close marker when left with no pick; the results stay.
        tab.openList(activity, R.id.options_publication_image)
        activity.backToResults()
        openReportList()
        activity.backToResults()
        openReportList()
        activity.pickListedOption(app.getString(R.string.report_options_spam))
        // The server records a report as a string; it is matched only on its "by <reporter id>:
        // post <post id>" prefix.
        waitFor("the report on the server") { server.store.reports.any { it.startsWith("by ${ann.id}: post $postId") } }
    }

    @Test
    fun aHiddenFoundPublicationStaysHiddenAfterTheNextPage() {
        signedInUser()
        val bob = signUp("Bob")
        // More than the server's page of 20: the oldest come with the second page.
        val ids = (1..25).map { postBy(bob, "Harbour view $it") }
        val (activity, search) = openSearch()
        search.search("harbour")
        search.pickTab(3)
        // Finding the newest post proves the first page has loaded.
        val (tab, _) = found<PublicationUiModel>(activity, "the first page") { it.model.id == ids.last() }
        // Reads the view model's content rather than the views, so rows scrolled out of sight
        // still count.
        fun shownIds() = tab.viewModel.content.value.orEmpty().filterIsInstance<PublicationUiModel>().map { it.model.id }
        // The topmost publication, the newest, hidden through its options.
        assertEquals(ids.last(), shownIds().first())
        tab.openList(activity, R.id.options_publication_image)
        activity.pickListedOption(app.getString(R.string.feed_options_hide_publication))
        // The wait also requires the results to show again, which means the option picker has
        // closed.
        waitFor("it hidden") { activity.shows<SearchResultFragment>() && ids.last() !in shownIds() }
        val list = tab.requireView() as RecyclerView
        // Down to the end of the list, as a finger drags it, until the next page is in.
        waitFor("the next page") { ids.first() in shownIds() || false.also { list.scrollBy(0, list.height) } }
        // The second page is merged into the content, and the hidden newest post must not return
        // with it.
        assertFalse("the hidden publication back after the next page", ids.last() in shownIds())
    }

    /** Taps the found item's button [id], which opens a list of options. */
    private fun SearchResultFragment.openList(activity: AppActivity, id: Int) {
        waitFor("the list's button") { view?.findViewById<View>(id)?.isShown == true }
        // scrolledTo brings the button into view before the tap.
        requireView().findViewById<View>(id).scrolledTo().tap()
        waitFor("the list") { activity.shows<OptionPickerFragment>() }
    }

    /**
     * Leaves the option picker with a back press, which makes no pick. The wait needs both the
     * picker gone and the results shown.
     */
    private fun AppActivity.backToResults() {
        onBackPressed()
        waitFor("the results again") { !shows<OptionPickerFragment>() && shows<SearchResultFragment>() }
    }

    /** Posts [path] as a multipart form with one small file (how the app uploads media). */
    private fun upload(path: String, token: String, textField: String, text: String, fileField: String, mime: String) =
        post(path, token, MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(textField, text)
            .addFormDataPart(fileField, "clip.mp4", ByteArray(64).toRequestBody(mime.toMediaType()))
            .build())

    /** Types [query] into the search field and taps its search icon. */
    private fun SearchFragment.search(query: String) {
        // Setting the text alone does not run the search; the end icon tap below does.
        requireView().findViewById<EditText>(R.id.search_search_field).setText(query)
        // The end icon's id comes from the Material library's text input layout, not the app's
        // resources.
        requireView().findViewById<View>(com.google.android.material.R.id.text_input_end_icon).scrolledTo().tap()
    }

    /** Taps the results tab [index] by its title; its page slides in. */
    private fun SearchFragment.pickTab(index: Int) {
        // The tab is tapped by its title, taken from the string array at index. An index outside
        // the array throws before any tap.
        clickView(app.resources.getStringArray(R.array.search_results_tabs)[index])
        val pager = requireView().findViewById<ViewPager2>(R.id.search_results_search_pager)
        // Waits until the pager rests on the tab, so the steps that follow don't act while the
        // page is still sliding.
        waitFor("the tab's page") { pager.currentItem == index && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
    }

    /**
     * Polls the content of every SearchResultFragment and returns the first fragment, with its
     * item, whose content holds a T that match accepts. T is reified so that filterIsInstance can
     * filter by it at run time.
     */
    private inline fun <reified T> found(activity: AppActivity, what: String, crossinline match: (T) -> Boolean): Pair<SearchResultFragment, T> {
        var hit: Pair<SearchResultFragment, T>? = null
        waitUntil(what) {
            hit = activity.fragments().filterIsInstance<SearchResultFragment>().firstNotNullOfOrNull { f ->
                f.viewModel.content.value.orEmpty().filterIsInstance<T>().firstOrNull { match(it) }?.let { f to it }
            }
            hit != null
        }
        // hit holds the last pair the poll saw; the non-null assertion fails if waitUntil returned
        // without one.
        return hit!!
    }

    /**
     * Uploads a video post as Bob through the multipart form, searches for a word of its text, and
     * finds it as a VideoUiModel on tab 2.
     */
    private fun searchVideo(): Triple<AppActivity, SearchResultFragment, VideoUiModel> {
        signedInUser()
        val bob = signUp("Bob")
        upload("new_post", bob.token, "postText", "Harbour at dusk", "postFile", "video/mp4")
        val postId = server.store.posts.values.last { it.authorId == bob.id }.id
        val (activity, search) = openSearch()
        search.search("dusk")
        search.pickTab(2)
        val (tab, video) = found<VideoUiModel>(activity, "the video found") { it.model.id == postId }
        return Triple(activity, tab, video)
    }

    @Test
    fun recentSearchesShownDeletedAndCleared() {
        val ann = signedInUser()
        // Seeds a recent search of type users through a direct server call, so the list holds a
        // query the app itself never ran.
        post("search", ann.token, "query" to "sunset", "type" to "users")
        val (_, search) = openSearch()
        search.search("harbour")
        // Stored recent searches are pairs whose second element is the query text.
        waitUntil("the search remembered") { server.store.recentSearches[ann.id].orEmpty().any { it.second == "harbour" } }
        // Focusing the search field is what brings up the recent searches; the assertion below
        // checks they take the pager's place.
        search.requireView().findViewById<View>(R.id.search_search_field).requestFocus()
        fun recent() = search.viewModel.getContent().value.orEmpty().filterIsInstance<RecentSearchUiModel>().map { it.model.text }
        waitUntil("both recent searches shown") { recent().containsAll(listOf("harbour", "sunset")) }
        val list = search.requireView().findViewById<RecyclerView>(R.id.searches_search_list)
        // The recent searches take the results' place.
        assertFalse(search.requireView().findViewById<View>(R.id.search_results_search_pager).isShown)
        fun row() = list.children.firstOrNull { it.findViewById<TextView>(R.id.query_recent_search_text)?.text == "sunset" }
        // Further down the list, as a finger drags it.
        waitFor("sunset's row") { row() != null || false.also { list.scrollBy(0, list.height / 2) } }
        row()!!.findViewById<View>(R.id.delete_item_recent_search_image).scrolledTo().tap()
        // Both the screen and the server must hold exactly the one remaining query.
        waitUntil("one deleted") { recent() == listOf("harbour") && server.store.recentSearches[ann.id]!!.map { it.second } == listOf("harbour") }
        clickView(app.getString(R.string.search_recent_searches_action_title_clear))
        // isNullOrEmpty accepts the user's entry removed as well as left empty.
        waitUntil("all cleared") { recent().isEmpty() && server.store.recentSearches[ann.id].isNullOrEmpty() }
    }

    @Test
    fun searchShortVideosByDescriptionAndOpenThePublisher() {
        signedInUser()
        val bob = signUp("Bob")
        // Short videos are uploaded to their own path, with a description field and a video file
        // field.
        upload("add-short-video", bob.token, "description", "Lighthouse timelapse", "video", "video/mp4")
        val shortId = server.store.shorts.values.last { it.authorId == bob.id }.id
        val (activity, search) = openSearch()
        search.search("lighthouse")
        search.pickTab(1)
        val (_, short) = found<ShortVideoUiModel>(activity, "the short found") { it.model.id == shortId }
        // The publisher's display name is waited on, then tapped by that text to open the profile.
        waitUntil("the publisher shown") { shows(short.model.publisher.displayName) }
        clickView(short.model.publisher.displayName)
        waitUntil("bob's profile") { activity.shows<Profile2Fragment>() }
    }

    @Test
    fun searchVideosFindsAVideoPublication() {
        // The test passes once searchVideo's found sees the uploaded video in the results.
        searchVideo()
    }

    @Test
    fun watchingAFoundVideoCountsItsViewAndPlaysARecommendation() {
        // Cara's video is posted after the search, so the test reaches it only as a recommendation
        // in the player.
        val (activity, _, video) = searchVideo()
        val cara = signUp("Cara")
        upload("new_post", cara.token, "postText", "Lighthouse at dawn", "postFile", "video/mp4")
        val nextId = server.store.posts.values.last { it.authorId == cara.id }.id
        clickView("Harbour at dusk")
        waitUntil("the player") { activity.shows<PlayerFragment>() }
        // The view counter must be exactly 1 after a single opening.
        waitUntil("the view counted on the server") { server.store.posts[video.model.id]!!.views == 1 }
        val list = activity.fragments().filterIsInstance<PlayerFragment>().single()
            .requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.details_player_list)
        // Scrolls the details list one height on each poll until the recommendation's text shows.
        waitFor("the recommendation shown") { list.scrollBy(0, list.height); shows("Lighthouse at dawn") }
        clickView("Lighthouse at dawn")
        waitUntil("the recommendation's view counted") { server.store.posts[nextId]!!.views == 1 }
        // More than one PlayerFragment may be present once the recommendation opens, so the one
        // whose first content item is details of nextId is picked.
        val next = activity.fragments().filterIsInstance<PlayerFragment>()
            .first { (it.viewModel.content.value?.firstOrNull() as? VideoDetailsUiModel)?.model?.id == nextId }
        val nextVideo = (next.viewModel.content.value!!.first() as VideoDetailsUiModel).model.videos[0]
        // The player's current media URI, as a string, must equal the first video URL of the
        // recommendation's details.
        waitUntil("the recommendation playing") { next.isResumed && next.viewModel.player.currentMediaItem?.localConfiguration?.uri.toString() == nextVideo }
    }
}
