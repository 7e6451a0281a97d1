/*
 * Picks between a store-app intent and a web fallback for store screens. createIntent is final
 * here, and subclasses supply only the two intents for a package name.
 */
package com.tordero.android.core.presentation.navigation

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import me.aartikov.alligator.converters.OneWayIntentConverter

abstract class AppStoreIntentConverter<S: AppStoreScreen> : OneWayIntentConverter<S>() {

    final override fun createIntent(context: Context, screen: S): Intent {
        val packageManager = context.packageManager
        // A null packageName means the running app's own package, so a screen with no package
        // opens this app's own store entry.
        val packageName = screen.packageName ?: context.packageName

        with (getStoreIntent(packageName)) {
            // The store intent is returned only if some activity resolves it with
            // MATCH_DEFAULT_ONLY; otherwise the web intent is built for the same package name.
            if (packageManager.resolveActivity(
                    this,
                    PackageManager.MATCH_DEFAULT_ONLY
                ) != null
            ) {
                return this
            }
        }
        return getStoreWebIntent(packageName)
    }

    protected abstract fun getStoreIntent(packageName: String): Intent

    protected abstract fun getStoreWebIntent(packageName: String): Intent
}
