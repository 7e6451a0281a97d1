// Stand-in for me.aartikov.alligator.converters.OneWayIntentConverter (Alligator navigation library,
// not served here): builds the intent of an outside activity (browser, share, store) for a screen;
// nothing comes back from it.
package me.aartikov.alligator.converters

import android.content.Context
import android.content.Intent

import me.aartikov.alligator.Screen

abstract class OneWayIntentConverter<S : Screen> {

    abstract fun createIntent(context: Context, screen: S): Intent
}
