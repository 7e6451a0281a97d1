/*
 * Turns a per-item content type function into an index lookup; an index outside items throws.
 */
package com.tordero.android.wallet.presentation.connect

import com.tordero.android.wallet.domain.model.WalletListingItem

private class WalletItemsContentTypeFunction(
    private val contentType: (WalletListingItem) -> Any?,
    private val items: List<WalletListingItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
