package com.tordero.android.app.presentation

import android.content.Intent
import android.net.Uri
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.auth.presentation.reset_password.ResetPasswordFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.notifications.presentation.NotificationsFragment
import com.tordero.android.settings.presentation.about_us.CompanyAndLegalInfoFragment
import com.tordero.android.settings.presentation.sessions_manager.SessionsManagerFragment
import com.tordero.android.user.presentation.profile.Profile2Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Links opened into the running or starting app go through DeepLinkHandlerChain to their screen. */
class AppDeepLinkTest : AppTest() {

    @Test
    fun notificationsLinkOpensTheListOnStartAndFromANewIntent() {
        signedInUser()
        val cold = launch("tordero:/notifications")
        waitUntil("notifications on start") { cold.get().shows<NotificationsFragment>() }
        cold.pause().stop().destroy()

        // A tapped push while the app runs arrives through onNewIntent.
        val controller = launch()
        waitUntil("the main tabs") { controller.get().shows<MainTabNavigationControllerFragment>() }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tordero:/notifications")))
        waitUntil("notifications from a new intent") { controller.get().shows<NotificationsFragment>() }
    }

    @Test
    fun postLinkOpensThePublication() {
        val ann = signedInUser()
        post("new_post", ann.token, "postText" to "Hello from the start")
        val postId = server.store.posts.values.last { it.authorId == ann.id }.id
        val activity = launch("https://tordero.com/post/$postId").get()
        waitUntil("the publication") { activity.shows<Publication2Fragment>() }
    }

    @Test
    fun privacyPolicyLinkOpensThePolicy() {
        val activity = launch("https://tordero.com/terms/privacy-policy").get()
        waitUntil("the privacy policy") {
            activity.shows<CompanyAndLegalInfoFragment>() && shows(app.getString(R.string.settings_policy_title))
        }
    }

    @Test
    fun profileLinkOpensTheUsersProfile() {
        signedInUser()
        val bob = signUp("Bob")
        val activity = launch("https://tordero.com/${bob.username}").get()
        waitUntil("bob's profile") { activity.shows<Profile2Fragment>() }
    }

    @Test
    fun unknownLinkGoesToTheBrowser() {
        val link = "https://tordero.com/some/unknown/page"
        launch(link)
        var started: Intent? = null
        waitUntil("a browser activity started") {
            started = shadowOf(app).nextStartedActivity
            started != null
        }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        @Suppress("DEPRECATION")
        assertEquals(link, started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString())
    }

    /** The link of the browser chooser the app starts for [link]. */
    private fun linkOpenedInTheBrowser(link: String): String {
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

    @Test
    fun passwordResetLinkOpensTheNewPasswordScreenSignedOut() {
        val activity = launch("https://tordero.com/index.php?link1=reset-password&code=123456").get()
        waitUntil("the new password screen") { activity.shows<ResetPasswordFragment>() }
    }

    @Test
    fun contactUsAndUnsupportedSectionsOpenInTheBrowser() {
        // Both are single path segments, which the profile handler would otherwise take for a username.
        assertEquals("https://tordero.com/contact-us", linkOpenedInTheBrowser("https://tordero.com/contact-us"))
        assertEquals("https://tordero.com/albums/", linkOpenedInTheBrowser("https://tordero.com/albums/"))
    }

    @Test
    fun sessionsLinkOpensTheSessionsManager() {
        signedInUser()
        val activity = launch("https://tordero.com/setting/manage-sessions").get()
        waitUntil("the sessions manager") { activity.shows<SessionsManagerFragment>() }
    }
}
