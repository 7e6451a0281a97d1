/*
 * Fetches a wallet listing from the WalletConnect explorer API on an IO dispatcher and maps it to
 * the domain model, and builds logo URLs from the same API base URL. Each fetch is one request
 * with no caching, and a failed or empty response is raised as an exception.
 */
package com.tordero.android.wallet.data.repository

import android.net.Uri
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.wallet.data.api.WalletConnectExplorerApi
import com.tordero.android.wallet.data.model.toDomain
import com.tordero.android.wallet.domain.model.WalletsListing
import com.tordero.android.wallet.domain.repository.WalletConnectExplorerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class WalletConnectExplorerRepositoryImpl(
    private val walletConnectExplorerApi: WalletConnectExplorerApi
) : WalletConnectExplorerRepository {

    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    override suspend fun getWalletsListing(
        projectId: String,
        search: String?,
        chains: String?,
        standards: String?,
        sdks: String,
        platforms: String
    ): WalletsListing {
        return withContext(ioDispatcher) {
            val response = walletConnectExplorerApi.getWalletListings(
                projectId = projectId,
                search = search,
                chains = chains,
                standards = standards,
                sdks = sdks,
                platforms = platforms
            )
            val body = response.body()

            // An HTTP failure and a successful response with no body both count as errors. error()
            // throws IllegalStateException, and a missing error body appears as the text null in
            // its message.
            if (!response.isSuccessful || body == null) {
                error("Error fetching wallets listing: ${response.errorBody()?.string()}")
            }

            return@withContext body.toDomain()
        }
    }

    override fun buildWalletLogoUrl(
        projectId: String,
        logoId: String,
        logoSize: String
    ): Uri {
        // appendPath encodes each segment and adds it after any path already in baseUrl. For
        // example, size md and id abc give <baseUrl>/logo/md/abc?projectId=<projectId>.
        return Uri.parse(WalletConnectExplorerApi.baseUrl)
            .buildUpon()
            .appendPath("logo")
            .appendPath(logoSize)
            .appendPath(logoId)
            .appendQueryParameter("projectId", projectId)
            .build()
    }
}
