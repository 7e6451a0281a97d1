// Stand-in for me.aartikov.alligator.NavigationContext (Alligator navigation library, not served
// here): what the navigator works on while bound: the activity, the fragment container with its back
// stack, an optional tab screen switcher, listeners and the animation provider.
package me.aartikov.alligator

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import me.aartikov.alligator.animations.providers.TransitionAnimationProvider
import me.aartikov.alligator.navigationfactories.NavigationFactory
import me.aartikov.alligator.navigators.FragmentNavigator
import me.aartikov.alligator.screenswitchers.ScreenSwitcher

class NavigationContext private constructor(
    val activity: FragmentActivity,
    val navigationFactory: NavigationFactory,
    val fragmentNavigator: FragmentNavigator,
    val screenSwitcher: ScreenSwitcher?,
    internal val transitionListener: TransitionListener?,
    internal val screenSwitchingListener: ScreenSwitchingListener?
) {

    fun interface TransitionListener {
        fun onScreenTransition(
            transitionType: TransitionType,
            destinationType: DestinationType,
            screenClassFrom: Class<out Screen>?,
            screenClassTo: Class<out Screen>?
        )
    }

    fun interface ScreenSwitchingListener {
        fun onScreenSwitched(screenFrom: Screen?, screenTo: Screen)
    }

    class Builder(
        private val activity: FragmentActivity,
        private val navigationFactory: NavigationFactory
    ) {
        private var fragmentManager: FragmentManager? = null
        private var containerId = 0
        private var screenSwitcher: ScreenSwitcher? = null
        private var transitionListener: TransitionListener? = null
        private var screenSwitchingListener: ScreenSwitchingListener? = null
        private var transitionAnimationProvider: TransitionAnimationProvider? = null

        /** Fragment screens go into [containerId]; dialogs are shown on the same fragment manager. */
        fun fragmentNavigation(fragmentManager: FragmentManager, containerId: Int) = apply {
            this.fragmentManager = fragmentManager
            this.containerId = containerId
        }

        fun screenSwitcher(screenSwitcher: ScreenSwitcher) = apply { this.screenSwitcher = screenSwitcher }

        fun transitionListener(listener: TransitionListener) = apply { transitionListener = listener }

        fun screenSwitchingListener(listener: ScreenSwitchingListener) = apply { screenSwitchingListener = listener }

        fun transitionAnimationProvider(provider: TransitionAnimationProvider) = apply {
            transitionAnimationProvider = provider
        }

        /** Without fragmentNavigation, dialogs use the activity's fragment manager and fragment screens fail. */
        fun build() = NavigationContext(
            activity,
            navigationFactory,
            FragmentNavigator(
                fragmentManager ?: activity.supportFragmentManager,
                containerId,
                transitionListener,
                transitionAnimationProvider
            ),
            screenSwitcher,
            transitionListener,
            screenSwitchingListener
        )
    }
}
