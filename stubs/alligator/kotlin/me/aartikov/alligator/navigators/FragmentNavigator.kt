// Stand-in for me.aartikov.alligator.navigators.FragmentNavigator (Alligator navigation library, not
// served here): the fragment transactions of one navigation context: screens replace each other in
// the container on the fragment manager's back stack; dialogs are shown on the same back stack.
// Transactions allow reordering, so a pop and the transaction after it run as one step, as the
// library's own swap does: the screen under a replaced one is not brought back (its view made anew) in between.
package me.aartikov.alligator.navigators

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import me.aartikov.alligator.DestinationType
import me.aartikov.alligator.NavigationContext
import me.aartikov.alligator.Screen
import me.aartikov.alligator.TransitionType
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.TransitionAnimation
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider
import me.aartikov.alligator.screenOf

class FragmentNavigator internal constructor(
    val fragmentManager: FragmentManager,
    val containerId: Int,
    private val transitionListener: NavigationContext.TransitionListener?,
    private val animationProvider: TransitionAnimationProvider?
) {

    /** The screen on top: the last shown dialog, else the fragment in the container. */
    internal val currentScreenClass: Class<out Screen>?
        get() {
            val top = topEntryName()
            val fragment = if (top?.startsWith(DIALOG_PREFIX) == true) {
                fragmentManager.findFragmentByTag(top)
            } else {
                fragmentManager.findFragmentById(containerId)
            }
            return screenOf(fragment)?.javaClass
        }

    fun canGoBack(): Boolean = fragmentManager.backStackEntryCount > 0

    /** Into an empty container (a controller opened without screens) the screen becomes its root. */
    internal fun goForward(screen: Screen, fragment: Fragment, animationData: AnimationData?) {
        val from = currentScreenClass
        val root = fragmentManager.findFragmentById(containerId) == null
        fragmentManager.beginTransaction().setReorderingAllowed(true)
            .animate(TransitionType.FORWARD, from, screen.javaClass, animationData)
            .replace(containerId, fragment)
            .apply { if (!root) addToBackStack(FRAGMENT_PREFIX + screen.javaClass.name) }
            .commitAndRun(fragmentManager)
        notify(TransitionType.FORWARD, DestinationType.FRAGMENT, from, screen.javaClass)
    }

    /** The top screen gives way to the new one at the same depth of the back stack. */
    internal fun replace(screen: Screen, fragment: Fragment, animationData: AnimationData?) {
        val from = currentScreenClass
        val onBackStack = canGoBack()
        if (onBackStack) fragmentManager.popBackStack()
        fragmentManager.beginTransaction().setReorderingAllowed(true)
            .animate(TransitionType.REPLACE, from, screen.javaClass, animationData)
            .replace(containerId, fragment)
            .apply { if (onBackStack) addToBackStack(FRAGMENT_PREFIX + screen.javaClass.name) }
            .commitAndRun(fragmentManager)
        notify(TransitionType.REPLACE, DestinationType.FRAGMENT, from, screen.javaClass)
    }

    /** The whole back stack (dialogs too) is dropped and the screen becomes the container's root. */
    internal fun reset(screen: Screen, fragment: Fragment, animationData: AnimationData?) {
        val from = currentScreenClass
        if (canGoBack()) fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction().setReorderingAllowed(true)
            .animate(TransitionType.RESET, from, screen.javaClass, animationData)
            .replace(containerId, fragment)
            .commitAndRun(fragmentManager)
        notify(TransitionType.RESET, DestinationType.FRAGMENT, from, screen.javaClass)
    }

    internal fun showDialog(screen: Screen, dialogFragment: DialogFragment) {
        val from = currentScreenClass
        val tag = DIALOG_PREFIX + screen.javaClass.name
        dialogFragment.show(fragmentManager.beginTransaction().setReorderingAllowed(true).addToBackStack(tag), tag)
        fragmentManager.runPending()
        notify(TransitionType.FORWARD, DestinationType.DIALOG, from, screen.javaClass)
    }

    /**
     * Pops the top screen or dialog; with [screenClassTo], pops down to the newest entry showing
     * that screen (the root if none). Back animations are the ones set when the screens were opened.
     */
    fun goBack(screenClassTo: Class<out Screen>?, animationData: AnimationData?) {
        if (!canGoBack()) return
        val from = currentScreenClass
        val destinationType =
            if (topEntryName()?.startsWith(DIALOG_PREFIX) == true) DestinationType.DIALOG else DestinationType.FRAGMENT
        if (screenClassTo == null) {
            fragmentManager.popBackStack()
        } else {
            val keep = (fragmentManager.backStackEntryCount - 1 downTo 0)
                .map { fragmentManager.getBackStackEntryAt(it) }
                .firstOrNull { it.name?.substringAfter(':') == screenClassTo.name }
            if (keep != null) {
                fragmentManager.popBackStack(keep.id, 0)
            } else {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
        fragmentManager.runPending()
        notify(TransitionType.BACK, destinationType, from, currentScreenClass)
    }

    internal fun notify(
        transitionType: TransitionType,
        destinationType: DestinationType,
        from: Class<out Screen>?,
        to: Class<out Screen>?
    ) {
        transitionListener?.onScreenTransition(transitionType, destinationType, from, to)
    }

    internal fun animation(
        transitionType: TransitionType,
        destinationType: DestinationType,
        from: Class<out Screen>?,
        to: Class<out Screen>?,
        animationData: AnimationData?
    ): TransitionAnimation =
        animationProvider?.getAnimation(transitionType, destinationType, from, to, animationData)
            ?: TransitionAnimation.DEFAULT

    /** Forward animations now, and the way back as the pop animations of the same transaction. */
    private fun FragmentTransaction.animate(
        transitionType: TransitionType,
        from: Class<out Screen>?,
        to: Class<out Screen>,
        animationData: AnimationData?
    ): FragmentTransaction {
        val forward = animation(transitionType, DestinationType.FRAGMENT, from, to, animationData)
        val back = animation(TransitionType.BACK, DestinationType.FRAGMENT, to, from, animationData)
        if (forward !== TransitionAnimation.DEFAULT || back !== TransitionAnimation.DEFAULT) {
            setCustomAnimations(forward.enterAnimation, forward.exitAnimation, back.enterAnimation, back.exitAnimation)
        }
        return this
    }

    private fun topEntryName(): String? =
        fragmentManager.backStackEntryCount.takeIf { it > 0 }?.let { fragmentManager.getBackStackEntryAt(it - 1).name }

    private companion object {
        /** Back stack entries are named after the kind and class of the screen they open. */
        const val FRAGMENT_PREFIX = "alligator_fragment:"
        const val DIALOG_PREFIX = "alligator_dialog:"
    }
}

/** Runs the transaction at once when the fragment manager allows it, so the next command sees its result. */
internal fun FragmentTransaction.commitAndRun(fragmentManager: FragmentManager) {
    if (fragmentManager.isStateSaved) {
        commitAllowingStateLoss()
    } else {
        commit()
        fragmentManager.runPending()
    }
}

internal fun FragmentManager.runPending() {
    try {
        executePendingTransactions()
    } catch (e: IllegalStateException) {
        // Called from inside this manager's own transaction (a lifecycle callback): it runs right after.
        // Any other failure (a screen throwing while it starts) is the app's own and is not hidden.
        if (e.message?.contains("already executing transactions") != true) throw e
    }
}
