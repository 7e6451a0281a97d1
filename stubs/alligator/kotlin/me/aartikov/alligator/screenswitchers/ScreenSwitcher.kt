// Stand-in for me.aartikov.alligator.screenswitchers.ScreenSwitcher (Alligator navigation library,
// not served here): switches between sibling screens (tabs) of a navigation context.
package me.aartikov.alligator.screenswitchers

import me.aartikov.alligator.Screen
import me.aartikov.alligator.animations.AnimationData

interface ScreenSwitcher {

    val currentScreen: Screen?

    fun switchTo(screen: Screen, animationData: AnimationData?)
}
