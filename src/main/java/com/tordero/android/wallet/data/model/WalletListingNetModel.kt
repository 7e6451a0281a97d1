/*
 * Converts the parsed listing response into domain models. The top-level mapper takes count and
 * total as they are and turns each listing into a WalletListingItem, whose nested logo, mobile and
 * app objects go through the private helpers below.
 */
package com.tordero.android.wallet.data.model

import com.tordero.android.wallet.domain.model.WalletListingItem
import com.tordero.android.wallet.domain.model.WalletsListing

/**
 * Only the map values are kept and the keys are dropped, so list order follows the map's iteration
 * order; an empty map gives an empty list.
 */
fun WalletsListingNetModel.toDomain(): WalletsListing = WalletsListing(
    count = count,
    total = total,
    listings = listings.values.map { it.toDomain() }
)

/**
 * The field mobile becomes mobileAppLinks and app becomes appLinks, while nullable fields such as
 * description stay null.
 */
fun WalletListingItemNetModel.toDomain(): WalletListingItem = WalletListingItem(
    id = id,
    name = name,
    description = description,
    homePage = homePage,
    imageId = imageId,
    logoUrls = logoUrls.toDomain(),
    mobileAppLinks = mobile.toDomain(),
    appLinks = app.toDomain()
)

private fun WalletListingItemNetModel.LogoUrlsNetModel.toDomain(): WalletListingItem.LogoUrls =
    WalletListingItem.LogoUrls(
        sm = sm,
        md = md,
        lg = lg
    )

private fun WalletListingItemNetModel.MobileNetModel.toDomain(): WalletListingItem.MobileAppLinks =
    WalletListingItem.MobileAppLinks(
        native = native,
        universal = universal
    )

private fun WalletListingItemNetModel.AppNetModel.toDomain(): WalletListingItem.AppLinks =
    WalletListingItem.AppLinks(
        browser = browser,
        ios = ios,
        android = android,
        mac = mac,
        windows = windows,
        linux = linux,
        chrome = chrome,
        firefox = firefox,
        safari = safari,
        edge = edge,
        opera = opera
    )
