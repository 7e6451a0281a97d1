/*
 * Checks the repository for forced or soft updates against the installed version code and
 * publishes any result as events on a shared flow. It also forwards update launches and
 * pending-update checks to a handler chosen by install source. Each public call starts its own
 * coroutine on the IO dispatcher under a SupervisorJob and returns at once. Failures are logged
 * rather than thrown, so callers never see an error.
 */
package com.tordero.android.updates.presentation.manager

import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import com.tordero.android.core.data.util.AppStoreUtils
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.updates.domain.repository.UpdateRepository
import com.tordero.android.updates.presentation.manager.event.AppUpdateEvent
import com.tordero.android.updates.presentation.manager.event.UpdateType
import com.tordero.android.updates.presentation.manager.handlers.GooglePlayAppUpdateHandler
import com.tordero.android.updates.presentation.manager.handlers.HuaweiAppGalleryAppUpdateHandler

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class AppUpdateManager(
    private val context: Context,
    private val updateRepository: UpdateRepository,
    private val googlePlayAppUpdateHandler: GooglePlayAppUpdateHandler,
    private val huaweiAppGalleryAppUpdateHandler: HuaweiAppGalleryAppUpdateHandler,
) : CoroutineScope {

    /**
     * Declared before coroutineContext, which reads it while the object is being constructed.
     */
    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    override val coroutineContext: CoroutineContext = SupervisorJob() + ioDispatcher

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and events
     * emitted while nothing collects are lost.
     */
    private val _appUpdateEventsFlow = MutableSharedFlow<AppUpdateEvent>()
    val appUpdateEventsFlow: Flow<AppUpdateEvent> = _appUpdateEventsFlow

    fun checkForUpdates() {
        launch {
            runCatching {
                val versionCode = installedVersionCode()
                // A force update takes precedence, and soft-update info is only fetched when no
                // force update applies; when neither is available, no event is emitted.
                if (updateRepository.isForceUpdateAvailable(versionCode)) {
                    _appUpdateEventsFlow.emit(AppUpdateEvent.UpdateAvailable(UpdateType.Force))
                } else {
                    val softUpdateInfo = updateRepository.getSoftUpdateInfo(versionCode)
                    if (softUpdateInfo.isUpdateAvailable) {
                        _appUpdateEventsFlow.emit(
                            AppUpdateEvent.UpdateAvailable(UpdateType.Soft, softUpdateInfo.changelog)
                        )
                    }
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error checking for app updates")
            }
        }
    }

    fun triggerAppUpdate(
        updateType: UpdateType,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        launch {
            runCatching {
                // The handler is resolved at call time through the updateHandler getter.
                updateHandler.triggerAppUpdate(updateType, resultLauncher)
            }.onFailure { throwable ->
                Timber.e(throwable, "Error triggering app update")
            }
        }
    }

    fun checkForPendingUpdate(resultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        launch {
            runCatching {
                updateHandler.checkForPendingUpdate(resultLauncher)
            }.onFailure { throwable ->
                Timber.e(throwable, "Error checking for pending app update")
            }
        }
    }

    /**
     * Reads the deprecated Int versionCode, hence the suppression; if the package lookup throws,
     * the caller's runCatching catches it.
     */
    @Suppress("DEPRECATION")
    private fun installedVersionCode(): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * Evaluated on every access, so each trigger or pending check queries the install source
     * again: true selects the App Gallery handler, false the Google Play one.
     */
    private val updateHandler: AppUpdateHandler
        get() = when(AppStoreUtils.isInstalledFromAppGallery(context)) {
            true -> huaweiAppGalleryAppUpdateHandler
            false -> googlePlayAppUpdateHandler
        }
}
