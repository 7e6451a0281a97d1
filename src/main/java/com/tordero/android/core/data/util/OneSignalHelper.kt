package com.tordero.android.core.data.util

import android.app.Application
import com.onesignal.OSDeviceState
import com.onesignal.OneSignal
import com.tordero.android.core.data.notification.onesignal.OneSignalNotificationOpenedHandler
import com.tordero.android.core.domain.di.injectIoDispatcher
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Sets up the OneSignal SDK and reads the device's push user id, polling the SDK on the IO
 * dispatcher until a device state appears or the retries run out.
 */
class OneSignalHelper {
    private val ioDispatcher by injectIoDispatcher()

    fun init(app: Application) {
        @Suppress("KotlinConstantConditions")
        OneSignal.setLogLevel(
            OneSignal.LOG_LEVEL.VERBOSE,
            OneSignal.LOG_LEVEL.NONE
        )

        OneSignal.initWithContext(app)
        OneSignal.setAppId("ONESIGNAL_APP_ID")

        // Asks the user for push notification permission as part of init.
        OneSignal.promptForPushNotifications()

        OneSignal.setNotificationOpenedHandler(
            OneSignalNotificationOpenedHandler(app)
        )
    }

    suspend fun getDeviceInfo(
        retries: Int = 3,
        retryBackoffDuration: Duration = 1.toDuration(DurationUnit.SECONDS)
    ): OneSignalDeviceInfo {
        // May be null after all retries, in which case every id below is an empty string.
        val deviceState = tryGetDeviceState(retries, retryBackoffDuration)
        return OneSignalDeviceInfo(
            releaseBuildUserId = deviceState.userIdOrEmpty(true),
            betaBuildUserId = deviceState.userIdOrEmpty(false),
            debugBuildUserId = deviceState.userIdOrEmpty(false)
        )
    }

    private suspend fun tryGetDeviceState(
        retries: Int,
        retryBackoffDuration: Duration
    ): OSDeviceState? =
        withContext(ioDispatcher) {
            var currentAttempt = 0
            var state: OSDeviceState? = null
            // With the defaults this makes at most 3 calls and waits one second after each null
            // result, including the last; zero retries makes no call and returns null.
            while (currentAttempt < retries) {
                state = OneSignal.getDeviceState()
                if (state != null) return@withContext state
                delay(retryBackoffDuration)
                currentAttempt += 1
            }
            return@withContext state
        }

    private fun OSDeviceState?.userIdOrEmpty(release: Boolean) =
        (if (release) this?.userId else null).orEmpty()

    data class OneSignalDeviceInfo(
        val releaseBuildUserId: String,
        val betaBuildUserId: String,
        val debugBuildUserId: String
    )
}
