package com.tordero.android.core.presentation.navigation

import android.content.Intent
import android.net.Uri

class GooglePlayStoreConvertor : AppStoreIntentConverter<Screens.GooglePlayStore>() {

    /** Limited to the Play Store app; when it does not resolve, the base class uses the web page. */
    override fun getStoreIntent(packageName: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
            setPackage("com.android.vending")
        }

    override fun getStoreWebIntent(packageName: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
}
