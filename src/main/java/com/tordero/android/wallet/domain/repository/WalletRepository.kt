/*
 * Declares suspending calls to link a wallet address or remove the link, both declaring
 * WalletLinkUpdateException when the update fails.
 */
package com.tordero.android.wallet.domain.repository

import com.tordero.android.wallet.domain.errors.WalletLinkUpdateException

interface WalletRepository {
    @Throws(WalletLinkUpdateException::class)
    suspend fun linkWallet(walletAddress: String)

    @Throws(WalletLinkUpdateException::class)
    suspend fun unlinkWallet()
}
