/*
 * Runs Google Play in-app updates, and falls back to the Play Store screen when an in-app update
 * cannot be done. Both public entry points read the current update info through one lazily created
 * update manager. If the availability state matches, they start an immediate update flow through
 * the caller's result launcher. The same manager carries a listener that logs every install-state
 * change and sends selected statuses to analytics. The listener is attached on first use of the
 * manager, so no states are seen before a trigger or a pending check runs.
 */
package com.tordero.android.updates.presentation.manager.handlers

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus.CANCELED
import com.google.android.play.core.install.model.InstallStatus.DOWNLOADED
import com.google.android.play.core.install.model.InstallStatus.DOWNLOADING
import com.google.android.play.core.install.model.InstallStatus.FAILED
import com.google.android.play.core.install.model.InstallStatus.INSTALLED
import com.google.android.play.core.install.model.InstallStatus.INSTALLING
import com.google.android.play.core.install.model.InstallStatus.PENDING
import com.google.android.play.core.install.model.UpdateAvailability
import com.tordero.android.core.data.analytics.AnalyticsEvent.AppUpdate
import com.tordero.android.core.data.util.AppStoreUtils
import com.tordero.android.core.data.util.PlayServicesUtils
import com.tordero.android.core.domain.analytics.AnalyticsManager
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.updates.presentation.manager.AppUpdateHandler
import com.tordero.android.updates.presentation.manager.event.UpdateType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber

class GooglePlayAppUpdateHandler(
    private val context: Context,
    private val navigator: AndroidNavigator,
    private val analyticsManager: AnalyticsManager,
) : AppUpdateHandler {

    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    private val delegateListener = InstallStateUpdatedListener { installState ->
        logInstallStateEvent(installState)
    }

    /**
     * Created on first access, which is the first getAppUpdateInfo call. The listener is
     * registered once per handler, because lazy runs its block only once.
     */
    private val delegate: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(context).apply {
            registerListener(delegateListener)
        }
    }

    /**
     * Checking for application update consists in two steps:
     *
     * - First we check if this is even possible:
     *   - Google Play services are available
     *   - Application is installed from Google Play
     *   Otherwise the Google Play store screen is opened.
     *
     * - Then we check for update availability and start the [AppUpdateType.IMMEDIATE] update flow.
     *   App cannot be exited while the update is downloaded and installed
     */
    override suspend fun triggerAppUpdate(
        updateType: UpdateType,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    ) {
        // Both conditions must hold; if either fails, the user is sent to the store screen instead
        // of getting an in-app flow.
        if (
            PlayServicesUtils.isGooglePlayServicesAvailable(context) &&
            AppStoreUtils.isInstalledFromGooglePlay(context)
        ) {
            triggerInAppUpdate(resultLauncher)
        } else {
            // Navigation switches to the UI dispatcher because this suspend function may be called
            // from another dispatcher.
            withContext(uiDispatcher) {
                navigator.goForward(Screens.GooglePlayStore())
            }
        }
    }

    override suspend fun checkForPendingUpdate(
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    ) {
        val appUpdateInfo = getAppUpdateInfo()

        // Only resumes a flow that Play reports as started by the app and still in progress; any
        // other availability state does nothing.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startInAppUpdateFlow(
                appUpdateInfo = appUpdateInfo,
                resultLauncher = resultLauncher,
            )
        }
    }

    /**
     * Check for update availability and start update flow
     */
    private suspend fun triggerInAppUpdate(
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    ) {
        val appUpdateInfo = getAppUpdateInfo()

        // Any state other than UPDATE_AVAILABLE, including an update already in progress, ends
        // here without starting a flow.
        if (appUpdateInfo.isUpdateAvailable()) {
            startInAppUpdateFlow(
                appUpdateInfo = appUpdateInfo,
                resultLauncher = resultLauncher,
            )
        }
    }

    /**
     * await suspends until the Play task completes and rethrows its failure, so errors reach the
     * caller of either entry point.
     */
    private suspend fun getAppUpdateInfo(): AppUpdateInfo =
        delegate.appUpdateInfo.await()

    private fun startInAppUpdateFlow(
        appUpdateInfo: AppUpdateInfo,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    ) {
        // Every flow started here uses the immediate type; the outcome arrives through
        // resultLauncher, not as a return value.
        delegate.startUpdateFlowForResult(
            appUpdateInfo,
            resultLauncher,
            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
        )
    }

    private fun logInstallStateEvent(installState: InstallState) {
        Timber.d("installStatus = ${installState.getInstallStatusString()}")
        // DOWNLOADING, INSTALLING and unlisted statuses map to null, so only five statuses reach
        // analytics. For example, a DOWNLOADING state writes a debug line but sends no event.
        val status = when (installState.installStatus()) {
            PENDING -> AppUpdate.Status.Pending
            DOWNLOADED -> AppUpdate.Status.Downloaded
            INSTALLED -> AppUpdate.Status.Installed
            FAILED -> AppUpdate.Status.Failed
            CANCELED -> AppUpdate.Status.Cancelled
            else -> null
        }

        status?.let { analyticsManager.logEvent(AppUpdate(status)) }
    }

    private fun AppUpdateInfo.isUpdateAvailable(): Boolean =
        updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

    /**
     * Label used only for the debug log; any status not listed falls back to "UNKNOWN".
     */
    private fun InstallState.getInstallStatusString(): String = when (installStatus()) {
        PENDING -> "PENDING"
        DOWNLOADING -> "DOWNLOADING"
        INSTALLING -> "INSTALLING"
        CANCELED -> "CANCELED"
        // REQUIRES_UI_INTENT not used
        DOWNLOADED -> "DOWNLOADED"
        INSTALLED -> "INSTALLED"
        FAILED -> "FAILED"
        else -> "UNKNOWN"
    }
}
