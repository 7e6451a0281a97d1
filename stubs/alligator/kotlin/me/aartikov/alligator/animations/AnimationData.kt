// Stand-in for me.aartikov.alligator.animations.AnimationData (Alligator navigation library, not
// served here): extra data a caller hands to a navigation command for the animation provider.
package me.aartikov.alligator.animations

interface AnimationData
