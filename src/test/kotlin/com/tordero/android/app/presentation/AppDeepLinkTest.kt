/*
 * Checks that links given to AppActivity land on the matching screen, whether they come at launch
 * or later through onNewIntent on a running activity. Each test first seeds the stub server's
 * store with users, posts, comments, messages or shorts, then launches with a link and polls with
 * waitUntil or waitFor until the expected fragment is resumed and its text is shown. Links the app
 * does not route are checked through Robolectric's shadow application. The next started activity
 * must be a chooser whose wrapped intent carries the original link. The two tests that raise a
 * server version code put it back to 0 in finally, whatever the outcome.
 */
package com.tordero.android.app.presentation

import android.content.Intent
import android.net.Uri
import com.tordero.android.AppTest
import com.tordero.android.R
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tordero.android.auth.presentation.reset_password.ResetPasswordFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.notifications.presentation.NotificationsFragment
import com.tordero.android.settings.presentation.about_us.CompanyAndLegalInfoFragment
import com.tordero.android.settings.presentation.sessions_manager.SessionsManagerFragment
import com.tordero.android.umma_shorts.presentation.short_videos.ShortVideosFragment
import com.tordero.android.updates.presentation.UpdateFragment
import com.tordero.android.user.presentation.profile.Profile2Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stub.server.Message
import stub.server.Short

/** Links opened into the running or starting app go through DeepLinkHandlerChain to their screen. */
class AppDeepLinkTest : AppTest() {


    @Test
    fun notificationsLinkOpensTheListOnStartAndFromANewIntent() {
        // The link is given at launch, so this half covers the cold-start path.
        signedInUser()
        val cold = launch("tordero:/notifications")
        waitUntil("notifications on start") { cold.get().shows<NotificationsFragment>() }
        // The first activity is fully torn down so that the second half checks a separate activity
        // instance.
        cold.pause().stop().destroy()

        // A tapped push while the app runs arrives through onNewIntent.
        val controller = launch()
        waitUntil("the main tabs") { controller.get().shows<MainTabNavigationControllerFragment>() }
        // ActivityController.newIntent delivers the intent to the activity that is already
        // resumed, as a tapped push would.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tordero:/notifications")))
        waitUntil("notifications from a new intent") { controller.get().shows<NotificationsFragment>() }
    }

    @Test
    fun postLinkOpensThePublication() {
        val ann = signedInUser()
        post("new_post", ann.token, "postText" to "Hello from the start")
        // The id is read back from the store as the newest post whose author is ann; last throws
        // if she has none.
        val postId = server.store.posts.values.last { it.authorId == ann.id }.id
        val activity = launch("https://tordero.com/post/$postId").get()
        waitUntil("the publication") { activity.shows<Publication2Fragment>() }
    }

    @Test
    fun privacyPolicyLinkOpensThePolicy() {
        val activity = launch("https://tordero.com/terms/privacy-policy").get()
        waitUntil("the privacy policy") {
            // The fragment type alone does not show which section is open, so the policy title
            // must also be on screen.
            activity.shows<CompanyAndLegalInfoFragment>() && shows(app.getString(R.string.settings_policy_title))
        }
    }

    @Test
    fun profileLinkOpensTheUsersProfile() {
        signedInUser()
        val bob = signUp("Bob")
        // A single path segment after the host is read as a username.
        val activity = launch("https://tordero.com/${bob.username}").get()
        waitUntil("bob's profile") { activity.shows<Profile2Fragment>() }
    }

    @Test
    fun unknownLinkGoesToTheBrowser() {
        val link = "https://tordero.com/some/unknown/page"
        launch(link)
        // nextStartedActivity removes each intent it returns, so the loop keeps the first one that
        // is not null.
        var started: Intent? = null
        waitUntil("a browser activity started") {
            started = shadowOf(app).nextStartedActivity
            started != null
        }
        // The app wraps the link in a chooser; the wrapped VIEW intent must carry the unchanged
        // link.
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        // The String-only getParcelableExtra overload is deprecated from API 33; the suppression
        // covers only the next statement.
        @Suppress("DEPRECATION")
        assertEquals(link, started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString())
    }

    /** The link of the browser chooser the app starts for [link]. */
    private fun linkOpenedInTheBrowser(link: String): String {
        // Repeats the checks from unknownLinkGoesToTheBrowser but returns the link, so callers can
        // compare it.
        launch(link)
        var started: Intent? = null
        waitUntil("a browser activity for $link") {
            started = shadowOf(app).nextStartedActivity
            started != null
        }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        @Suppress("DEPRECATION")
        return started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString()
    }

    /** Taps the Compose element showing [text] in any window (its nearest clickable parent). */
    private fun tap(text: String) {
        // Takes the last node whose text list holds exactly text and throws if none matches.
        var node: SemanticsNode? = composeNodes().last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Climbs to the nearest ancestor that has OnClick; if none has it, node ends up null and
        // the next line throws.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Gives the click's effects 300 ms to run before the caller checks anything.
        settle(300)
    }

