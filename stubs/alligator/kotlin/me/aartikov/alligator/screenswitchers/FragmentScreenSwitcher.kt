// Stand-in for me.aartikov.alligator.screenswitchers.FragmentScreenSwitcher (Alligator navigation
// library, not served here): keeps one fragment per tab screen in a container; the shown one is
// attached, the others detached with their state (and their own back stacks) kept.
package me.aartikov.alligator.screenswitchers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import me.aartikov.alligator.Screen
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.TransitionAnimation
import me.aartikov.alligator.navigationfactories.Destination
import me.aartikov.alligator.navigationfactories.NavigationFactory
import me.aartikov.alligator.navigators.commitAndRun
import me.aartikov.alligator.screenOf

class FragmentScreenSwitcher(
    private val navigationFactory: NavigationFactory,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val animationProvider: AnimationProvider
) : ScreenSwitcher {

    fun interface AnimationProvider {
        fun getAnimation(screenFrom: Screen, screenTo: Screen, animationData: AnimationData?): TransitionAnimation
    }

    override val currentScreen: Screen?
        get() = screenOf(currentFragment())

    /** One fragment per screen class: switching back to a tab shows the fragment it had. */
    override fun switchTo(screen: Screen, animationData: AnimationData?) {
        val tag = TAG_PREFIX + screen.javaClass.name
        val current = currentFragment()
        if (current?.tag == tag) return

        val transaction = fragmentManager.beginTransaction()
        screenOf(current)?.let { screenFrom ->
            val animation = animationProvider.getAnimation(screenFrom, screen, animationData)
            if (animation !== TransitionAnimation.DEFAULT) {
                transaction.setCustomAnimations(animation.enterAnimation, animation.exitAnimation)
            }
        }
        current?.let { transaction.detach(it) }
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing != null) {
            transaction.attach(existing)
        } else {
            transaction.add(containerId, createFragment(screen), tag)
        }
        transaction.commitAndRun(fragmentManager)
    }

    /** Detached fragments leave the manager's list, so the attached tab is the one found. */
    private fun currentFragment(): Fragment? =
        fragmentManager.fragments.lastOrNull { it.tag?.startsWith(TAG_PREFIX) == true }

    private fun createFragment(screen: Screen): Fragment =
        (navigationFactory.getDestination(screen.javaClass) as? Destination.ForFragment)?.createFragment(screen)
            ?: throw IllegalArgumentException("${screen.javaClass.name} is not registered as a fragment")

    private companion object {
        const val TAG_PREFIX = "alligator_switcher:"
    }
}
