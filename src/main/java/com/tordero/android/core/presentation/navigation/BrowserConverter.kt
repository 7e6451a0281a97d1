/*
 * Turns a Browser screen into a chooser for opening its link in a browser app.
 */
package com.tordero.android.core.presentation.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

import me.aartikov.alligator.converters.OneWayIntentConverter

class BrowserConverter: OneWayIntentConverter<Screens.Browser>() {

    override fun createIntent(context: Context, screen: Screens.Browser): Intent {
        return Intent.createChooser(
            Intent(Intent.ACTION_VIEW, Uri.parse(screen.link)).apply {
                // The selector limits resolution to apps that declare the main browser category,
                // while the VIEW intent carrying the link is what gets delivered.
                selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            },
            null
        )
    }
}
