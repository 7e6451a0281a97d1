package com.tordero.android.core.presentation.navigation.fragment_controllers

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.requireNavigationContextChanger
import com.tordero.android.core.presentation.navigation.controllers.NavigationControllerContract
import com.tordero.android.core.presentation.navigation.global.GlobalNavigator
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResolver
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.navigators.FragmentNavigator

/**
 * A navigation stack of its own inside a fragment: the screens of its [NavigationControllerScreen]
 * are opened in its container when it is first created.
 */
open class NavigationControllerFragment : Fragment(R.layout.fragment_container), NavigationControllerContract {

    private val navigator: AndroidNavigator
        get() = GlobalNavigator

    private val fragmentNavigator: FragmentNavigator?
        get() = navigator.navigationContext?.fragmentNavigator

    private val screenResolver: ScreenResolver
        get() = navigator.screenResolver

    override val containerId: Int = R.id.fragment_container

    override fun canGoBack(): Boolean = childFragmentManager.backStackEntryCount > 0

    override fun onNavigationUp(animationData: AnimationData?) {
        // The context is switched first so goBack acts on this controller's stack.
        requireNavigationContextChanger().setNavigationContext(this)
        fragmentNavigator?.goBack(null, animationData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first screen resets the stack, the following ones are pushed on top of it
        if (savedInstanceState == null) {
            val screens = (screenResolver.getScreen<Screen>(this) as? NavigationControllerScreen)?.screens.orEmpty()
            if (screens.isNotEmpty()) {
                requireNavigationContextChanger().setNavigationContext(this)
                screens.forEachIndexed { i, screen ->
                    if (i == 0) navigator.reset(screen) else navigator.goForward(screen)
                }
            }
        }
    }
}
