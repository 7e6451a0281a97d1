package com.tordero.android.notifications

import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.notifications.presentation.NotificationListItem
import com.tordero.android.notifications.presentation.NotificationUiEvent
import com.tordero.android.notifications.presentation.NotificationsFragment
import com.tordero.android.notifications.presentation.NotificationsViewModel
import com.tordero.android.settings.presentation.notifications.NotificationSettingsFragment
import com.tordero.android.settings.presentation.notifications.NotificationSettingsViewModel
import com.tordero.android.user.domain.model.BinaryNotificationSetting
import com.tordero.android.user.domain.model.NotificationSettings
import com.tordero.android.user.presentation.profile.Profile2Fragment
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test

/** Issue 16: notifications reached from the app's start, signed in against stubs/server. */
class NotificationJobsTest : AppTest() {

    private fun AppActivity.notifications(): NotificationsViewModel =
        fragments().filterIsInstance<NotificationsFragment>().first().viewModel

    private fun AppActivity.items(): List<NotificationListItem> =
        notifications().uiState.value.notifications?.values?.flatten().orEmpty()

    /** Ann signed in with a notification from Bob (he followed her), the list open and loaded. */
    private fun openListWithBobsFollow(): Triple<Account, Account, AppActivity> {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        post("follow-user", bob.token, "user_id" to ann.id.toString())
        val activity = launch("tordero:/notifications").get()
        waitUntil("the loaded list") { activity.shows<NotificationsFragment>() && activity.items().isNotEmpty() }
        return Triple(ann, bob, activity)
    }

    @Test
    fun listShowsTheNotification() {
        val (_, bob, activity) = openListWithBobsFollow()
        waitUntil("bob's notification in the list") { activity.items().single().notification.notifier?.id == bob.id }
    }

    @Test
    fun newNotificationArrivesLive() {
        val (ann, _, activity) = openListWithBobsFollow()
        val carl = signUp("Carl")
        post("follow-user", carl.token, "user_id" to ann.id.toString())
        waitUntil("carl's notification without reload") { activity.items().any { it.notification.notifier?.id == carl.id } }
    }

    @Test
    fun markAllSeen() {
        val (ann, _, activity) = openListWithBobsFollow()
        activity.notifications().markAllNotificationsAsRead()
        waitUntil("all seen on the server") { server.store.notifications.filter { it.recipientId == ann.id }.all { it.seen } }
    }

    @Test
    fun tappingOneOpensItsTargetAndMarksItSeen() {
        val (ann, _, activity) = openListWithBobsFollow()
        val item = activity.items().single()
        activity.notifications().uiState.value.eventSink(NotificationUiEvent.NotificationClick(item.notification))
        waitUntil("bob's profile") { activity.shows<Profile2Fragment>() }
        waitUntil("seen on the server") { server.store.notifications.single { it.recipientId == ann.id }.seen }
    }

    @Test
    fun aReactionToAPublicationShowsItsTextAndOpensThePublication() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val postId = postBy(ann, "Ann's day out")
        post("post-actions", bob.token, "post_id" to "$postId", "action" to "reaction", "reaction" to "1")
        val activity = launch("tordero:/notifications").get()
        val text = app.getString(R.string.notifications_content_publication_reaction)
        waitFor("the reaction's row with its text") { activity.shows<NotificationsFragment>() && shows(text) }
        click(text)
        waitFor("the publication") { activity.shows<Publication2Fragment>() && shows("Ann's day out") }
    }

    @Test
    fun commentAndReplyRowsAndTheTabsReadPlainWords() {
        val ann = signedInUser("Ann")
        val bob = signUp("Bob")
        val postId = postBy(ann, "Ann's day out")
        post("comments-add", bob.token, "post_id" to "$postId", "text" to "Lovely view")
        post("comments-add", ann.token, "post_id" to "$postId", "text" to "Thanks")
        val annsComment = server.store.comments.values.last { it.authorId == ann.id }.id
        post("comments-reply-add", bob.token, "comment_id" to "$annsComment", "text" to "Any time")
        val activity = launch("tordero:/notifications").get()
        waitFor("both rows") { activity.shows<NotificationsFragment>() && shows("Bob Test commented: Lovely view") && shows("Bob Test replied: Any time") }
        activity.onBackPressed()
        waitFor("the feed tab") { shownTexts().contains("Feed") }
        activity.findViewById<View>(R.id.main_navigation_umma_shorts).tap()
        waitFor("the shorts tab") { shownTexts().contains("Shorts") }
    }

    @Test
    fun followBackFromTheList() {
        val (ann, bob, activity) = openListWithBobsFollow()
        activity.notifications().uiState.value.eventSink(NotificationUiEvent.FollowClick(activity.items().single()))
        waitUntil("ann follows bob on the server") { server.store.follows(ann.id, bob.id) }
    }

    @Test
    fun emailNotificationSettingsFromTheList() {
        val (ann, _, activity) = openListWithBobsFollow()
        activity.notifications().goToNotificationSettings()
        lateinit var settings: NotificationSettingsViewModel
        waitUntil("the loaded settings") {
            activity.shows<NotificationSettingsFragment>() &&
                activity.fragments().filterIsInstance<NotificationSettingsFragment>().first().viewModel
                    .also { settings = it }.uiState.value.newNotificationSettings != null
        }
        settings.onNotificationSettingOptionSelected(NotificationSettings.Type.NewFollowers, BinaryNotificationSetting.Off)
        settings.saveChanges()
        waitUntil("e-mails for new followers off on the server") { server.store.users[ann.id]!!.fields["e_followed"] == "0" }
    }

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
        settle(500)
        assertEquals(1, badge.value)
        feed.onNotificationsClicked()
        waitUntil("the loaded list") { activity.shows<NotificationsFragment>() && activity.items().isNotEmpty() }
        activity.notifications().markAllNotificationsAsRead()
        waitUntil("the badge cleared") { badge.value == 0 }
    }
}
