// Stand-in for me.aartikov.alligator.navigationfactories.RegistryNavigationFactory (Alligator
// navigation library, not served here): a NavigationFactory filled by register* calls.
package me.aartikov.alligator.navigationfactories

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import me.aartikov.alligator.Screen
import me.aartikov.alligator.converters.OneWayIntentConverter

open class RegistryNavigationFactory : NavigationFactory {

    private val destinations = HashMap<Class<out Screen>, Destination>()

    fun registerFragment(screenClass: Class<out Screen>, fragmentClass: Class<out Fragment>) {
        destinations[screenClass] = Destination.ForFragment(fragmentClass)
    }

    fun registerDialogFragment(screenClass: Class<out Screen>, dialogFragmentClass: Class<out DialogFragment>) {
        destinations[screenClass] = Destination.ForDialogFragment(dialogFragmentClass)
    }

    fun registerActivity(screenClass: Class<out Screen>, activityClass: Class<out Activity>) {
        destinations[screenClass] = Destination.ForActivity(activityClass, null)
    }

    @Suppress("UNCHECKED_CAST")
    fun <S : Screen> registerActivity(screenClass: Class<S>, converter: OneWayIntentConverter<S>) {
        destinations[screenClass] = Destination.ForActivity(null, converter as OneWayIntentConverter<Screen>)
    }

    /** The screen's own class first, then its superclasses. */
    override fun getDestination(screenClass: Class<out Screen>): Destination? {
        var type: Class<*>? = screenClass
        while (type != null) {
            destinations[type]?.let { return it }
            type = type.superclass
        }
        return null
    }
}
