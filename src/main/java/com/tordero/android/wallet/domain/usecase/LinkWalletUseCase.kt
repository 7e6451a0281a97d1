/*
 * Exposes WalletRepository.linkWallet as a callable use case, so invoking it with an address
 * delegates directly and lets WalletLinkUpdateException reach the caller.
 */
package com.tordero.android.wallet.domain.usecase

import com.tordero.android.wallet.domain.errors.WalletLinkUpdateException
import com.tordero.android.wallet.domain.repository.WalletRepository

class LinkWalletUseCase(private val walletRepository: WalletRepository) {
    @Throws(WalletLinkUpdateException::class)
    suspend operator fun invoke(walletAddress: String) = walletRepository.linkWallet(walletAddress)
}
