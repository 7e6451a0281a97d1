// Stand-in for me.aartikov.alligator.exceptions.MissingScreenSwitcherException (Alligator navigation
// library, not served here): thrown when a screen switch runs on a navigation context without a
// screen switcher.
package me.aartikov.alligator.exceptions

class MissingScreenSwitcherException : RuntimeException(
    "The bound navigation context has no screen switcher"
)
