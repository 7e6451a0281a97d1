// Stand-in for me.aartikov.alligator.AndroidNavigator (Alligator navigation library, not served here):
// runs navigation commands on the bound NavigationContext; commands given while no context is bound
// wait and run, in order, when the next one is bound.
package me.aartikov.alligator

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.exceptions.MissingScreenSwitcherException
import me.aartikov.alligator.navigationfactories.Destination
import me.aartikov.alligator.navigationfactories.NavigationFactory
import me.aartikov.alligator.navigators.runPending

open class AndroidNavigator(val navigationFactory: NavigationFactory) {

    val screenResolver = ScreenResolver()

    var navigationContext: NavigationContext? = null
        private set

    private val pendingCommands = ArrayDeque<(NavigationContext) -> Unit>()
    private var executing = false

    fun bind(navigationContext: NavigationContext) {
        this.navigationContext = navigationContext
        executePendingCommands()
    }

    fun unbind(activity: Activity) {
        if (navigationContext?.activity === activity) navigationContext = null
    }

    fun goForward(screen: Screen, animationData: AnimationData? = null) = execute { context ->
        open(context, screen, TransitionType.FORWARD, animationData)
    }

    fun replace(screen: Screen, animationData: AnimationData? = null) = execute { context ->
        open(context, screen, TransitionType.REPLACE, animationData)
    }

    fun reset(screen: Screen, animationData: AnimationData? = null) = execute { context ->
        open(context, screen, TransitionType.RESET, animationData)
    }

    /**
     * Pops the top screen or dialog of the bound container; with nothing left there, leaves the
     * container: a dialog holding it is dismissed, a fragment holding it is popped from its own
     * parent's back stack, and at the activity's own level the activity finishes.
     */
    fun goBack(animationData: AnimationData? = null) = execute { context ->
        val fragmentNavigator = context.fragmentNavigator
        if (fragmentNavigator.canGoBack()) {
            fragmentNavigator.goBack(null, animationData)
        } else {
            leaveContainer(context)
        }
    }

    /** Shows a sibling (tab) screen through the bound context's screen switcher. */
    fun switchTo(screen: Screen, animationData: AnimationData? = null) = execute { context ->
        val screenSwitcher = context.screenSwitcher ?: throw MissingScreenSwitcherException()
        val screenFrom = screenSwitcher.currentScreen
        screenSwitcher.switchTo(screen, animationData)
        context.screenSwitchingListener?.onScreenSwitched(screenFrom, screen)
    }

    private fun execute(command: (NavigationContext) -> Unit) {
        pendingCommands.addLast(command)
        executePendingCommands()
    }

    /** A command that binds another context (a controller opening) makes the next ones run there. */
    private fun executePendingCommands() {
        if (executing) return
        executing = true
        try {
            while (true) {
                val context = navigationContext ?: break
                val command = pendingCommands.removeFirstOrNull() ?: break
                command(context)
            }
        } finally {
            executing = false
        }
    }

    private fun open(context: NavigationContext, screen: Screen, type: TransitionType, animationData: AnimationData?) {
        val fragmentNavigator = context.fragmentNavigator
        when (val destination = navigationFactory.getDestination(screen.javaClass)) {
            is Destination.ForFragment -> {
                val fragment = destination.createFragment(screen)
                when (type) {
                    TransitionType.REPLACE -> fragmentNavigator.replace(screen, fragment, animationData)
                    TransitionType.RESET -> fragmentNavigator.reset(screen, fragment, animationData)
                    else -> fragmentNavigator.goForward(screen, fragment, animationData)
                }
            }
            is Destination.ForDialogFragment ->
                fragmentNavigator.showDialog(screen, destination.createDialogFragment(screen))
            is Destination.ForActivity -> {
                val activity = context.activity
                val intent = destination.createIntent(activity, screen)
                if (type == TransitionType.RESET) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                val screenClassFrom = fragmentNavigator.currentScreenClass
                activity.startActivity(intent)
                if (type == TransitionType.REPLACE) activity.finish()
                fragmentNavigator.animation(type, DestinationType.ACTIVITY, screenClassFrom, screen.javaClass, animationData)
                    .applyToActivity(activity)
                fragmentNavigator.notify(type, DestinationType.ACTIVITY, screenClassFrom, screen.javaClass)
            }
            null -> throw IllegalArgumentException("${screen.javaClass.name} is not registered in the navigation factory")
        }
    }

    private fun leaveContainer(context: NavigationContext) {
        val activityFragmentManager = context.activity.supportFragmentManager
        var fragmentManager = context.fragmentNavigator.fragmentManager
        while (fragmentManager !== activityFragmentManager) {
            val host = findHost(activityFragmentManager, fragmentManager) ?: return
            if (host is DialogFragment) {
                // Gone at once, so the commands after this one wait for the context bound after it.
                val hostFragmentManager = host.parentFragmentManager
                host.dismiss()
                hostFragmentManager.runPending()
                context.fragmentNavigator.notify(TransitionType.BACK, DestinationType.DIALOG, screenOf(host)?.javaClass, null)
                return
            }
            fragmentManager = host.parentFragmentManager
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                fragmentManager.runPending()
                return
            }
        }
        context.activity.finish()
        context.fragmentNavigator.notify(TransitionType.BACK, DestinationType.ACTIVITY, null, null)
    }

    /** The fragment whose child fragment manager is [target], searched from [fragmentManager] down. */
    private fun findHost(fragmentManager: FragmentManager, target: FragmentManager): Fragment? {
        for (fragment in fragmentManager.fragments) {
            if (fragment.childFragmentManager === target) return fragment
            findHost(fragment.childFragmentManager, target)?.let { return it }
        }
        return null
    }
}
