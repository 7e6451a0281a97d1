/*
 * Holds the connect screen's UI state and derives which Content variant to show. The order of the
 * when is a priority: an error beats everything, then a missing pairing, then missing wallets,
 * then session processing, then the QR flag. For example, a set pairing, null wallets and
 * processingSession true yields LoadingWallets.
 */
package com.tordero.android.wallet.presentation.connect

import com.tordero.android.core.presentation.model.ErrorUiModel
import com.walletconnect.android.Core

data class WalletConnectScreenState(
    val pairing: Core.Model.Pairing? = null,
    val wallets: Wallets? = null,
    val searchQuery: String = "",
    val showQrCode: Boolean = false,
    val waitingForSession: Boolean = false,
    val processingSession: Boolean = false,
    val error: ErrorUiModel? = null,
) {
    val isConnecting: Boolean
        get() = pairing == null

    val isLoadingWallets: Boolean
        get() = wallets == null

    val hasError: Boolean
        get() = error != null

    val content: Content
        get() = when {
            hasError -> Content.Error
            isConnecting -> Content.Connecting
            isLoadingWallets -> Content.LoadingWallets
            processingSession -> Content.ProcessingApprovedSession
            showQrCode -> Content.QrCode
            wallets != null -> Content.Wallets
            else -> Content.Idle
        }

    enum class Content {
        Idle,
        Connecting,
        LoadingWallets,
        Wallets,
        QrCode,
        ProcessingApprovedSession,
        Error
    }
}