    @Test
    fun chatLinkOpensTheChatWithItsHistory() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        // The message from bob to ann is written straight into the store under its lock, the same
        // lock that short() takes below.
        synchronized(server.store) { server.store.messages += Message(server.store.nextId(), bob.id, ann.id, "See you at noon") }
        // The image parameter is deliberately left empty; the other three parameters name the chat
        // partner.
        val activity = launch("tordero:/messenger?id=${bob.id}&name=Bob&type=user&image=").get()
        // ChatFragment is matched by simple name, and the seeded text must appear as history.
        waitFor("bob's chat") { activity.fragments().any { it.javaClass.simpleName == "ChatFragment" && it.isResumed } && shows("See you at noon") }
    }

    @Test
    fun passwordResetLinkOpensTheNewPasswordScreenSignedOut() {
        // No user is signed in, so the reset screen has to open from the signed-out state.
        val activity = launch("https://tordero.com/index.php?link1=reset-password&code=123456").get()
        waitUntil("the new password screen") { activity.shows<ResetPasswordFragment>() }
    }

    @Test
    fun contactUsAndUnsupportedSectionsOpenInTheBrowser() {
        // Both are single path segments, which the profile handler would otherwise take for a username.
        assertEquals("https://tordero.com/contact-us", linkOpenedInTheBrowser("https://tordero.com/contact-us"))
        // The trailing slash must survive into the browser link unchanged.
        assertEquals("https://tordero.com/albums/", linkOpenedInTheBrowser("https://tordero.com/albums/"))
    }

    @Test
    fun commentLinkOpensThePublicationWithItsComments() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        post("new_post", ann.token, "postText" to "Comment on this")
        val postId = server.store.posts.values.last { it.authorId == ann.id }.id
        post("comments-add", bob.token, "post_id" to "$postId", "text" to "Bob was here")
        val commentId = server.store.comments.values.last { it.authorId == bob.id }.id
        // ref and type are joined with & inside the path, not as a ?-query.
        val activity = launch("https://tordero.com/post/$postId&ref=$commentId&type=comment").get()
        // drawWindows runs before each check, and the comment's text must be visible together with
        // the publication.
        waitUntil("the publication with bob's comment") { drawWindows(); activity.shows<Publication2Fragment>() && shows("Bob was here") }
    }

    @Test
    fun sessionsLinkOpensTheSessionsManager() {
        signedInUser()
        val activity = launch("https://tordero.com/setting/manage-sessions").get()
        waitUntil("the sessions manager") { activity.shows<SessionsManagerFragment>() }
    }

    @Test
    fun softUpdateIsOfferedAndCanBePutOff() {
        signedInUser()
        // Int.MAX_VALUE makes any installed version older than the latest, so an update is
        // offered.
        server.latestVersionCode = Int.MAX_VALUE
        try {
            val activity = launch().get()
            waitUntil("the soft update offer with its changelog") {
                // All three must hold: the dialog, its soft-update title and the changelog text
                // the server sends.
                activity.dialog<UpdateFragment>() != null && shows(app.getString(R.string.app_soft_update_title)) && shows("Bug fixes")
            }
            // Putting the update off must close the dialog and leave the main tabs showing.
            tap("Later")
            waitUntil("the offer closed") { activity.dialog<UpdateFragment>() == null && activity.shows<MainTabNavigationControllerFragment>() }
        } finally {
            // Restored even when an assertion fails.
            server.latestVersionCode = 0
        }
    }

    @Test
    fun shortVideoLinkWhileTheAppRunsPlaysAndShowsTheLinkedShort() {
        signedInUser()
        val bob = signUp("Bob")
        // The file name is the text's length: "The linked short" has 16 characters and gives
        // files/16.mp4, while "A newer short" has 13 and gives files/13.mp4, so the two shorts get
        // different URLs.
        fun short(text: String) = synchronized(server.store) {
            Short(server.store.nextId(), bob.id, "${server.baseUrl}/files/${text.length}.mp4", "", text).also { server.store.shorts[it.id] = it }
        }
        val linked = short("The linked short")
        // Created after the linked short with a higher id, so the screen cannot pass by simply
        // showing the newest short.
        val newer = short("A newer short")
        val controller = launch()
        waitUntil("the main tabs") { controller.get().shows<MainTabNavigationControllerFragment>() }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://tordero.com/short-videos&id=${linked.id}")))
        // The newer short must not be on screen, which shows the feed opened at the linked one.
        waitFor("the linked short on screen") { controller.get().shows<ShortVideosFragment>() && shows("The linked short") && !shows("A newer short") }
        // The store holds this same Short object, so the server's view count shows up on linked
        // directly.
        waitUntil("its view counted") { linked.views == 1 }
        // Only the linked short may be counted as viewed.
        assertEquals(0, newer.views)
    }
}
