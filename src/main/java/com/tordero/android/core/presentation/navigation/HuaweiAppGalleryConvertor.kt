/*
 * Supplies the store-app intent and the web intent that AppStoreIntentConverter picks between.
 */
package com.tordero.android.core.presentation.navigation

import android.content.Intent
import android.net.Uri

class HuaweiAppGalleryConvertor : AppStoreIntentConverter<Screens.HuaweiAppGallery>() {

    override fun getStoreIntent(packageName: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
            // Pinning the package means the parent's resolveActivity check succeeds only when that
            // one store app is installed.
            setPackage("com.huawei.appmarket")
        }
    }

    override fun getStoreWebIntent(packageName: String): Intent {
        // The web fallback ignores packageName and always opens one fixed page, whatever package
        // the screen names.
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.huawei.com/app/C107994181"))
    }
}
