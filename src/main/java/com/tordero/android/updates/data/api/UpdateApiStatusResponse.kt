package com.tordero.android.updates.data.api

import com.tordero.android.updates.domain.model.SoftUpdateInfo

// This symbol is used for separation multiple items in update message
private const val UPDATE_TEXT_SEPARATOR = "-"

/**
 * A null message stays null. "A - B" splits into "A " and " B", keeping the spaces.
 */
fun AppSoftUpdateNetModel.Info.toDomain() = SoftUpdateInfo(
    isUpdateAvailable = isUpdateAvailable,
    latestVersion = latestVersion,
    message?.split(UPDATE_TEXT_SEPARATOR)
)
