/*
 * Intercepts remote notifications from OneSignal before display and passes each one to the push
 * handler. The event is completed with whatever the handler returns, so a null result hides the
 * notification. The handler is pulled from Koin because the class takes no constructor arguments.
 */
package com.tordero.android.core.data.notification.onesignal

import android.content.Context
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import io.getstream.log.taggedLogger
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.koin.java.KoinJavaComponent

/**
 * A service extension for OneSignal notifications that allows the app to customize
 * the handling of received remote notifications.
 */
internal class OneSignalPushNotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {
    private val logger by taggedLogger()

    /**
     * Resolved once under a lock on first use, so Koin must already be started when the first
     * notification arrives.
     */
    private val pushNotificationHandler: OneSignalPushNotificationHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<OneSignalPushNotificationHandler>(OneSignalPushNotificationHandler::class.java)
    }

    override fun remoteNotificationReceived(
        context: Context?,
        event: OSNotificationReceivedEvent,
    ) {
        logger.d { "remoteNotificationReceived() event=$event" }

        val notification = event.notification
        val notificationToDisplay = pushNotificationHandler.handleNotification(notification)

        // Each received event must be completed; passing null tells OneSignal not to display the
        // notification.
        event.complete(notificationToDisplay)
    }
}
