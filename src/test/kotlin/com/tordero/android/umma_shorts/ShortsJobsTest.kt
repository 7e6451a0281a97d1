/*
 * Runs the app's short-video flows end to end under Robolectric against a stub server. Each test
 * seeds accounts and shorts in `server.store`, launches the activity, reaches the shorts list and
 * acts through views or Compose semantics nodes. It then polls until the store and the screen both
 * reflect the action. The helpers chain: `openShorts` waits for the tabs, taps the shorts tab and
 * waits for a resumed list holding the short. `rowView` scrolls that list to the short's row, and
 * `pickFromMenu` waits for the viewer before opening the row's menu and choosing an option by its
 * text. The store is shared: the tests write to it before launching and read it afterwards to see
 * what the app's requests changed.
 */
package com.tordero.android.umma_shorts

import android.app.DownloadManager
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.content_creation.presentation.create_ummashorts.CreateUmmaShortsFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.feed.presentation.comments.bottomsheet.CommentsBottomSheetFragment
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.muvi.presentation.creation.NewMuviPublishFragment
import com.tordero.android.muvi.presentation.muvicategory.MuviCategoryPickerFragment
import com.tordero.android.other.presentation.confirm_dialog.ConfirmActionFragment
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import com.tordero.android.umma_shorts.presentation.description_short.DescriptionShortFragment
import com.tordero.android.umma_shorts.presentation.short_videos.ShortVideosFragment
import com.tordero.android.umma_shorts.presentation.short_videos.delegate.ShortVideoItemUiModel
import com.tordero.android.user.presentation.profile.Profile2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import stub.server.Category
import stub.server.Short
import java.io.File

/** Short videos (the shorts tab, the player's buttons and menu), from the app's start. */
class ShortsJobsTest : AppTest() {

    /**
     * Builds a short with a fresh store id and a media path under the server's `/files` named from
     * the description's hash code, then registers it in `store.shorts` by id so the app's requests
     * find it. Two shorts with the same description get the same path but different ids.
     */
    private fun shortBy(author: Account, description: String): Short =
        Short(server.store.nextId(), author.id, "${server.baseUrl}/files/s${description.hashCode()}.mp4", "", description)
            .also { server.store.shorts[it.id] = it }

    /** The resumed shorts list that holds [shortId]. */
    private fun AppActivity.player(shortId: Long): ShortVideosFragment? =
        fragments().filterIsInstance<ShortVideosFragment>().firstOrNull { f ->
            f.isResumed && f.viewModel.content.value.orEmpty().any { it is ShortVideoItemUiModel && it.model.id == shortId }
        }

    /** Starts the app and opens the shorts tab until [shortId] is shown. */
    private fun openShorts(shortId: Long): Pair<AppActivity, ShortVideosFragment> {
        val activity = launch().get()
        // The shorts tab button is looked up only after the tab container fragment is shown.
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        activity.findViewById<View>(R.id.main_navigation_umma_shorts).tap()
        // The wait's predicate assigns `list` as a side effect. Since `player` only matches a
        // resumed fragment whose content already holds `shortId`, an early empty load or a
        // fragment from another tab never satisfies it.
        lateinit var list: ShortVideosFragment
        waitUntil("the short in the shorts tab") { activity.player(shortId)?.also { list = it } != null }
        return activity to list
    }

    /** The view [id] of the row showing [shortId]. */
    private fun ShortVideosFragment.rowView(shortId: Long, id: Int): View {
        val recycler = requireView().findViewById<RecyclerView>(R.id.short_videos_list)
        // Index into the whole content list, which can hold items other than shorts, so it matches
        // adapter positions.
        val position = viewModel.content.value!!.indexOfFirst { it is ShortVideoItemUiModel && it.model.id == shortId }
        lateinit var row: View
        waitUntil("row $position laid out") {
            // Scrolling runs on every poll because a view holder exists only for rows the recycler
            // has laid out; until then `findViewHolderForAdapterPosition` returns null and the
            // wait keeps going.
            recycler.scrollToPosition(position)
            recycler.findViewHolderForAdapterPosition(position)?.itemView?.also { row = it } != null
        }
        // Searching inside the row, not the fragment's view, keeps buttons that share an id in
        // other rows from being picked.
        return row.findViewById(id)
    }

