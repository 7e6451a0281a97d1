/*
 * Drives the app's start from launch: the first screen for a new user and for a signed-in one, the
 * forced sign-out after a 401, the forced update dialog, the one-time language upload, and theme
 * switches that recreate the activity. Each test sets state through AuthPref, LanguageHelper or
 * the stub server's fields, launches AppActivity and polls until the expected screen or server
 * value appears. Native graphics mode lets the sign-in test save a real screenshot. Version fields
 * raised on the server are reset to 0 in finally.
 */
package com.tordero.android.app.presentation

import androidx.appcompat.app.AppCompatDelegate
import android.content.res.Configuration
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.auth.data.pref.AuthPref
import com.tordero.android.auth.presentation.sign_in_email.SignInEmailFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.core.presentation.util.AppTheme
import com.tordero.android.core.presentation.util.Language
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.core.presentation.util.ThemeHelper
import com.tordero.android.updates.presentation.UpdateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode

/** The start: App from the manifest and AppActivity as the launcher, against stubs/server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {

    /**
     * True only when a resumed main-tab fragment has a bottom bar with exactly four items; any
     * missing view in the null chain gives false.
     */
    private fun AppActivity.showsMainTabs(): Boolean {
        val tabs = fragments().filterIsInstance<MainTabNavigationControllerFragment>().firstOrNull { it.isResumed }
        return tabs?.view?.findViewById<BottomNavigationView>(R.id.main_tab_controller)?.menu?.size() == 4
    }

    @Test
    fun bootShowsSignInToANewUser() {
        val activity = launch().get()
        waitUntil("the sign-in screen") { activity.shows<SignInEmailFragment>() && shows(app.getString(R.string.sign_in_email_title)) }
        screenshot(activity, "start-sign-in")
    }

    @Test
    fun signedInUserStartsOnTheFourMainTabs() {
        signedInUser()
        val activity = launch().get()
        waitUntil("the main tabs") { activity.showsMainTabs() }
        // The sign-in screen must not also be resumed behind the tabs.
        assertTrue(activity.fragments().none { it is SignInEmailFragment && it.isResumed })
    }

    @Test
    fun answer401ForcesSignOut() {
        // Stored credentials the server does not recognise; its 401 answer must clear them.
        AuthPref.idUser = 1
        AuthPref.accessToken = "not-a-token-of-the-server"
        val activity = launch().get()
        waitUntil("the sign-in screen after a 401") { activity.shows<SignInEmailFragment>() }
        // Sign-out resets the token to an empty string and the user id to -1.
        assertEquals("", AuthPref.accessToken)
        assertEquals(-1L, AuthPref.idUser)
    }

    @Test
    fun forceUpdateFromTheServerOpensTheUpdateDialog() {
        signedInUser()
        // Any installed version falls below this minimum, so the update is forced.
        server.minVersionCode = Int.MAX_VALUE
        try {
            val activity = launch().get()
            waitUntil("the update dialog") {
                activity.dialog<UpdateFragment>() != null && shows(app.getString(R.string.app_force_update_title))
            }
        } finally {
            // Restored even when the wait times out.
            server.minVersionCode = 0
        }
    }

    @Test
    fun languageIsSentToTheServerOnce() {
        val user = signedInUser()
        // Clearing the flag makes this start send the selected language, which the server stores
        // as "russian".
        LanguageHelper.LanguagePrefs.isInitialRemoteLanguageUpdateFulfilled = false
        LanguageHelper.selectedLanguage = Language.Russian
        val first = launch()
        waitUntil("the language on the server", timeoutMs = 30_000) { server.store.users[user.id]!!.fields["language"] == "russian" }
        waitUntil("the update marked done") { LanguageHelper.LanguagePrefs.isInitialRemoteLanguageUpdateFulfilled }

        // A later start sends nothing: the server keeps what it was given since.
        server.store.users[user.id]!!.fields["language"] = "english"
        first.pause().stop().destroy()
        val activity = launch().get()
        waitUntil("the main tabs") { activity.showsMainTabs() }
        // Leaves two seconds for a late upload to reach the server before the value is checked.
        settle(2_000)
        assertEquals("english", server.store.users[user.id]!!.fields["language"])
    }

    @Test
    fun themeSwitchRecreatesTheActivityInTheChosenMode() {
        // Robolectric's recreate() focuses the new window before a paused Choreographer has laid it out.
        ShadowChoreographer.setPaused(false)
        val controller = launch()
        // Each theme is paired with the default night mode AppCompatDelegate must report after
        // switching; the loop runs Night, then Light, then System.
        listOf(
            AppTheme.Night to AppCompatDelegate.MODE_NIGHT_YES,
            AppTheme.Light to AppCompatDelegate.MODE_NIGHT_NO,
            AppTheme.System to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        ).forEach { (theme, mode) ->
            val before = controller.get()
            ThemeHelper.switchOn(theme)
            // The identity check ensures a new activity instance, not just the same one still
            // showing sign-in.
            waitUntil("the activity recreated for $theme") { controller.get() !== before && controller.get().shows<SignInEmailFragment>() }
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            // uiMode is masked to its night bits; System is not checked because its result depends
            // on the device's configuration.
            val night = controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (theme == AppTheme.Night) assertEquals(Configuration.UI_MODE_NIGHT_YES, night)
            if (theme == AppTheme.Light) assertEquals(Configuration.UI_MODE_NIGHT_NO, night)
        }
    }
}
