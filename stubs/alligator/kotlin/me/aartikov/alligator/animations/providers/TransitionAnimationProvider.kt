// Stand-in for me.aartikov.alligator.animations.providers.TransitionAnimationProvider (Alligator
// navigation library, not served here): picks the animation of each transition of a navigation context.
package me.aartikov.alligator.animations.providers

import me.aartikov.alligator.DestinationType
import me.aartikov.alligator.Screen
import me.aartikov.alligator.TransitionType
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.TransitionAnimation

interface TransitionAnimationProvider {

    fun getAnimation(
        transitionType: TransitionType,
        destinationType: DestinationType,
        screenClassFrom: Class<out Screen>?,
        screenClassTo: Class<out Screen>?,
        animationData: AnimationData?
    ): TransitionAnimation
}
