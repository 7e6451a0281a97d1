/*
 * Drives the app from its start through profile links and checks each result on the stub server's
 * store. Each test creates accounts with signedInUser and signUp, and some also write straight
 * into server.store. It then launches a link, acts through Compose semantics or plain views, and
 * polls until the store or a view model shows the change. openLoadedProfile and
 * openMyLoadedProfile return only after the profile's view model holds a user, so the taps that
 * follow find a composed header. The profile() and myProfile() lookups throw if no matching
 * fragment exists, so every caller first waits for that fragment to show.
 */
package com.tordero.android.user

import com.tordero.android.AppTest
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.feed.presentation.publication_feed.PublicationsFragment
import com.tordero.android.R
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import com.tordero.android.user.presentation.followings.FollowingsFragment
import com.tordero.android.user.presentation.followings.FollowingsViewModel
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import com.tordero.android.user.presentation.followings.delegate.UserFollowingsUiModel
import com.tordero.android.user.presentation.myprofile.MyProfileViewModel
import com.tordero.android.user.presentation.myprofile.coverpicker.CoverPickerFragment
import com.tordero.android.user.presentation.profile_details.ProfileDetailsFragment
import com.tordero.android.user.presentation.myprofile.MyProfileFragment
import com.tordero.android.user.presentation.profile.Profile2Fragment
import com.tordero.android.user.presentation.profile.Profile2ViewModel
import android.content.ClipboardManager
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertTrue
import stub.server.Post
import stub.server.Short
import org.junit.Test
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import com.tordero.android.settings.presentation.education.EducationSettingsFragment
import com.tordero.android.settings.presentation.general_settings.GeneralSettingsFragment
import com.tordero.android.settings.presentation.personal_information.PersonalInformationSettingsFragment
import com.tordero.android.settings.presentation.work.WorkSettingsFragment

/** Profiles reached from the app's start, signed in against stubs/server. */
class ProfileJobsTest : AppTest() {

    /**
     * Takes the resumed Profile2Fragment, so a paused instance lower in the back stack is never
     * read; first throws when none is resumed.
     */
    private fun AppActivity.profile(): Profile2ViewModel =
        fragments().filterIsInstance<Profile2Fragment>().first { it.isResumed }.viewModel

    /** Opens [other]'s profile through its link and waits until it has loaded. */
    private fun openLoadedProfile(other: Account): AppActivity {
        val activity = launch("https://tordero.com/${other.username}").get()
        // The && stops profile() from running, and throwing, before the fragment shows; a non-null
        // profileUser marks the end of loading.
        waitUntil("the loaded profile") { activity.shows<Profile2Fragment>() && activity.profile().uiState.value.profileUser != null }
        return activity
    }

    /** Opens the top bar's ⋯ menu and taps its item [item]. */
    private fun menu(item: Int) {
        // The ⋯ button is matched with described = true, the same form the avatar taps below use,
        // while the menu item is matched by its plain string.
        tapCompose(app.getString(R.string.action_show_more), described = true)
        tapCompose(app.getString(item))
    }

    /** Types [text] into the chat's message field and taps its send button. */
    private fun send(text: String) {
        // The chat may not be composed yet, so this polls until some node offers the SetText
        // action, which marks the message field.
        waitFor("the message field") { composeNodes().any { SemanticsActions.SetText in it.config } }
        // Sets the text by invoking the node's SetText action directly, wrapped as an
        // AnnotatedString because that action takes one; no keystrokes are sent.
        composeNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        tapCompose(app.getString(R.string.chat_actions_send_message), described = true)
    }

    @Test
    fun ownUsernameOpensMyProfile() {
        // Launching the link with the signed-in account's own username must lead to
        // MyProfileFragment, not Profile2Fragment.
        val ann = signedInUser("Ann")
        val activity = launch("https://tordero.com/${ann.username}").get()
        waitUntil("my profile") { activity.shows<MyProfileFragment>() }
    }

