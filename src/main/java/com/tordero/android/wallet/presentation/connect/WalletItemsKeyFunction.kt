/*
 * Turns a per-item key function into an index-based one; an index outside items throws.
 */
package com.tordero.android.wallet.presentation.connect

import com.tordero.android.wallet.domain.model.WalletListingItem

private class WalletItemsKeyFunction(
    private val key: (WalletListingItem) -> Any?,
    private val items: List<WalletListingItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
