/*
 * Builds the launcher that starts an in-app update flow from an IntentSenderRequest; the result
 * code is only logged, so callers get no outcome back.
 */
package com.tordero.android.updates.presentation.util

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import timber.log.Timber

/**
 * Registers a callback on the in-app update result.
 */
fun ActivityResultCaller.registerForAppUpdateResult(): ActivityResultLauncher<IntentSenderRequest> {
    // Like any result registration, this must run before the caller reaches STARTED.
    return registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        Timber.i("In-app update result code ${result.resultCode}")
    }
}
