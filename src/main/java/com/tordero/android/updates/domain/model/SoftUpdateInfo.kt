/*
 * Holds the outcome of a soft update check: availability, newest version and an optional
 * changelog.
 */
package com.tordero.android.updates.domain.model

data class SoftUpdateInfo(
    val isUpdateAvailable: Boolean,
    val latestVersion: String?,
    val changelog: List<String>? = null
)
