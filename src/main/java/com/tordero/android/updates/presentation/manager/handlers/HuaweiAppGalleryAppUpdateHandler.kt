/*
 * Handles updates for App Gallery installs by opening the App Gallery screen; there is no in-app
 * flow. When the app was not installed from App Gallery, a trigger does nothing, and the pending
 * check never does anything.
 */
package com.tordero.android.updates.presentation.manager.handlers

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.tordero.android.core.data.util.AppStoreUtils
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.updates.presentation.manager.AppUpdateHandler
import com.tordero.android.updates.presentation.manager.event.UpdateType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import me.aartikov.alligator.AndroidNavigator

class HuaweiAppGalleryAppUpdateHandler(
    private val context: Context,
    private val navigator: AndroidNavigator,
) : AppUpdateHandler {

    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    override suspend fun triggerAppUpdate(
        updateType: UpdateType,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    ) {
        if (AppStoreUtils.isInstalledFromAppGallery(context)) {
            // Navigation runs on the UI dispatcher because callers may be suspended on another
            // one.
            withContext(uiDispatcher) {
                navigator.goForward(Screens.HuaweiAppGallery)
            }
        }
    }

    /**
     * There is no in-app flow to resume here, so this returns Unit at once.
     */
    override suspend fun checkForPendingUpdate(
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    ) = Unit
}