    @Test
    fun followAndUnfollow() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val activity = openLoadedProfile(bob)
        tapCompose(app.getString(R.string.profile_header_button_follow))
        waitUntil("ann follows bob on the server") { server.store.follows(ann.id, bob.id) }
        // The store can record the follow before the screen's request ends. Waiting for
        // followInProgress to clear holds the next tap until the header can show its unfollow
        // label.
        waitUntil("follow finished") { !activity.profile().uiState.value.followInProgress }
        tapCompose(app.getString(R.string.profile_header_button_unfollow))
        waitUntil("ann unfollowed bob on the server") { !server.store.follows(ann.id, bob.id) }
    }

    @Test
    fun messageAnotherUserFromTheirProfile() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val activity = openLoadedProfile(bob)
        tapCompose(app.getString(R.string.profile_header_button_message))
        // The chat screen is matched by its class's simple name and must also be resumed.
        waitUntil("the chat with bob") { activity.fragments().any { it.javaClass.simpleName == "ChatFragment" && it.isResumed } }
        send("hello from your profile")
        waitUntil("the message on the server") {
            // The message scan runs under the store's monitor, the same object the block locks on,
            // so it does not read the list while another thread changes it.
            synchronized(server.store) { server.store.messages.any { it.fromId == ann.id && it.toId == bob.id && it.text == "hello from your profile" } }
        }
    }

    /**
     * Unlike profile(), this takes the first MyProfileFragment whether resumed or not, and throws
     * if there is none.
     */
    private fun AppActivity.myProfile(): MyProfileViewModel =
        fragments().filterIsInstance<MyProfileFragment>().first().viewModel

    private fun openMyLoadedProfile(me: Account): AppActivity {
        val activity = launch("https://tordero.com/${me.username}").get()
        // The same short-circuit as in openLoadedProfile: myProfile() runs only once
        // MyProfileFragment shows, and a non-null user means loading finished.
        waitUntil("my loaded profile") { activity.shows<MyProfileFragment>() && activity.myProfile().uiState.value.user != null }
        return activity
    }

    @Test
    fun profileDetailsOpenFromTheProfile() {
        signedInUser("Ann")
        val bob = signUp("Bob")
        val activity = openLoadedProfile(bob)
        tapCompose(app.getString(R.string.profile_header_more_info))
        waitUntil("bob's details") { activity.shows<ProfileDetailsFragment>() }
    }

    @Test
    fun deleteMyAvatar() {
        val ann = signedInUser("Ann")
        // The avatar is seeded before launch so the loaded profile has one to delete; deletion
        // then shows as an empty string, not as null.
        server.store.users[ann.id]!!.avatar = "${server.baseUrl}/files/ann.jpg"
        val activity = openMyLoadedProfile(ann)
        // The avatar is found by its description, the user's full name; the !! holds because
        // openMyLoadedProfile waited for a non-null user.
        tapCompose(activity.myProfile().uiState.value.user!!.fullName, described = true)
        tapCompose(app.getString(R.string.profile_avatar_options_delete))
        waitUntil("avatar deleted on the server") { server.store.users[ann.id]!!.avatar.isEmpty() }
    }

    @Test
    fun bookmarksFromMyProfile() {
        val ann = signedInUser("Ann")
        val activity = openMyLoadedProfile(ann)
        menu(R.string.profile_options_menu_bookmark)
        waitUntil("bookmarks") { activity.shows<PublicationsFragment>() }
    }

    private fun AppActivity.followings(): FollowingsViewModel =
        fragments().filterIsInstance<FollowingsFragment>().first().viewModel

    /**
     * Finds the tab of type [tab] in the followings content, then the row whose model id is
     * [user]'s. Any missing step yields null, so waits can poll it freely.
     */
    private fun AppActivity.row(tab: TabItemUiModel.TabTypes, user: Account): UserFollowingsUiModel? =
        followings().content.value?.filterIsInstance<TabItemUiModel>()?.firstOrNull { it.tabType == tab }
            ?.users?.filterIsInstance<UserFollowingsUiModel>()?.firstOrNull { it.model.id == user.id }

    /** Taps [button] in [user]'s row, in the followings tab on screen. */
    private fun AppActivity.tapInRow(user: Account, button: Int) {
        // Depth-first search from a view. Hidden subtrees are skipped. A match is a followings
        // container whose name text equals the username and whose [button] has some part on
        // screen.
        fun View.row(): View? {
            if (!isShown) return null
            // getGlobalVisibleRect is false for a button lying wholly off screen, so a row
            // scrolled out of view does not count.
            if (id == R.id.item_followings_container && findViewById<TextView>(R.id.item_followings_name).text == user.username && findViewById<View>(button).getGlobalVisibleRect(Rect())) return this
            // forEach is inline, so the return inside it leaves row() with the first match found
            // in child order.
            if (this is ViewGroup) (0 until childCount).forEach { i -> getChildAt(i).row()?.let { return it } }
            return null
        }
        // Polls until the row exists, then searches again to get the view to tap.
        waitFor("${user.username}'s row") { window.decorView.row() != null }
        // The button shows its word or picture.
        window.decorView.row()!!.findViewById<View>(button)
            .apply { assertTrue(isShown && ((this as? TextView)?.text?.isNotEmpty() ?: ((this as ImageView).drawable != null))) }.tap()
    }

    @Test
    fun followRequestsAcceptDeclineAndRemoveAFollower() {
        val ann = signedInUser("Ann")
        // With this field set to "1", follows through the API become requests: bob and carl are
        // expected under REQUEST, not FOLLOWERS.
        server.store.users[ann.id]!!.fields["confirm_followers"] = "1"
        val bob = signUp("Bob")
        val carl = signUp("Carl")
        val dan = signUp("Dan")
        // Bob and carl follow ann through the server's follow-user call, so each becomes a pending
        // request.
        post("follow-user", bob.token, "user_id" to ann.id.toString())
        post("follow-user", carl.token, "user_id" to ann.id.toString())
        // Dan is written straight into the follows map (getOrPut makes his set if absent),
        // bypassing the request step, so he is already a follower.
        server.store.follows.getOrPut(dan.id) { linkedSetOf() } += ann.id
        val activity = openMyLoadedProfile(ann)
        tapCompose(app.getString(R.string.profile_header_stats_followers))
        waitUntil("bob's and carl's requests and dan as follower") {
            activity.shows<FollowingsFragment>() && activity.row(TabItemUiModel.TabTypes.REQUEST, bob) != null &&
                activity.row(TabItemUiModel.TabTypes.REQUEST, carl) != null && activity.row(TabItemUiModel.TabTypes.FOLLOWERS, dan) != null
        }
        activity.tapInRow(dan, R.id.item_followings_menu)
        activity.pickListedOption(app.getString(R.string.item_followings_remove_user))
        // The option picker must also be gone before the Requests tab is tapped, or the tap could
        // land on the closing menu.
        waitUntil("dan no longer follows ann, the menu closed") { !server.store.follows(dan.id, ann.id) && !activity.shows<OptionPickerFragment>() }
        // The tab is found by the literal word "Requests", not by a string resource.
        clickView("Requests")
        activity.tapInRow(bob, R.id.item_followings_accept)
        waitUntil("bob follows ann") { server.store.follows(bob.id, ann.id) }
        activity.tapInRow(carl, R.id.item_followings_decline)
        // Declining must leave carl neither in the requests nor among the followers.
        waitUntil("carl's request gone") { !server.store.requested(carl.id, ann.id) && !server.store.follows(carl.id, ann.id) }
    }

    @Test
    fun deleteMyCoverFromTheCoverPicker() {
        val ann = signedInUser("Ann")
        // A cover is seeded so the picker has one to delete; deletion shows as an empty string.
        server.store.users[ann.id]!!.cover = "${server.baseUrl}/files/cover.jpg"
        val activity = openMyLoadedProfile(ann)
        menu(R.string.profile_options_menu_change_cover)
        waitUntil("the cover picker") { activity.shows<CoverPickerFragment>() }
        tapCompose(app.getString(R.string.cover_picker_action_delete_cover))
        waitUntil("cover deleted on the server") { server.store.users[ann.id]!!.cover.isEmpty() }
    }

    @Test
    fun copyMyProfileLink() {
        val ann = signedInUser("Ann")
        val activity = openMyLoadedProfile(ann)
        menu(R.string.profile_options_menu_copy_link)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Passes once the first clip item's text contains ann's username; the full link is not
        // compared.
        waitUntil("my link on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.contains(ann.username) == true }
    }

    @Test
    fun copyingMyProfileLinkShowsItsIconInTheSnackbar() {
        val ann = signedInUser("Ann")
        val activity = openMyLoadedProfile(ann)
        menu(R.string.profile_options_menu_copy_link)
        val copied = app.getString(R.string.copied)
        waitFor("the snackbar") { composeNodes().any { it.says(copied) } }
        // Waits for the snackbar's entrance to finish so the bounds read next are final.
        settle(500) // its entrance
        val text = composeNodes().first { it.says(copied) }
        // Walks up from the text's parent to the nearest ancestor marked as a traversal group and
        // takes its window bounds as the bar.
        val bar = generateSequence(text.parent) { it.parent }.first { it.config.getOrNull(SemanticsProperties.IsTraversalGroup) == true }.boundsInWindow
        val window = activity.window.decorView
        // Draws the decor view into a full-window ARGB bitmap so single pixels can be read.
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        // The second half of the room before the text shows the bar's colour only, unless an icon is drawn there.
        val background = shot.getPixel(bar.left.toInt() + 4, bar.center.y.toInt())
        // The tested columns run from midway between the bar's left edge and the text's left edge
        // up to the text. For example, bar.left 16 and text left 80 give x from 48 until 80.
        val drawn = ((bar.left + text.boundsInWindow.left) / 2).toInt() until text.boundsInWindow.left.toInt()
        // Passes if any pixel in those columns, over the bar's full height, differs from the
        // background sampled 4 px inside the bar's left edge at its vertical centre.
        assertTrue(drawn.any { x -> (bar.top.toInt() until bar.bottom.toInt()).any { y -> shot.getPixel(x, y) != background } })
    }

    @Test
    fun reportAnotherUser() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val activity = openLoadedProfile(bob)
        menu(R.string.profile_options_report)
        activity.pickListedOption(app.getString(R.string.report_options_spam))
        // A report is matched by its prefix: "by ", ann's id, ": user ", then bob's id.
        waitUntil("the report on the server") { server.store.reports.any { it.startsWith("by ${ann.id}: user ${bob.id}") } }
    }

    @Test
    fun userIdFromANotificationOpensTheirProfile() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        // Bob's follow gives ann a notification row for bob to tap.
        post("follow-user", bob.token, "user_id" to ann.id.toString())
        val activity = launch("tordero:/notifications").get()
        tapCompose(server.store.users[bob.id]!!.name(), described = true) // bob's avatar in his row
        // The id check makes sure the profile shown is bob's and not some other.
        waitUntil("bob's profile") { activity.shows<Profile2Fragment>() && activity.profile().uiState.value.profileUser?.id == bob.id }
    }

    @Test
    fun anotherProfileShowsItsShortsAndPublications() {
        signedInUser("Ann")
        val bob = signUp("Bob")
        // One nextId value serves as both the map key and the post's own id; the same holds for
        // the short below.
        server.store.nextId().let { server.store.posts[it] = Post(it, bob.id, "Bob's first post") }
        server.store.nextId().let { server.store.shorts[it] = Short(it, bob.id, "${server.baseUrl}/files/s.mp4", "", "Bob's short") }
        val activity = openLoadedProfile(bob)
        waitFor("bob's short and publication") {
            // The shorts list must be non-null and non-empty, and the post's text must be on
            // screen.
            activity.profile().uiState.value.shorts?.isNotEmpty() == true && shows("Bob's first post")
        }
    }

    /** Opens [bob]'s profile, where carl follows bob and bob follows dan, and taps one of its counters. */
    private fun openFollowList(followers: Boolean): Pair<Account, Account> {
        signedInUser("Ann")
        // Three accounts are created in the order bob, carl, dan; carl follows bob and bob follows
        // dan.
        val (bob, carl, dan) = listOf(signUp("Bob"), signUp("Carl"), signUp("Dan"))
        post("follow-user", carl.token, "user_id" to bob.id.toString())
        post("follow-user", bob.token, "user_id" to dan.id.toString())
        val activity = openLoadedProfile(bob)
        tapCompose(app.getString(if (followers) R.string.profile_header_stats_followers else R.string.profile_header_stats_followings))
        // Either name showing means the list has filled; each caller then checks which one is
        // present.
        waitFor("the list") { activity.shows<FollowingsFragment>() && (shows(carl.username) || shows(dan.username)) }
        return carl to dan
    }

    @Test
    fun followersOfAnotherProfile() {
        val (carl, dan) = openFollowList(followers = true)
        // Bob's followers list must hold carl, who follows him, and not dan, whom bob follows.
        assertTrue(shows(carl.username) && !shows(dan.username))
    }

    @Test
    fun followingsOfAnotherProfile() {
        val (carl, dan) = openFollowList(followers = false)
        assertTrue(shows(dan.username) && !shows(carl.username))
    }

    @Test
    fun blockAndUnblock() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val activity = openLoadedProfile(bob)
        menu(R.string.profile_options_menu_block)
        // Blocking from the menu must show up in the store before the unblock label is tapped.
        waitUntil("bob blocked on the server") { server.store.blocked(ann.id, bob.id) }
        tapCompose(app.getString(R.string.profile_unblock_label))
        waitUntil("bob unblocked on the server") { !server.store.blocked(ann.id, bob.id) }
    }

    /** A 600x600 photo in the device's gallery, as the picker hands it out. */
    private fun galleryPhoto(name: String): Uri {
        val file = File(app.cacheDir, name).apply {
            // Writes a blank 600x600 bitmap as a JPEG at quality 90 into the cache directory.
            outputStream().use { Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Hands the file to inGallery and returns the Uri it gives.
        return inGallery(file)
    }

    @Test
    fun changeMyAvatar() {
        val ann = signedInUser("Ann")
        // The seeded avatar URL is kept so the wait below can tell a new upload from the old
        // value.
        val old = "${server.baseUrl}/files/old.jpg".also { server.store.users[ann.id]!!.avatar = it }
        val photo = galleryPhoto("me.jpg")
        val activity = openMyLoadedProfile(ann)
        tapCompose(activity.myProfile().uiState.value.user!!.fullName, described = true)
        tapCompose(app.getString(R.string.profile_avatar_options_change))
        activity.answerPicker(photo)
        // Uses a longer, 30-second timeout, as the photo must be uploaded first.
        waitUntil("the new avatar on the server", 30_000) { server.store.users[ann.id]!!.avatar.let { it.isNotEmpty() && it != old } }
    }

    @Test
    fun changeMyCover() {
        val ann = signedInUser("Ann")
        server.store.users[ann.id]!!.cover = "${server.baseUrl}/files/cover.jpg"
        val photo = galleryPhoto("cover.jpg")
        val activity = openMyLoadedProfile(ann)
        menu(R.string.profile_options_menu_change_cover)
        waitFor("the cover picker") { activity.shows<CoverPickerFragment>() }
        tapCompose(app.getString(R.string.cover_picker_label_edit))
        activity.answerPicker(photo)
        // The picker's view model is read only after CoverPickerFragment shows, which the wait
        // above ensured.
        val picker = activity.fragments().filterIsInstance<CoverPickerFragment>().first().viewModel
        // Done is tapped only once the picked photo has reached the picker's state.
        waitUntil("the photo picked") { picker.uiState.value.newCoverUri != null }
        tapCompose(app.getString(R.string.label_done))
        // The new cover must be non-empty and must not end with "/cover.jpg", the tail of the URL
        // seeded above.
        waitUntil("the new cover on the server", 30_000) { server.store.users[ann.id]!!.cover.let { it.isNotEmpty() && !it.endsWith("/cover.jpg") } }
    }

    @Test
    fun myFollowersFromMyProfile() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        post("follow-user", bob.token, "user_id" to ann.id.toString())
        val activity = openMyLoadedProfile(ann)
        tapCompose(app.getString(R.string.profile_header_stats_followers))
        // Bob's follow is made before launch, so he should be listed as soon as the list loads.
        waitFor("bob among my followers") { activity.shows<FollowingsFragment>() && shows(bob.username) }
    }

    @Test
    fun myProfileDetailsEditLinkOpensItsSettings() {
        val ann = signedInUser("Ann")
        val activity = openMyLoadedProfile(ann)
        tapCompose(app.getString(R.string.profile_header_more_info))
        val edit = app.getString(R.string.profile_details_to_change)
        // The details screen must show at least one edit link before one is tapped.
        waitFor("my details with their edit links") { activity.shows<ProfileDetailsFragment>() && shows(edit) }
        clickView(edit)
        // Any of the four settings screens passes, since which one opens depends on which edit
        // link clickView hits.
        waitFor("the edit screen") {
            activity.shows<PersonalInformationSettingsFragment>() || activity.shows<GeneralSettingsFragment>() ||
                activity.shows<EducationSettingsFragment>() || activity.shows<WorkSettingsFragment>()
        }
    }
}
