package com.tordero.android.wallet.domain.model

/**
 * A page of the explorer listing: [count] items on this page out of [total] matching ones.
 */
data class WalletsListing(
    val count: Int,
    val total: Int,
    val listings: List<WalletListingItem>,
)