    /**
     * Reads the current content on each call, so flags such as `haveFocus` are fresh when used
     * inside a polling predicate; `first` throws if the short is no longer listed.
     */
    private fun ShortVideosFragment.item(shortId: Long): ShortVideoItemUiModel =
        viewModel.content.value!!.filterIsInstance<ShortVideoItemUiModel>().first { it.model.id == shortId }

    /** Opens the short's menu (⋮ on the player) and picks [option]. */
    private fun ShortVideosFragment.pickFromMenu(shortId: Long, option: Int) {
        // Reading `viewModel.viewer` throws until it has been set, so the menu is only opened once
        // that read succeeds.
        waitUntil("the viewer loaded") { runCatching { viewModel.viewer }.isSuccess }
        // `scrolledTo` brings the menu icon on screen before the tap; the option is then chosen by
        // its localized text.
        rowView(shortId, R.id.menu_short_player_image).scrolledTo().tap()
        (requireActivity() as AppActivity).pickListedOption(app.getString(option))
    }

    @Test
    fun browseSubscriptionsAndRecommendations() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val carl = signUp("Carl")
        // Ann follows Bob but not Carl, so only Bob's short belongs in her subscriptions.
        post("follow-user", ann.token, "user_id" to "${bob.id}")
        val followed = shortBy(bob, "Bob's short")
        val other = shortBy(carl, "Carl's short")
        val (activity, subscriptions) = openShorts(followed.id)
        // The list that first showed Bob's short must not contain Carl's, which keeps that list to
        // followed authors.
        assertTrue(subscriptions.viewModel.content.value!!.none { it is ShortVideoItemUiModel && it.model.id == other.id })
        waitUntil("bob's short shown") { shows("Bob's short") }

