/*
 * Holds one explorer listing entry as domain data, with nested value types for its logo sizes, its
 * mobile links and its per-platform links. Only the description and the link fields may be null,
 * so callers must handle a wallet that has no link for a given platform.
 */
package com.tordero.android.wallet.domain.model

/**
 * One wallet of the WalletConnect explorer listing, with the links that open it on each platform.
 */
data class WalletListingItem(
    val id: String,
    val name: String,
    val description: String?,
    val homePage: String,
    val imageId: String,
    val logoUrls: LogoUrls,
    val mobileAppLinks: MobileAppLinks,
    val appLinks: AppLinks,
) {
    data class LogoUrls(
        val sm: String,
        val md: String,
        val lg: String,
    )

    data class MobileAppLinks(
        val native: String?,
        val universal: String?,
    )

    data class AppLinks(
        val browser: String?,
        val ios: String?,
        val android: String?,
        val mac: String?,
        val windows: String?,
        val linux: String?,
        val chrome: String?,
        val firefox: String?,
        val safari: String?,
        val edge: String?,
        val opera: String?,
    )
}
