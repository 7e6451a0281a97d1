/*
 * Exposes the device model and app version, combined into a JSON user-agent string at
 * initialisation.
 */
package com.tordero.android.core.presentation.util

import android.os.Build

object DeviceInfoHelper {
    val deviceModel: String = Build.MODEL
    val appVersionName = "2.6.27"
    val appUserAgent = "{\"name\":\"$deviceModel\",\"version\":\"$appVersionName\",\"platform\":\"Android Mobile\"}"
}
