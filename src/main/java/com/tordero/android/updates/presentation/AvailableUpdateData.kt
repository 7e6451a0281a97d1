/*
 * Update screen state carrying the UpdateType to start and an optional changelog, passed whole to
 * UpdateAvailableDialog.
 */
package com.tordero.android.updates.presentation

import com.tordero.android.updates.presentation.manager.event.UpdateType

data class AvailableUpdateData(
    val updateType: UpdateType,
    val changelog: List<String>? = null
) : AppUpdateData
