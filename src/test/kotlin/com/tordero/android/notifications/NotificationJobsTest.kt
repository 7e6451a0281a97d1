/*
 * Drives the notifications screen end to end against the stub server. Each test makes accounts and
 * follows, reactions, comments or mentions through the server. It then opens the list through the
 * app's notifications link or the feed's bell. Finally it checks what the list, or a screen
 * reached from it, shows and what the server's store holds afterwards. openListWithBobsFollow sets
 * up the common case, items reads the rows from the list's view model, and tapTopBarEnd and
 * pickSetting drive Compose controls through their semantics nodes.
 */
package com.tordero.android.notifications

import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.notifications.presentation.NotificationListItem
import com.tordero.android.notifications.presentation.NotificationsFragment
import com.tordero.android.notifications.presentation.NotificationsViewModel
import com.tordero.android.settings.presentation.notifications.NotificationSettingsFragment
import com.tordero.android.user.presentation.profile.Profile2Fragment
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import stub.server.Notification

/** Notifications reached from the app's start, signed in against stubs/server. */
class NotificationJobsTest : AppTest() {

    /**
     * Takes the first NotificationsFragment among the activity's fragments; first() throws when
     * there is none, so callers reach it only once the list is known to be shown.
     */
    private fun AppActivity.notifications(): NotificationsViewModel =
        fragments().filterIsInstance<NotificationsFragment>().first().viewModel

    /**
     * Flattens the grouped rows of the ui state into one list, group after group; a null map of
     * groups reads as no rows, so waits can poll it before the first load.
     */
    private fun AppActivity.items(): List<NotificationListItem> =
        notifications().uiState.value.notifications?.values?.flatten().orEmpty()

    /** Ann signed in with a notification from Bob (he followed her), the list open and loaded. */
    private fun openListWithBobsFollow(): Triple<Account, Account, AppActivity> {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        // Bob follows Ann through the server's API before the app opens, so the first load of her
        // list already holds his notification.
        post("follow-user", bob.token, "user_id" to ann.id.toString())
        val activity = launch("tordero:/notifications").get()
        // Both checks are needed: waiting for the fragment alone could return while its rows are
        // still empty.
        waitUntil("the loaded list") { activity.shows<NotificationsFragment>() && activity.items().isNotEmpty() }
        return Triple(ann, bob, activity)
    }

