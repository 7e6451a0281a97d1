/*
 * Builds a plain-text share intent carrying the screen's link, wrapped in a chooser with no title
 * so the user picks the target app.
 */
package com.tordero.android.core.presentation.navigation

import android.content.Context
import android.content.Intent

import me.aartikov.alligator.converters.OneWayIntentConverter

class ShareLinkConverter: OneWayIntentConverter<Screens.ShareLink>() {

    override fun createIntent(context: Context, screen: Screens.ShareLink): Intent {
        // Wrapping in createChooser makes the system show the app picker each time instead of
        // going straight to a remembered default.
        return Intent.createChooser(
            Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, screen.link),
            null
        )
    }
}
