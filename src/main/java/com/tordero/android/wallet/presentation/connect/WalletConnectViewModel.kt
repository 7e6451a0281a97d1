package com.tordero.android.wallet.presentation.connect

/**
 * A CAIP account id has three colon-separated parts: namespace, reference and address.
 */
private const val CAIP_ACCOUNT_ADDRESS_COMPONENTS_COUNT = 3
private const val POST_PAIRING_DELAY_MILLIS = 500L
private const val POST_LOADING_WALLETS_DELAY_MILLIS = 300L
private const val DISMISS_DELAY_MILLIS = 500L
