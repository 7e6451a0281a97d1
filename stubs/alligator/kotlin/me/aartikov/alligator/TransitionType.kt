// Stand-in for me.aartikov.alligator.TransitionType (Alligator navigation library, not served here):
// which navigator command made a transition.
package me.aartikov.alligator

enum class TransitionType {
    FORWARD,
    REPLACE,
    RESET,
    BACK
}
