package com.tordero.android.wallet.domain.errors

/**
 * Linking or unlinking the wallet failed; [statusCode] is the api_status the server answered.
 */
class WalletLinkUpdateException(
    val statusCode: Int,
    defaultMessage: String,
) : Exception("$defaultMessage (api_status $statusCode)")
