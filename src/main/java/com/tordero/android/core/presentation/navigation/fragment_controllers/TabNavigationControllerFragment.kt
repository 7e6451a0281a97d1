package com.tordero.android.core.presentation.navigation.fragment_controllers

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.tordero.android.core.presentation.extension.requireNavigationContextChanger
import com.tordero.android.core.presentation.navigation.controllers.TabNavigationControllerContract
import com.tordero.android.core.presentation.navigation.controllers.TabScreen
import com.tordero.android.core.presentation.navigation.global.GlobalNavigator
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.Screen
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.TransitionAnimation
import me.aartikov.alligator.screenswitchers.FragmentScreenSwitcher
import me.aartikov.alligator.screenswitchers.ScreenSwitcher

/**
 * Tabs in one container: one fragment per [TabScreen] of its [TabNavigationControllerScreen], switched by menu
 * item id (the tab's idTab); the first tab is shown when the controller is first started.
 */
abstract class TabNavigationControllerFragment(@LayoutRes layoutRes: Int) :
    Fragment(layoutRes), TabNavigationControllerContract, FragmentScreenSwitcher.AnimationProvider {

    private val navigator: AndroidNavigator get() = GlobalNavigator

    private val controllerScreen: TabNavigationControllerScreen
        get() = navigator.screenResolver.getScreen(this)

    private val tabScreens: List<TabScreen>
        get() = controllerScreen.run { listOfNotNull(screen1, screen2, screen3, screen4, screen5) }

    val menuId: Int get() = controllerScreen.menuId

    override val screenSwitcher: ScreenSwitcher by lazy {
        FragmentScreenSwitcher(navigator.navigationFactory, childFragmentManager, containerId, this)
    }

    /** Set on first creation; the first tab is shown once the view (and the subclass's tab bar) is set up. */
    private var showFirstTab = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFirstTab = savedInstanceState == null
    }

    override fun onStart() {
        super.onStart()
        if (showFirstTab) {
            showFirstTab = false
            tabScreens.firstOrNull()?.let(::switchTo)
        }
    }

    /** Shows the tab whose idTab is the selected item's id. */
    fun onItemSelected(item: MenuItem) {
        tabScreens.firstOrNull { it.idTab == item.itemId }?.let(::switchTo)
    }

    override fun onSwitchScreen(screenFrom: Screen?, screenTo: Screen) {
        if (screenTo is TabScreen) onSwitchScreen(screenFrom as? TabScreen, screenTo)
    }

    override fun getAnimation(screenFrom: Screen, screenTo: Screen, animationData: AnimationData?): TransitionAnimation =
        TransitionAnimation.DEFAULT

    /** Up from any tab but the first goes back to the first tab. */
    override fun canGoBack(): Boolean = screenSwitcher.currentScreen.let { it != null && it != tabScreens.firstOrNull() }

    override fun onNavigationUp(animationData: AnimationData?) {
        tabScreens.firstOrNull()?.let { switchTo(it, animationData) }
    }

    private fun switchTo(screen: TabScreen, animationData: AnimationData? = null) {
        requireNavigationContextChanger().setNavigationContext(this)
        navigator.switchTo(screen, animationData)
    }
}
