/*
 * Abstracts a wallet explorer: one suspending call fetches a wallets listing filtered by the given
 * criteria, and the other builds a logo Uri from project, logo id and size.
 */
package com.tordero.android.wallet.domain.repository

import android.net.Uri
import com.tordero.android.wallet.domain.model.WalletsListing

interface WalletConnectExplorerRepository {
    suspend fun getWalletsListing(
        projectId: String,
        search: String?,
        chains: String?,
        standards: String?,
        sdks: String,
        platforms: String,
    ): WalletsListing

    fun buildWalletLogoUrl(projectId: String, logoId: String, logoSize: String): Uri
}
