/*
 * Declares the contract for a store-specific in-app update: one suspend call starts an update of a
 * given type, the other checks for a pending update, both using the supplied launcher.
 */
package com.tordero.android.updates.presentation.manager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import com.tordero.android.updates.presentation.manager.event.UpdateType

interface AppUpdateHandler {

    suspend fun triggerAppUpdate(
        updateType: UpdateType,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>
    )

    suspend fun checkForPendingUpdate(
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    )
}
