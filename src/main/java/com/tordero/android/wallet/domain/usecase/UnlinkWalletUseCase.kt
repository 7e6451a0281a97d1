/*
 * Exposes WalletRepository.unlinkWallet as a no-argument callable use case, and any
 * WalletLinkUpdateException reaches the caller unchanged.
 */
package com.tordero.android.wallet.domain.usecase

import com.tordero.android.wallet.domain.errors.WalletLinkUpdateException
import com.tordero.android.wallet.domain.repository.WalletRepository

class UnlinkWalletUseCase(private val walletRepository: WalletRepository) {
    @Throws(WalletLinkUpdateException::class)
    suspend operator fun invoke() = walletRepository.unlinkWallet()
}
