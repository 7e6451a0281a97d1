/*
 * Declares suspending update checks that take the current version as an Int, one returning soft
 * update details and one a forced update flag.
 */
package com.tordero.android.updates.domain.repository

import com.tordero.android.updates.domain.model.SoftUpdateInfo

interface UpdateRepository {

    suspend fun getSoftUpdateInfo(currentVersion: Int): SoftUpdateInfo
    suspend fun isForceUpdateAvailable(currentVersion: Int): Boolean
}
