/*
 * Forwards listing queries unchanged to the explorer repository and fills in defaults, so callers
 * usually pass only the project id.
 */
package com.tordero.android.wallet.domain.usecase

import com.tordero.android.wallet.domain.model.WalletsListing
import com.tordero.android.wallet.domain.repository.WalletConnectExplorerRepository

class GetWalletsListingUseCase(private val explorerRepository: WalletConnectExplorerRepository) {
    /**
     * Search, chains and standards are passed on as null unless given, and sdks and platforms
     * default to sign_v2 and android; for example, invoke("id") asks for sign_v2 wallets on
     * android.
     */
    suspend operator fun invoke(
        projectId: String,
        search: String? = null,
        chains: String? = null,
        standards: String? = null,
        sdks: String = "sign_v2",
        platforms: String = "android",
    ): WalletsListing = explorerRepository.getWalletsListing(
        projectId = projectId,
        search = search,
        chains = chains,
        standards = standards,
        sdks = sdks,
        platforms = platforms,
    )
}
