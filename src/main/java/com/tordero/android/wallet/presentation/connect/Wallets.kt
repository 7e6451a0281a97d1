package com.tordero.android.wallet.presentation.connect

import androidx.compose.runtime.Immutable
import com.tordero.android.wallet.domain.model.WalletListingItem

/**
 * The wallets shown on the connect screen: a read-only list that Compose may treat as stable.
 */
@Immutable
class Wallets(
    private val items: List<WalletListingItem>
) : List<WalletListingItem> by items {

    override fun equals(other: Any?): Boolean = other is Wallets && items == other.items

    override fun hashCode(): Int = items.hashCode()
}
