/*
 * Declares a paged wallet-listing request; only projectId is required, Retrofit omits null query
 * values, and sdks and platforms default to sign_v2 and android.
 */
package com.tordero.android.wallet.data.api

import com.tordero.android.core.data.network.ServerConfig
import com.tordero.android.wallet.data.model.WalletsListingNetModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

public interface WalletConnectExplorerApi {

    /**
     * Returns the raw Response, so non-2xx statuses arrive as values instead of exceptions.
     */
    @GET("wallets")
    suspend fun getWalletListings(
        @Query("projectId") projectId: String,
        @Query("page") page: Int? = null,
        @Query("entries") entries: Int? = null,
        @Query("search") search: String? = null,
        @Query("chains") chains: String? = null,
        @Query("standards") standards: String? = null,
        @Query("sdks") sdks: String? = "sign_v2",
        @Query("platforms") platforms: String? = "android",
    ): Response<WalletsListingNetModel>

    companion object {
        /**
         * Base URL for WalletConnect's Explorer API: a setting, served beside the app's backend.
         */
        public val baseUrl: String get() = ServerConfig.serverUrl + "v3/"
    }
}