    /** Taps the top bar's last button, its icon at the window's top end: the feed's bell, the list's settings. */
    private fun tapTopBarEnd() {
        // A lambda rather than a list, so every call reads the Compose tree anew, both inside the
        // wait and after it.
        val buttons = { composeNodes().filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Role) == Role.Button } }
        waitFor("the top bar's buttons") { buttons().isNotEmpty() }
        // top minus right is smallest for the highest, rightmost button: with tops 10, 10, 500 and
        // rights 1080, 100, 1080 the scores are -1070, -90 and -580, so the first one is tapped.
        buttons().minBy { it.boundsInWindow.top - it.boundsInWindow.right }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** In the notification settings, taps [option] of the section titled [section], the list dragged up until it shows. */
    private fun pickSetting(section: String, option: String) {
        // True when any text in the node's semantics equals text exactly.
        fun SemanticsNode.reads(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        var row: SemanticsNode? = null
        waitFor("$option of $section shown in the list") {
            val nodes = composeNodes()
            // dropWhile skips every node before the section's title, so the first node reading the
            // option after it belongs to this section rather than to an earlier one with the same
            // wording.
            row = nodes.dropWhile { !it.reads(section) }.firstOrNull { it.reads(option) }
            // Bounds in the window are clipped to the list: the row shows whole once they are its full height.
            val shown = row?.let { it.boundsInWindow.height >= it.size.height } == true
            // A drag of 100 px, let run to its end: the next one would stop it.
            if (!shown) nodes.firstOrNull { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 100f)?.also { settle(500) }
            shown
        }
        // The option's text node need not be clickable itself: its parents are walked up to the
        // first with a click action, which is invoked; first throws if none has one.
        generateSequence(row) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * single() demands exactly one row, and that row must name Bob as the notifier.
     */
    @Test
    fun listShowsTheNotification() {
        val (_, bob, activity) = openListWithBobsFollow()
        waitUntil("bob's notification in the list") { activity.items().single().notification.notifier?.id == bob.id }
    }

    /**
     * Carl's follow is posted while the list is already open and nothing relaunches or refreshes
     * it, so his row has to reach the shown list by itself.
     */
    @Test
    fun newNotificationArrivesLive() {
        val (ann, _, activity) = openListWithBobsFollow()
        val carl = signUp("Carl")
        post("follow-user", carl.token, "user_id" to ann.id.toString())
        waitUntil("carl's notification without reload") { activity.items().any { it.notification.notifier?.id == carl.id } }
    }

    /**
     * Checks the server, not the screen: after the mark-all button, every notification whose
     * recipient is Ann must be seen.
     */
    @Test
    fun markAllSeen() {
        val (ann, _, _) = openListWithBobsFollow()
        tapCompose(app.getString(R.string.notifications_mark_all_as_read))
        waitUntil("all seen on the server") { server.store.notifications.filter { it.recipientId == ann.id }.all { it.seen } }
    }

    /**
     * The row is found by the new-follow text and the last node saying it is tapped; the test then
     * needs both Bob's profile screen and Ann's single notification marked seen.
     */
    @Test
    fun tappingOneOpensItsTargetAndMarksItSeen() {
        val (ann, _, activity) = openListWithBobsFollow()
        val text = app.getString(R.string.notifications_content_new_follow)
        waitFor("bob's row") { shows(text) }
        tapShown("\"$text\"") { composeNodes().lastOrNull { it.says(text) } }
        waitUntil("bob's profile") { activity.shows<Profile2Fragment>() }
        waitUntil("seen on the server") { server.store.notifications.single { it.recipientId == ann.id }.seen }
    }

    /**
     * Bob reacts to Ann's post through post-actions with reaction 1; the row must show the
     * reaction text, and tapping it must open the publication showing the post's text.
     */
    @Test
    fun aReactionToAPublicationShowsItsTextAndOpensThePublication() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val postId = postBy(ann, "Ann's day out")
        post("post-actions", bob.token, "post_id" to "$postId", "action" to "reaction", "reaction" to "1")
        val activity = launch("tordero:/notifications").get()
        val text = app.getString(R.string.notifications_content_publication_reaction)
        waitFor("the reaction's row with its text") { activity.shows<NotificationsFragment>() && shows(text) }
        tapShown("\"$text\"") { composeNodes().lastOrNull { it.says(text) } }
        waitFor("the publication") { activity.shows<Publication2Fragment>() && shows("Ann's day out") }
    }

    /**
     * The expected row reads Bob's display name, "Bob Test", then a space and the tag string.
     */
    @Test
    fun aMentionInAPublicationReadsAsOne() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val postId = postBy(bob, "Out with @${ann.username}")
        // What the server keeps for Ann when Bob mentions her in his publication.
        server.store.notifications += Notification(server.store.nextId(), ann.id, bob.id, "post_mention", "mentioned you in a post", postId = postId)
        val activity = launch("tordero:/notifications").get()
        val text = "Bob Test ${app.getString(R.string.notifications_content_publication_tag)}"
        waitFor("the mention's row") { activity.shows<NotificationsFragment>() && shows(text) }
    }

    /**
     * Makes a comment by Bob on Ann's post, a comment by Ann, then Bob's reply to hers; the rows
     * must read plain comment and reply texts. Back then leaves the list for the feed, and the
     * shorts nav item must show the Shorts tab.
     */
    @Test
    fun commentAndReplyRowsAndTheTabsReadPlainWords() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val postId = postBy(ann, "Ann's day out")
        post("comments-add", bob.token, "post_id" to "$postId", "text" to "Lovely view")
        post("comments-add", ann.token, "post_id" to "$postId", "text" to "Thanks")
        // The last comment in the store written by Ann, so Bob replies to hers and not to his own.
        val annsComment = server.store.comments.values.last { it.authorId == ann.id }.id
        post("comments-reply-add", bob.token, "comment_id" to "$annsComment", "text" to "Any time")
        val activity = launch("tordero:/notifications").get()
        waitFor("both rows") { activity.shows<NotificationsFragment>() && shows("Bob Test commented: Lovely view") && shows("Bob Test replied: Any time") }
        activity.onBackPressed()
        waitFor("the feed tab") { shownTexts().contains("Feed") }
        activity.findViewById<View>(R.id.main_navigation_umma_shorts).tap()
        waitFor("the shorts tab") { shownTexts().contains("Shorts") }
    }

    /**
     * The follow button is found by its text on Bob's row; success is read from the server's
     * follows: Ann now follows Bob.
     */
    @Test
    fun followBackFromTheList() {
        val (ann, bob, _) = openListWithBobsFollow()
        tapCompose(app.getString(R.string.profile_options_follow))
        waitUntil("ann follows bob on the server") { server.store.follows(ann.id, bob.id) }
    }

    /**
     * Reaches notification settings through the list's top-bar end button, switches e-mails for
     * new followers off and saves; the user's field e_followed must then be 0.
     */
    @Test
    fun emailNotificationSettingsFromTheList() {
        val (ann, _, activity) = openListWithBobsFollow()
        tapTopBarEnd() // the settings icon
        waitFor("the settings") { activity.shows<NotificationSettingsFragment>() }
        pickSetting(app.getString(R.string.notification_settings_section_label_new_followers), app.getString(R.string.notification_settings_binary_setting_off))
        tapCompose(app.getString(R.string.general_settings_save))
        waitUntil("e-mails for new followers off on the server") { server.store.users[ann.id]!!.fields["e_followed"] == "0" }
    }

    /**
     * Watches the feed view model's unseen count directly: 0 after a second of settling, 1 after
     * Bob's follow and still 1 half a second later, then 0 once all are marked seen from the list
     * the bell opens.
     */
    @Test
    fun unreadBadgeShowsANewNotificationAndClearsWhenAllSeen() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val activity = launch().get()
        waitUntil("the news feed") { activity.shows<NewsFeedFragment>() }
        val feed = activity.fragments().filterIsInstance<NewsFeedFragment>().first().viewModel
        val badge = feed.unseenNotificationsCountState
        settle(1_000)
        assertEquals(0, badge.value)
        post("follow-user", bob.token, "user_id" to ann.id.toString())
        waitUntil("the badge shows 1") { badge.value == 1 }
        // Waits again after reaching 1, so a second count of the same notification would show as 2
        // before the assertion.
        settle(500)
        assertEquals(1, badge.value)
        tapTopBarEnd() // the bell
        waitUntil("the loaded list") { activity.shows<NotificationsFragment>() && activity.items().isNotEmpty() }
        tapCompose(app.getString(R.string.notifications_mark_all_as_read))
        waitUntil("the badge cleared") { badge.value == 0 }
    }
}
