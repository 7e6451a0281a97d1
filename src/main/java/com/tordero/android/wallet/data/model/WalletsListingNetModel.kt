/*
 * The top-level listing response: count and total plus wallet entries keyed by string.
 */
package com.tordero.android.wallet.data.model

import com.google.gson.annotations.SerializedName

class WalletsListingNetModel(
    @SerializedName("count") val count: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("listings") val listings: Map<String, WalletListingItemNetModel>
)
