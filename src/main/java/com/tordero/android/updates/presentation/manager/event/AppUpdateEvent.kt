/*
 * Update events: a finished download, or an available update carrying its type and optional
 * changelog.
 */
package com.tordero.android.updates.presentation.manager.event

sealed interface AppUpdateEvent {

    object UpdateDownloaded : AppUpdateEvent

    data class UpdateAvailable(
        val updateType: UpdateType,
        val changelog: List<String>? = null,
    ) : AppUpdateEvent
}
