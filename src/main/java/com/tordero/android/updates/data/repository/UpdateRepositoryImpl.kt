/*
 * Both methods switch to the injected IO dispatcher and call the matching UpdateApi endpoint with
 * the fixed platform and the caller's version. Any apiStatus other than HTTP 200 becomes an
 * AppUpdateException; otherwise the method returns the relevant response field.
 */
package com.tordero.android.updates.data.repository

import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.updates.data.api.UpdateApi
import com.tordero.android.updates.data.api.toDomain
import com.tordero.android.updates.data.error.AppUpdateException
import com.tordero.android.updates.domain.model.SoftUpdateInfo
import com.tordero.android.updates.domain.repository.UpdateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

private const val PLATFORM = "android"

/**
 * A simple implementation of [UpdateRepository] that works with the TordeRo API.
 * */
class UpdateRepositoryImpl(private val updateApi: UpdateApi) : UpdateRepository {

    /**
     * Supplied by delegation through injectIoDispatcher, so the constructor only needs the
     * UpdateApi.
     */
    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    // Documentation inherited from interface
    override suspend fun isForceUpdateAvailable(currentVersion: Int): Boolean =
        withContext(ioDispatcher) {
            val response = updateApi.isForceUpdateAvailable(PLATFORM, currentVersion)

            // This is the status carried inside the response object. For example, apiStatus 404
            // throws "API status code = 404", while 200 returns the flag.
            return@withContext if (response.apiStatus != HttpURLConnection.HTTP_OK) {
                throw AppUpdateException("API status code = ${response.apiStatus}")
            } else {
                response.isForceUpdateRequired
            }
        }

    // Documentation inherited from interface
    override suspend fun getSoftUpdateInfo(currentVersion: Int): SoftUpdateInfo =
        withContext(ioDispatcher) {
            val response = updateApi.isSoftUpdateAvailable(PLATFORM, currentVersion)

            return@withContext if (response.apiStatus != HttpURLConnection.HTTP_OK) {
                throw AppUpdateException("API status code = ${response.apiStatus}")
            } else {
                response.updateInfo.toDomain()
            }
        }
}
