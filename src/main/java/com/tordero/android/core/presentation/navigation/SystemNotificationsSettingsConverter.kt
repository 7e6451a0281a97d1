/*
 * Turns the SystemNotificationsSettings screen into an intent for this app's notification settings
 * page.
 */
package com.tordero.android.core.presentation.navigation

import android.content.Context
import android.content.Intent
import android.provider.Settings

import me.aartikov.alligator.converters.OneWayIntentConverter

/** Opens the system notification settings page of this app. */
class SystemNotificationsSettingsConverter : OneWayIntentConverter<Screens.SystemNotificationsSettings>() {

    /**
     * EXTRA_APP_PACKAGE names this app, so the system opens this app's page. The action exists
     * from API 26.
     */
    override fun createIntent(context: Context, screen: Screens.SystemNotificationsSettings): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
}
