/*
 * Sends wallet link and unlink requests through WalletApi on an IO dispatcher. Any apiStatus other
 * than 200 becomes a WalletLinkUpdateException.
 */
package com.tordero.android.wallet.data.repository

import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.wallet.data.api.WalletApi
import com.tordero.android.wallet.domain.errors.WalletLinkUpdateException
import com.tordero.android.wallet.domain.repository.WalletRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class WalletRepositoryImpl(
    private val walletApi: WalletApi
) : WalletRepository {

    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    override suspend fun linkWallet(walletAddress: String) {
        val response = withContext(ioDispatcher) {
            walletApi.linkWallet(walletAddress = walletAddress)
        }

        // This check runs after withContext returns, on the caller's dispatcher. Only exactly 200
        // passes, so 201 or 204 also throw, with the code and the default message carried in the
        // exception.
        if (response.apiStatus != STATUS_CODE_OK) {
            throw WalletLinkUpdateException(
                statusCode = response.apiStatus,
                defaultMessage = "Error linking wallet"
            )
        }
    }

    override suspend fun unlinkWallet() {
        val response = withContext(ioDispatcher) {
            walletApi.unlinkWallet()
        }

        // Same rule as linkWallet: any status other than 200 fails, and only the message text
        // differs.
        if (response.apiStatus != STATUS_CODE_OK) {
            throw WalletLinkUpdateException(
                statusCode = response.apiStatus,
                defaultMessage = "Error unlinking wallet"
            )
        }
    }

    companion object {
        private const val STATUS_CODE_OK = 200
    }
}
