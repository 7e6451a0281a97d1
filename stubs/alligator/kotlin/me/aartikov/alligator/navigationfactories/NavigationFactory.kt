// Stand-in for me.aartikov.alligator.navigationfactories.NavigationFactory (Alligator navigation
// library, not served here): tells the navigator which fragment, dialog or activity shows a screen.
package me.aartikov.alligator.navigationfactories

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import me.aartikov.alligator.Screen
import me.aartikov.alligator.converters.OneWayIntentConverter
import me.aartikov.alligator.putScreen
import me.aartikov.alligator.toArguments

interface NavigationFactory {

    /** Null when the screen class is not registered. */
    fun getDestination(screenClass: Class<out Screen>): Destination?
}

/** How a registered screen is shown; each one puts the screen where ScreenResolver finds it. */
sealed class Destination {

    class ForFragment(private val fragmentClass: Class<out Fragment>) : Destination() {
        fun createFragment(screen: Screen): Fragment =
            fragmentClass.getDeclaredConstructor().newInstance().apply { arguments = screen.toArguments() }
    }

    class ForDialogFragment(private val dialogFragmentClass: Class<out DialogFragment>) : Destination() {
        fun createDialogFragment(screen: Screen): DialogFragment =
            dialogFragmentClass.getDeclaredConstructor().newInstance().apply { arguments = screen.toArguments() }
    }

    class ForActivity(
        private val activityClass: Class<out Activity>?,
        private val converter: OneWayIntentConverter<Screen>?
    ) : Destination() {
        fun createIntent(context: Context, screen: Screen): Intent =
            converter?.createIntent(context, screen)
                ?: Intent(context, activityClass!!).putScreen(screen)
    }
}
