/*
 * End-to-end tests that start the app signed in and drive its screens the way a user would: create
 * publications and short videos, set their audience, edit, and repost. Each test seeds accounts
 * and posts, taps through views and Compose nodes, and then checks what the server's store
 * received. Two private helpers work across both UI toolkits. tap looks for a matching TextView in
 * every window before trying the Compose semantics tree, and scrolls lists while it waits. listed
 * reads the send-repost list by scrolling it from top to bottom, because a RecyclerView binds only
 * the rows on screen.
 */
package com.tordero.android.content_creation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.content_creation.presentation.create_ummashorts.CreateUmmaShortsFragment
import com.tordero.android.content_creation.presentation.publication.PublicationEditorFragment
import com.tordero.android.content_creation.presentation.user_picker.UserPickerFragment
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import com.tordero.android.repost.presentation.repost_publication.RepostPublicationFragment
import com.tordero.android.repost.presentation.send_repost_to_user.SendRepostToUserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Creating publications and short videos, editing and reposting, from the app's start. */
class CreatingJobsTest : AppTest() {

    /**
     * Writes a 64x48 ARGB bitmap as a quality-100 JPEG into a cache file and returns that File, so
     * pickers get a real, decodable image; `use` closes the stream even if compress throws.
     */
    private fun photo(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /** Taps what shows [text]: a view (or the clickable view holding it) or a Compose element. */
    private fun tap(text: String) {
        // Shared by every run of the wait block below and never reset, so once a view is matched
        // later runs skip the view search.
        var target: View? = null
        fun View.find() {
            // Stops at the first match and skips hidden subtrees, so an off-screen TextView with
            // the same text is never chosen.
            if (target != null || !isShown) return
            if (this is TextView && this.text.toString() == text) {
                // Climbs from the text to the nearest ancestor with a click listener; if none has
                // one, target stays null and the search goes on.
                var v: View? = this
                while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
                target = v
            }
            if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).find() }
        }
        fun View.scrollLists() {
            if (!isShown) return
            // Scrolls half a screen at a time, so a row cut off at the list's foot moves into view
            // instead of being skipped past.
            if (this is RecyclerView && canScrollVertically(1)) scrollBy(0, height / 2)
            if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).scrollLists() }
        }
        // The block returns whether the text was found in a view or in a Compose Text property;
        // only when it was not does it scroll every visible list that can go further down.
        waitUntil("'$text' on screen") {
            WindowManagerGlobal.getInstance().windowViews.forEach { it.find() }
            val found = target != null || composeNodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            // Further down a list, as a user scrolls to it.
            if (!found) WindowManagerGlobal.getInstance().windowViews.forEach { it.scrollLists() }
            found
        }
        // A match in the view hierarchy wins over a Compose match, and the method returns after
        // tapping it.
        target?.let { it.scrolledTo().tap(); return }
        // Only reached when the wait succeeded through the Compose check, so first finds a node
        // here.
        var node: SemanticsNode? = composeNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Text nodes are rarely clickable themselves, so the walk climbs semantics parents to the
        // nearest one with OnClick; if there is none, node ends up null and the !! below fails the
        // test.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the Compose text field shown. */
    private fun typeInCompose(text: String) {
        // Takes the first node that has a SetText action and replaces the field's whole content,
        // so calling it on a field that already has text overwrites that text.
        composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    private fun AppActivity.openPost(postId: Long): Publication2Fragment {
        // Ready means a resumed Publication2Fragment whose view model has loaded its publication;
        // the one returned is the first resumed instance.
        waitUntil("the publication") {
            fragments().filterIsInstance<Publication2Fragment>().any { it.isResumed && it.viewModel.uiState.value.publication != null }
        }
        return fragments().filterIsInstance<Publication2Fragment>().first { it.isResumed }
    }

    private fun AppActivity.openCreateMenu() {
        // The add-post control lives in the news feed, so the feed has to be up before the tap,
        // and the option picker proves the menu opened.
        waitUntil("the news feed") { shows<NewsFeedFragment>() }
        tapCompose(app.getString(R.string.action_add_post), described = true)
        waitUntil("the create menu") { shows<OptionPickerFragment>() }
    }

    @Test
    fun newPublicationWithPhotoAndPrivacyIsUploadedInTheBackground() {
        val ann = signedInUser()
        val picture = inGallery(photo("beach.jpg"))
        val activity = launch().get()
        activity.openCreateMenu()
        tap(app.getString(R.string.content_creation_option_new_publication))
        waitFor("the publication editor") { activity.shows<PublicationEditorFragment>() }
        typeInCompose("My first words")
        tap(app.getString(R.string.new_publication_add_attachment))
        // The attachment control opens a system picker, which is answered with the gallery entry
        // registered above.
        activity.answerPicker(picture)
        val editor = activity.fragments().filterIsInstance<PublicationEditorFragment>().first()
        // The upload is only started on publish, so here the only check is that the view model
        // holds exactly one attachment.
        waitFor("the photo attached") { editor.viewModel.uiState.value.attachments.size == 1 }
        // The privacy control shows the current choice (public by default), so tapping that label
        // opens the options and the next tap picks followers.
        tap(app.getString(R.string.publication_privacy_public_title))
        tap(app.getString(R.string.publication_privacy_followers_title))
        waitFor("the editor with followers chosen") {
            activity.shows<PublicationEditorFragment>() && editor.viewModel.uiState.value.privacyType.privacyState == PrivacyState.FOLLOWERS
        }
        tap(app.getString(R.string.new_publication_publish))
        // Publishing runs in the background, so this wait gets the longer 30_000 limit and matches
        // on author and text rather than on an id.
        waitFor("the post on the server", 30_000) {
            server.store.posts.values.any { it.authorId == ann.id && it.text == "My first words" }
        }
        val post = server.store.posts.values.last { it.authorId == ann.id }
        // The server keeps privacy in its data form, so the expected value goes through the same
        // PrivacyUtil.toData mapping.
        assertEquals(PrivacyUtil.toData(PrivacyState.FOLLOWERS), post.privacy)
        assertEquals(1, post.files.size)
        assertTrue(post.files[0].type.startsWith("image/"))
    }

    @Test
    fun newPublicationForChosenUsersReachesTheServerWithThem() {
        val ann = signedInUser()
        // The other account is followed first because the include-users picker offers the user's
        // contacts.
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val activity = launch().get()
        activity.openCreateMenu()
        tap(app.getString(R.string.content_creation_option_new_publication))
        waitFor("the publication editor") { activity.shows<PublicationEditorFragment>() }
        typeInCompose("For some eyes")
        tap(app.getString(R.string.publication_privacy_public_title))
        activity.includeInPrivacy(carl.username)
        // Back from the audience options, which stay under the user picker as in the repost screen.
        activity.onBackPressed()
        tap(app.getString(R.string.new_publication_publish))
        waitFor("the post for carl on the server", 30_000) {
            // Set equality requires the included user to be the only one in the audience, not
            // merely one of several.
            server.store.posts.values.any { it.authorId == ann.id && it.text == "For some eyes" && it.privacyUsers == setOf(carl.id) }
        }
    }

    @Test
    fun leavingTheExcludePickerWithoutDoneKeepsTheIncludedAudience() {
        val ann = signedInUser()
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val activity = launch().get()
        activity.openCreateMenu()
        tap(app.getString(R.string.content_creation_option_new_publication))
        waitFor("the publication editor") { activity.shows<PublicationEditorFragment>() }
        typeInCompose("Still for carl")
        tap(app.getString(R.string.publication_privacy_public_title))
        activity.includeInPrivacy(carl.username)
        activity.onBackPressed()
        // The option picker must be gone too, otherwise the next tap could land on the stale
        // options screen.
        waitFor("the editor with carl included") { activity.shows<PublicationEditorFragment>() && !activity.shows<OptionPickerFragment>() }
        // "Exclude users" picked, then its user picker left with back, no Done: the audience stays as it was.
        tap(app.getString(R.string.publication_privacy_include_users_title))
        activity.pickListedOption(app.getString(R.string.publication_privacy_exclude_users_title))
        waitFor("the user picker") { activity.shows<UserPickerFragment>() }
        activity.onBackPressed()
        waitFor("the privacy options again") { activity.shows<OptionPickerFragment>() }
        activity.onBackPressed()
        waitFor("the editor again") { activity.shows<PublicationEditorFragment>() && !activity.shows<OptionPickerFragment>() }
        tap(app.getString(R.string.new_publication_publish))
        waitFor("the post on the server", 30_000) { server.store.posts.values.any { it.authorId == ann.id && it.text == "Still for carl" } }
        val post = server.store.posts.values.last { it.authorId == ann.id }
        // Leaving the exclude picker without Done must neither switch the state to exclude nor
        // clear the included user.
        assertEquals(PrivacyUtil.toData(PrivacyState.INCLUDE_USERS), post.privacy)
        assertEquals(setOf(carl.id), post.privacyUsers)
    }

    @Test
    fun shortVideoWithDescriptionAndPrivacyIsUploaded() {
        val ann = signedInUser()
        val oskar = signUp("Oskar")
        // The 256 bytes (0 through 255) are not a real video; the shadow below supplies its
        // metadata.
        val clip = inGallery(File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) })
        // The device's decoder reads the clip's length.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        val activity = launch().get()
        activity.openCreateMenu()
        tap(app.getString(R.string.content_creation_option_new_umma_short))
        waitFor("the short video editor") { activity.shows<CreateUmmaShortsFragment>() }
        val screen = activity.fragments().filterIsInstance<CreateUmmaShortsFragment>().first { it.isResumed }
        val view = screen.requireView()
        tap(app.getString(R.string.create_ummashorts_pick_video))
        activity.answerPicker(clip)
        // The submit button is enabled only after a video is attached, which shows that the
        // picker's answer was accepted.
        waitFor("the video picked") { view.findViewById<View>(R.id.submit_create_ummashorts_button).isEnabled }
        // A mention picked from the list, then more words typed after it.
        val field = view.findViewById<EditText>(R.id.input_new_publication_field)
        field.setText("Dawn swim with @osk")
        // The cursor goes to the end so that the mention lookup sees the partial "@osk" just
        // before it.
        field.setSelection(field.length())
        tap(app.getString(R.string.dog, oskar.username))
        // Choosing the suggestion replaces "@osk" with the full username followed by one space,
        // which is why the extra words are inserted at the selection end and not at a fixed
        // offset.
        waitFor("the mention applied") { field.text.toString() == "Dawn swim with @${oskar.username} " }
        field.text.insert(field.selectionEnd, "at the old pier")
        view.findViewById<View>(R.id.select_privacy_create_ummashorts_button).scrolledTo().tap()
        tap(app.getString(R.string.publication_privacy_followers_title))
        // This checks the view model's state directly, because the label on the editor only
        // changes after the picker is closed.
        waitFor("followers chosen") { screen.viewModel.privacyState.value == PrivacyState.FOLLOWERS }
        // The picker stays open with the choice checked until the user goes back.
        activity.onBackPressed()
        waitFor("the short video editor again") { activity.shows<CreateUmmaShortsFragment>() }
        // The editor's view was made anew on its return, with the description as it was.
        val editor = activity.fragments().filterIsInstance<CreateUmmaShortsFragment>().first { it.isResumed }.requireView()
        tap(app.getString(R.string.create_ummashorts_positive_button))
        waitFor("the short on the server", 30_000) { server.store.shorts.values.any { it.authorId == ann.id } }
        val short = server.store.shorts.values.last { it.authorId == ann.id }
        // The description reaches the server as one string joining the mention and the words typed
        // after it.
        assertEquals("Dawn swim with @${oskar.username} at the old pier", short.description)
        assertEquals(PrivacyUtil.toData(PrivacyState.FOLLOWERS), short.privacy)
    }

    @Test
    fun editOwnPublication() {
        val ann = signedInUser()
        post("new_post", ann.token, "postText" to "Before the edit")
        val postId = server.store.posts.values.last { it.authorId == ann.id }.id
        // The app is launched with the publication's address so that it opens that post directly
        // instead of the feed.
        val activity = launch("https://tordero.com/post/$postId").get()
        activity.openPost(postId)
        tapCompose(app.getString(R.string.action_show_more), described = true)
        tap(app.getString(R.string.feed_options_edit))
        // The editor must show the old text before typing, since typeInCompose replaces whatever
        // the field holds.
        waitUntil("the publication editor") { activity.shows<PublicationEditorFragment>() && shows("Before the edit") }
        typeInCompose("After the edit")
        tap(app.getString(R.string.publication_editor_save_button_label))
        // The post is looked up by id, so the check confirms the existing publication was changed
        // and no new one was created.
        waitUntil("the edit on the server") { server.store.posts[postId]!!.text == "After the edit" }
    }

    @Test
    fun repostWithOwnText() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        post("new_post", bob.token, "postText" to "Worth sharing")
        val postId = server.store.posts.values.last { it.authorId == bob.id }.id
        val annApp = launch("https://tordero.com/post/$postId")
        val activity = annApp.get()
        activity.openPost(postId)
        // The share control is found by its content description, while the repost screen's own
        // button further on is matched by its visible text.
        tapCompose(app.getString(R.string.share_now_publication_share), described = true)
        waitUntil("the repost screen") { activity.shows<RepostPublicationFragment>() && shows("Worth sharing") }
        val view = activity.fragments().filterIsInstance<RepostPublicationFragment>().first().requireView()
        view.findViewById<EditText>(R.id.comment_repost_publication_edit_text).setText("Look at this")
        tap(app.getString(R.string.share_now_publication_share))
        waitUntil("the repost on the server", 30_000) {
            // A repost is a new post by the reposting user whose parentId points to the source.
            server.store.posts.values.any { it.authorId == ann.id && it.parentId == postId && it.text == "Look at this" }
        }
        // The source's share counter must go up by exactly one per repost.
        assertEquals(1, server.store.posts[postId]!!.shares)
        // Carl, who follows Ann, finds it in his news feed with Bob's words inside.
        annApp.pause().stop().destroy()
        // The third account follows the reposter, so the repost shows up in that account's news
        // feed.
        signedInUser("Carl").also { post("follow-user", it.token, "user_id" to "${ann.id}") }
        val feed = launch().get()
        waitFor("the repost with its source in Carl's news feed") {
            feed.shows<NewsFeedFragment>() && shows("Look at this") && shows("Worth sharing")
        }
    }

    /** Opens the repost screen of a new publication by [author], as Ann taps "share" on it. */
    private fun openRepostOfPostBy(author: Account): Pair<AppActivity, Long> {
        // Long enough that the send-repost screen's top part alone would fill the sheet.
        post("new_post", author.token, "postText" to "Worth passing on. ".repeat(30))
        val postId = server.store.posts.values.last { it.authorId == author.id }.id
        val activity = launch("https://tordero.com/post/$postId").get()
        activity.openPost(postId)
        tapCompose(app.getString(R.string.share_now_publication_share), described = true)
        waitUntil("the repost screen") { activity.shows<RepostPublicationFragment>() }
        // Returns the activity together with the source post's id.
        return activity to postId
    }

    /** The names in the send-repost list, read as a user scrolls it from top to bottom. */
    private fun SendRepostToUserFragment.listed(): Set<String> {
        val list = requireView().findViewById<RecyclerView>(R.id.send_repost_users_list)
        // A linked set drops the rows that show up in two scroll passes and keeps the order of
        // first sight, though callers compare with set equality, so order does not matter to them.
        val names = linkedSetOf<String>()
        // Starts from the top so that no row above the current position is missed.
        list.scrollToPosition(0)
        settle(100)
        do {
            (0 until list.childCount).mapNotNullTo(names) { list.getChildAt(it).findViewById<TextView>(R.id.full_name_item_send_repost_text)?.text?.toString() }
            // more is read before scrolling, so one more pass runs after the bottom is reached and
            // no row is missed there.
            val more = list.canScrollVertically(1)
            // Scrolls by a full page; coerceAtLeast(1) keeps the step positive even when the list
            // has not been laid out yet (height 0).
            list.scrollBy(0, list.height.coerceAtLeast(1))
            settle(20)
        } while (more)
        return names
    }

    @Test
    fun sendRepostToUserListsFollowingsWithSearchAndShare() {
        val ann = signedInUser()
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val dora = signUp("Dora").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val (activity, _) = openRepostOfPostBy(signUp("Bob"))
        tap(app.getString(R.string.chat_actions_send_message))
        lateinit var send: SendRepostToUserFragment
        // The resumed fragment is saved into send during the check so the code after the wait can
        // use it.
        waitUntil("both followings listed") {
            activity.fragments().filterIsInstance<SendRepostToUserFragment>().firstOrNull { it.isResumed }?.also { send = it }
                ?.listed() == setOf(carl.username, dora.username)
        }
        // Typing into the search field filters the list down to matching followings.
        send.requireView().findViewById<EditText>(R.id.search_send_repost_to_user_field).setText("Dora")
        val list = send.requireView().findViewById<RecyclerView>(R.id.send_repost_users_list)
        // Dora's row, standing in the list once it stops animating (till then her old row, leaving, may stand among the children).
        lateinit var row: View
        waitUntil("only dora found") {
            // Both the filtered set and a finished animation are required, because a row on its
            // way out can still be a child during the animation.
            send.listed() == setOf(dora.username) && !list.isAnimating && (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.full_name_item_send_repost_text)?.text?.toString() == dora.username }?.also { row = it } != null
        }
        row.findViewById<View>(R.id.share_send_repost_button).scrolledTo().tap()
        // The share button in this list does not send anything yet; the test checks for the
        // under-development message instead.
        waitUntil("the share answer") { shows(app.getString(R.string.menu_feature_under_development)) }
    }

    @Test
    fun userPickerOffersTheUsersContactsAndANewShortReachesTheServerWithThem() {
        val ann = signedInUser()
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val clip = inGallery(File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) })
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        val activity = launch().get()
        activity.openCreateMenu()
        tap(app.getString(R.string.content_creation_option_new_umma_short))
        waitUntil("the short video editor") { activity.shows<CreateUmmaShortsFragment>() }
        val view = activity.fragments().filterIsInstance<CreateUmmaShortsFragment>().first { it.isResumed }.requireView()
        tap(app.getString(R.string.create_ummashorts_pick_video))
        activity.answerPicker(clip)
        waitFor("the video picked") { view.findViewById<View>(R.id.submit_create_ummashorts_button).isEnabled }
        view.findViewById<View>(R.id.select_privacy_create_ummashorts_button).scrolledTo().tap()
        tap(app.getString(R.string.publication_privacy_include_users_title))
        // The include-users option opens the user picker, which offers the followed account.
        waitUntil("carl offered in the user picker") { activity.shows<UserPickerFragment>() && shows(carl.username) }
        val emptySelection = app.getString(R.string.user_selection_for_privacy_empty_selected_users_placeholder)
        // Before any selection, the picker shows its empty-selection placeholder.
        assertTrue(shows(emptySelection))
        tap(carl.username)
        // A selected user's name shows at least twice, once in the list and once more elsewhere,
        // and the placeholder disappears.
        waitUntil("carl selected") { !shows(emptySelection) && shownTexts().count { it == carl.username } >= 2 }
        tap(app.getString(R.string.label_done))
        waitUntil("the picker closed") { !activity.shows<UserPickerFragment>() }
        // The privacy options stay open with the choice checked until the user goes back.
        activity.onBackPressed()
        waitUntil("the short video editor again") { activity.shows<CreateUmmaShortsFragment>() }
        tap(app.getString(R.string.create_ummashorts_positive_button))
        waitFor("the short for carl on the server", 30_000) {
            // The short's privacyUsers must be exactly the one chosen user.
            server.store.shorts.values.any { it.authorId == ann.id && it.privacyUsers == setOf(carl.id) }
        }
    }
}
