// Stand-in for me.aartikov.alligator.DestinationType (Alligator navigation library, not served here):
// what kind of view a transition opened or closed.
package me.aartikov.alligator

enum class DestinationType {
    ACTIVITY,
    FRAGMENT,
    DIALOG
}