        assertTrue(shows(app.getString(R.string.umma_shorts_tab_subscriptions)))
        clickView(app.getString(R.string.umma_shorts_tab_recommendations))
        // `player` searches every resumed list, so this passes whether the recommendations tab
        // reuses the fragment or shows another one.
        waitUntil("carl's short among the recommendations") { activity.player(other.id) != null }
    }

    @Test
    fun watchAShortFromALinkCountsItsView() {
        signedInUser()
        val bob = signUp("Bob")
        val short = shortBy(bob, "Linked short")
        // The link carries the short's id; the app must open straight onto that short without
        // tapping the tab.
        val activity = launch("https://tordero.com/short-videos&id=${short.id}").get()
        // The safe calls yield null until a list holding the short exists, and `== true` turns
        // that null into false; `item` cannot throw here because `player` only returns a list that
        // holds the id.
        waitUntil("the linked short playing") { activity.player(short.id)?.item(short.id)?.haveFocus == true }
        // One view is expected once the linked short has played with focus.
        waitUntil("its view counted on the server") { short.views == 1 }
    }

    @Test
    fun reactToAShort() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val short = shortBy(bob, "Bob's short")
        val (_, list) = openShorts(short.id)
        // `rowView` is called again inside each wait rather than kept, so a row rebound after the
        // server's reply is picked up.
        list.rowView(short.id, R.id.like_short_player_image).tap()
        waitUntil("the reaction on the server") { short.reactions.byUser[ann.id] != null }
        // One reaction from Ann should turn the shown count from empty to "1".
        waitUntil("the count shown") { list.rowView(short.id, R.id.like_short_player_text).let { it.isShown && (it as TextView).text == "1" } }
    }

    @Test
    fun saveAShort() {
        val ann = signedInUser()
        val short = shortBy(signUp("Bob"), "Bob's short")
        val (_, list) = openShorts(short.id)
        list.rowView(short.id, R.id.favorite_short_player_image).tap()
        waitUntil("the short saved on the server") { ann.id in short.savedBy }
        // The star's selected state is the saved marker.
        waitUntil("the star selected") { list.rowView(short.id, R.id.favorite_short_player_image).isSelected }
    }

    @Test
    fun hideAShort() {
        val ann = signedInUser()
        val short = shortBy(signUp("Bob"), "Bob's short")
        val (_, list) = openShorts(short.id)
        list.pickFromMenu(short.id, R.string.feed_options_hide_publication)
        // Hiding is recorded per user in the short's `hiddenBy` set.
        waitUntil("hidden on the server") { ann.id in short.hiddenBy }
    }

    @Test
    fun hideTheLastShortWhileItPlays() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        post("follow-user", ann.token, "user_id" to "${bob.id}")
        // Newest first: Bob's older short is the last of the two.
        val older = shortBy(bob, "Bob's older short")
        val newer = shortBy(bob, "Bob's newer short")
        val (_, list) = openShorts(older.id)
        // With newest first, the newer short opens at the top and takes focus.
        waitUntil("the newer short playing") { list.item(newer.id).haveFocus }
        // A finger swipes the list up by most of a page: the older short snaps in and plays.
        val pager = list.requireView().findViewById<RecyclerView>(R.id.short_videos_list)
        // The finger starts in the middle at 80% of the list's height, and `start` serves as the
        // down time for every event of the gesture.
        val (x, y, start) = Triple(pager.width / 2f, pager.height * 0.8f, SystemClock.uptimeMillis())
        // Each event keeps the same down time and subtracts `dy` from `y`, so a larger `dy` moves
        // the finger further up.
        fun touch(action: Int, dy: Float) = pager.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y - dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        (1..5).forEach { settle(20); touch(MotionEvent.ACTION_MOVE, pager.height * 0.12f * it) }
        // The finger lifts where the last move left it, 60% of the height above the start.
        touch(MotionEvent.ACTION_UP, pager.height * 0.6f)
        waitUntil("the older short playing") { list.item(older.id).haveFocus }

        list.pickFromMenu(older.id, R.string.feed_options_hide_publication)
        waitUntil("hidden on the server") { ann.id in older.hiddenBy }
        // The short before it plays in its place.
        waitUntil("the newer short alone and playing") {
            // The whole list, as id and focus pairs, must be exactly the newer short with focus:
            // the hidden short is gone and focus moved back.
            list.viewModel.content.value.orEmpty().filterIsInstance<ShortVideoItemUiModel>().map { it.model.id to it.haveFocus } == listOf(newer.id to true)
        }
        waitFor("the newer short shown") { shows("Bob's newer short") && !shows("Bob's older short") }
    }

    @Test
    fun reportAShort() {
        signedInUser()
        val short = shortBy(signUp("Bob"), "Bob's short")
        val (_, list) = openShorts(short.id)
        list.pickFromMenu(short.id, R.string.feed_options_report)
        val spam = app.getString(R.string.report_options_spam)
        waitUntil("the report options") { shows(spam) }
        clickView(spam)
        // Reports are kept as strings, so the check looks for the short's id in any of them.
        waitUntil("the report on the server") { server.store.reports.any { it.contains("short ${short.id}") } }
    }

    @Test
    fun downloadAShort() {
        signedInUser()
        val short = shortBy(signUp("Bob"), "Bob's short")
        val (_, list) = openShorts(short.id)
        list.pickFromMenu(short.id, R.string.feed_options_download_video)
        // The Robolectric shadow records the requests the app enqueues with the system download
        // manager.
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        waitUntil("the download enqueued") { downloads.requestCount == 1 }
        // Ids 0 and 1 are both tried and the first request found is taken; `firstNotNullOf` throws
        // if neither exists. Its URI must be the short's media path.
        assertEquals(short.src, (0L..1L).firstNotNullOf { downloads.getRequest(it) }.let { shadowOf(it).uri.toString() })
    }

    @Test
    fun followThePublisher() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val short = shortBy(bob, "Bob's short")
        val (_, list) = openShorts(short.id)
        // The action badge on the avatar follows the author; the plain avatar opens the profile
        // instead.
        list.rowView(short.id, R.id.avatar_action_short_player_image).tap()
        waitUntil("the follow on the server") { server.store.follows(ann.id, bob.id) }
    }

    @Test
    fun shareAShort() {
        signedInUser()
        val short = shortBy(signUp("Bob"), "Bob's short")
        val (_, list) = openShorts(short.id)
        list.rowView(short.id, R.id.share_short_player_image).tap()
        var started: Intent? = null
        // `nextStartedActivity` removes the intent it returns, so it is captured on the poll that
        // sees it.
        waitUntil("the share sheet") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        // The untyped `getParcelableExtra` is deprecated; the chooser wraps the real send intent
        // in `EXTRA_INTENT`, and its text must link to the short's path.
        @Suppress("DEPRECATION")
        assertTrue(started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/shorts/${short.id}"))
    }

    @Test
    fun readTheFullDescription() {
        signedInUser()
        val bob = signUp("Bob")
        // A hashtag and a mention of Bob make the full description screen render more than plain
        // text.
        val short = shortBy(bob, "A long walk #harbour with @${bob.username}")
        val (activity, list) = openShorts(short.id)
        list.rowView(short.id, R.id.description_read_more_short_player_text).tap()
        waitUntil("the description screen") { activity.shows<DescriptionShortFragment>() && shows("#harbour") }
    }

    @Test
    fun openTheAuthorFromTheFullDescription() {
        signedInUser()
        val bob = signUp("Bob")
        val short = shortBy(bob, "A long walk by the harbour")
        val (activity, list) = openShorts(short.id)
        list.rowView(short.id, R.id.description_read_more_short_player_text).tap()
        waitUntil("the description screen") { activity.shows<DescriptionShortFragment>() }
        // The username on the description screen is tapped, not the one in the player row.
        activity.fragments().filterIsInstance<DescriptionShortFragment>().first().requireView()
            .findViewById<View>(R.id.username_description_short_text).tap()
        waitFor("bob's profile") { activity.shows<Profile2Fragment>() && shows(bob.username) }
    }

    @Test
    fun openThePublishersProfileFromTheShortsList() {
        signedInUser()
        val bob = signUp("Bob")
        val short = shortBy(bob, "Bob's short")
        val (activity, list) = openShorts(short.id)
        list.rowView(short.id, R.id.avatar_short_player_image).tap()
        waitFor("bob's profile") { activity.shows<Profile2Fragment>() && shows(bob.username) }
    }

    @Test
    fun changeThePrivacyOfMyShortToChosenUsers() {
        val ann = signedInUser()
        // Ann follows Carl before the short exists, and Carl is the user she then includes.
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val short = shortBy(ann, "My short")
        val (activity, list) = openShorts(short.id)
        list.pickFromMenu(short.id, R.string.feed_options_change_visibility)
        activity.includeInPrivacy(carl.username)
        waitUntil("the privacy and carl on the server") {
            // Privacy is stored in the server's form from `PrivacyUtil.toData`, and Carl must be
            // among the short's chosen users.
            short.privacy == PrivacyUtil.toData(PrivacyState.INCLUDE_USERS) && carl.id in short.privacyUsers
        }
    }

    @Test
    fun turnOffCommentsOfMyShort() {
        val ann = signedInUser()
        val short = shortBy(ann, "My short")
        val (_, list) = openShorts(short.id)
        list.pickFromMenu(short.id, R.string.feed_options_disable_comments)
        // Disabling comments flips the short's `commentsEnabled` flag on the server.
        waitUntil("comments off on the server") { !short.commentsEnabled }
    }

    @Test
    fun deleteMyShort() {
        val ann = signedInUser()
        // Ann's short is the only one: deleting it empties the list.
        server.store.shorts.clear()
        val short = shortBy(ann, "My short")
        val (activity, list) = openShorts(short.id)
        list.pickFromMenu(short.id, R.string.feed_options_delete_publication)
        val confirm = app.getString(R.string.feed_options_delete_publication_dialog_confirm)
        // The dialog is wide enough for its title and both buttons' words, each on one line once laid out.
        waitFor("the confirmation laid out") { shows(confirm) && activity.fragments().filterIsInstance<ConfirmActionFragment>().first().requireView().isLaidOut }
        val dialog = activity.fragments().filterIsInstance<ConfirmActionFragment>().first().requireView()
        // `lineCount` is only meaningful after layout, hence the wait for `isLaidOut` first.
        listOf(R.id.title_confirm_action_text, R.id.negative_confirm_action_button, R.id.positive_confirm_action_button)
            .forEach { assertEquals(1, dialog.findViewById<TextView>(it).lineCount) }
        clickView(confirm)
        waitUntil("the short deleted on the server") { short.id !in server.store.shorts }
        // The list's content must drop the deleted short, here leaving no shorts at all.
        waitUntil("the short gone from the list") { list.viewModel.content.value.orEmpty().none { it is ShortVideoItemUiModel && it.model.id == short.id } }
    }

    @Test
    fun editTheDescriptionOfMyShort() {
        val ann = signedInUser()
        val short = shortBy(ann, "My short")
        val (activity, list) = openShorts(short.id)
        list.pickFromMenu(short.id, R.string.feed_options_edit_description)
        waitUntil("the description editor") { activity.shows<CreateUmmaShortsFragment>() }
        // Only a resumed instance is used, so an editor left elsewhere in the back stack is
        // skipped.
        val editor = activity.fragments().filterIsInstance<CreateUmmaShortsFragment>().first { it.isResumed }.requireView()
        editor.findViewById<EditText>(R.id.input_new_publication_field).setText("My short at sea")
        // The submit button may sit below the fold, so it is scrolled into view before the tap.
        editor.findViewById<View>(R.id.submit_create_ummashorts_button).scrolledTo().tap()
        waitUntil("the description on the server") { short.description == "My short at sea" }
        // Back on the list, the edited text must replace the old description.
        waitUntil("the new description shown") { activity.player(short.id) != null && shows("My short at sea") }
    }

    @Test
    fun blockThePublisher() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        // Bob is all Ann follows: blocking him empties her subscriptions.
        post("follow-user", ann.token, "user_id" to "${bob.id}")
        // A second short by Bob means blocking must remove more than one row.
        shortBy(bob, "Bob's first short")
        val short = shortBy(bob, "Bob's short")
        val (_, list) = openShorts(short.id)
        list.pickFromMenu(short.id, R.string.profile_options_block_user)
        waitUntil("the block on the server") { server.store.blocked(ann.id, bob.id) }
        // No short rows may remain once Bob is blocked.
        waitUntil("bob's shorts gone from the list") { list.viewModel.content.value.orEmpty().none { it is ShortVideoItemUiModel } }
        // The emptied list stays so: no reload after reload, and no crash at the player's next state (bob's video,
        // still in the player, is given up as missing here).
        var reloads = 0
        // `observeForever` counts each true value of `emptyProgress` from now on; LiveData hands a
        // new observer its current value, which the limit of one allows for.
        list.viewModel.emptyProgress.observeForever { if (it) reloads++ }
        // Waits for the player to go idle after losing Bob's video, then gives reloads 300 ms more
        // to show up.
        waitUntil("the player's next state") { list.viewModel.exoPlayer.playbackState == Player.STATE_IDLE }
        settle(300)
        assertTrue("reloaded $reloads times", reloads <= 1)
    }

    @Test
    fun translateTheDescription() {
        signedInUser()
        val short = shortBy(signUp("Bob"), "Bob's short")
        val (_, list) = openShorts(short.id)
        list.rowView(short.id, R.id.translate_description_text).tap()
        // The stub's translation is the description with a "[translated] " prefix.
        waitUntil("the translation shown") { shows("[translated] Bob's short") }
    }

    @Test
    fun openTheCommentsOfAShort() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val short = shortBy(bob, "Bob's short")
        // Bob's comment exists before the list opens, so the sheet must load it from the server.
        post("comments-add", bob.token, "post_id" to "${short.id}", "text" to "Bob comments his short")
        val (activity, list) = openShorts(short.id)
        list.rowView(short.id, R.id.comment_short_player_image).tap()
        waitFor("the comment sheet with bob's comment") { activity.shows<CommentsBottomSheetFragment>() && shows("Bob comments his short") }

        // The comment field is found as the first node that accepts `SetText`; invoking that
        // action types without a keyboard.
        val field = composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ann likes it"))
        waitFor("the text in the field") { shows("Ann likes it") }
        // The send button stands right after the text field.
        val send = composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.let { f -> f.parent!!.children.let { it[it.indexOfFirst { n -> n.id == f.id } + 1] } }
        send.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the comment on the short on the server") {
            // Post id, author and text must all match, so only Ann's new comment on this short
            // counts.
            server.store.comments.values.any { it.postId == short.id && it.authorId == ann.id && it.text == "Ann likes it" }
        }
    }

    @Test
    fun publishAMuviInACategory() {
        val ann = signedInUser()
        // The "*" and "Travel" values make up the label "*  Travel" tapped later in the picker.
        server.store.categories += Category(server.store.nextId(), "travel", "Travel", "*")
        // The file holds 256 bytes from 0 to 255 and is not a real video.
        val file = File(app.cacheDir, "muvi.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        val clip = inGallery(file)
        // The shadow answers the duration query for this source with 5000 ms, so the app can read
        // a length without decoding the file.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        val activity = launch().get()
        waitUntil("the news feed") { activity.shows<NewsFeedFragment>() }
        // `described = true` finds the add button by its content description.
        tapCompose(app.getString(R.string.action_add_post), described = true)
        waitUntil("the create menu") { activity.shows<OptionPickerFragment>() }
        clickView(app.getString(R.string.content_creation_option_new_umma_video))
        // The wait needs both the screen and a pending request for a result; peeking leaves that
        // request in place for `answerPicker`.
        waitFor("the muvi screen asking for a video") { activity.shows<NewMuviPublishFragment>() && shadowOf(activity).peekNextStartedActivityForResult() != null }
        activity.answerPicker(clip)
        val screen = activity.fragments().filterIsInstance<NewMuviPublishFragment>().first()
        // The screen's state must hold exactly the picked URI.
        waitFor("the video picked") { screen.viewModel.uiState.value.videoUri == clip }

        tapCompose(app.getString(R.string.new_muvi_publish_choose_a_category))
        waitFor("the category picker") { activity.shows<MuviCategoryPickerFragment>() }
        tapCompose("*  Travel")
        waitFor("back on the muvi screen with the category") {
            // Returning to the screen alone is not enough; the chosen category's code must be in
            // its state.
            activity.shows<NewMuviPublishFragment>() && screen.viewModel.uiState.value.category?.code == "travel"
        }

        // The description field is the first node that accepts text input.
        composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Harbour walk"))
        tapCompose(app.getString(R.string.new_muvi_publish_publish_muvi))
        // Publishing uploads the clip, so this wait gets a longer limit of 30_000, and any short
        // by Ann with that description counts.
        waitFor("the muvi on the server", 30_000) { server.store.shorts.values.any { it.authorId == ann.id && it.description == "Harbour walk" } }
    }
}
