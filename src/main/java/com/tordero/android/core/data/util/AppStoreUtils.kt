/*
 * Tells whether the app was installed by Google Play or Huawei AppGallery. It compares the
 * installing package name against fixed store package names. Each check queries the package
 * manager anew. A failed lookup yields null, which makes both checks return false.
 */
package com.tordero.android.core.data.util

import android.content.Context
import android.os.Build
import timber.log.Timber

/**
 * Utility class for identifying which app store the app was installed from
 */
object AppStoreUtils {
    const val GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending"
    const val HUAWEI_APP_GALLERY_PACKAGE_NAME = "com.huawei.appmarket"
    
    // App ID of the app in Huawei AppGallery
    const val TORDERO_APP_GALLERY_ID = "YOUR_APP_GALLERY_ID"

    fun isInstalledFromGooglePlay(context: Context): Boolean {
        return getInstallerPackageName(context) == GOOGLE_PLAY_PACKAGE_NAME
    }

    fun isInstalledFromAppGallery(context: Context): Boolean {
        return getInstallerPackageName(context) == HUAWEI_APP_GALLERY_PACKAGE_NAME
    }

    /**
     * Uses getInstallSourceInfo on API 30 and above, where the older call is deprecated, and the
     * older call below that. Any exception, such as the package not being found, is logged and
     * turned into null.
     */
    private fun getInstallerPackageName(context: Context): String? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val installerInfo = context.packageManager.getInstallSourceInfo(context.packageName)
                installerInfo.installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error checking installer package")
            null
        }
    }
}
