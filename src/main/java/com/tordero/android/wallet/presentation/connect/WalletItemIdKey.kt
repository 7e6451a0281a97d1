/*
 * Keys each wallet row by its id, which must be unique within a list.
 */
package com.tordero.android.wallet.presentation.connect

import com.tordero.android.wallet.domain.model.WalletListingItem

private val WalletItemIdKey: (WalletListingItem) -> String = { item -> item.id }
