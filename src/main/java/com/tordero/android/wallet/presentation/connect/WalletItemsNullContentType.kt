/*
 * Gives every wallet row a null content type, so all rows count as one type.
 */
package com.tordero.android.wallet.presentation.connect

import com.tordero.android.wallet.domain.model.WalletListingItem

private val WalletItemsNullContentType: (WalletListingItem) -> Nothing? = { null }
