/*
 * Turns a tap on a OneSignal notification into an app launch. The notification's additional data
 * is mapped to a deep-link URI, and the URI is attached to the package's launcher intent. If the
 * package has no launcher intent, it goes on an explicit AppActivity intent instead. The intent is
 * then started from the application context.
 */
package com.tordero.android.core.data.notification.onesignal

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.core.presentation.navigation.deeplink.handlers.customscheme.ChatDeepLinkHandler
import com.tordero.android.core.presentation.navigation.deeplink.handlers.customscheme.NotificationsDeepLinkHandler
import io.getstream.log.taggedLogger

/**
 * Handles the result of a user opening a remote notification, and passes an intent to open
 * onto the Android system.
 */
class OneSignalNotificationOpenedHandler(
    private val appContext: Context,
) : OneSignal.OSNotificationOpenedHandler {

    private val logger by taggedLogger()

    override fun notificationOpened(result: OSNotificationOpenedResult) {
        logger.i { "notificationOpened(): $result" }

        val notification = result.notification
        val launchUri = getLaunchUriFromPushNotification(notification)
        // setData returns the same intent, so the elvis branch runs only when the package manager
        // returns no launcher intent for this package.
        val launchIntent = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
            ?.setData(launchUri)
            ?: Intent(appContext, AppActivity::class.java).apply {
                data = launchUri
                // startActivity is called on an application context rather than an activity, and
                // Android requires a new-task flag for such starts.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        logger.i { "notificationOpened(): launchUri=$launchUri, launchIntent=$launchIntent" }
        appContext.startActivity(launchIntent)
    }

    private fun getLaunchUriFromPushNotification(notification: OSNotification): Uri {
        val payload = notification.additionalData

        // The internal notifications link is used when the payload is null or the chat URI builder
        // yields null, so this method never returns null.
        return payload?.let(ChatDeepLinkHandler::createUriFromNotificationJsonPayload)
            ?: NotificationsDeepLinkHandler.notificationsInternalDeepLink
    }
}
