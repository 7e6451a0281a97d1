/*
 * Checks that switching from the feed tab to the messenger tab replaces the feed, and that back
 * returns to the first tab instead of closing the app.
 */
package com.tordero.android.core.presentation.navigation

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.messenger.presentation.messenger.MessengerFragment
import org.junit.Assert.assertFalse
import org.junit.Test

/** The app's own navigation through the navigation library's stand-in: tab switches and going back. */
class NavigationTest : AppTest() {

    @Test
    fun tabSwitchAndBackReturnToTheFirstTab() {
        signedInUser()
        val activity = launch().get()
        waitUntil("the news feed tab") { activity.shows<MainTabNavigationControllerFragment>() && activity.shows<NewsFeedFragment>() }

        // The messenger item is tapped through the bottom navigation view, as a user would tap it.
        activity.findViewById<BottomNavigationView>(R.id.main_tab_controller).findViewById<View>(R.id.main_navigation_messenger).tap()
        waitUntil("the messenger tab") { activity.shows<MessengerFragment>() }
        assertFalse(activity.shows<NewsFeedFragment>())

        activity.onBackPressed()
        // Both conditions are needed: the feed is back, and the messenger is no longer showing.
        waitUntil("back on the news feed tab") { activity.shows<NewsFeedFragment>() && !activity.shows<MessengerFragment>() }
    }
}
