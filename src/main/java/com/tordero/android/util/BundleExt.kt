/*
 * Reads typed Parcelables from a Bundle through BundleCompat, either as a nullable value or by
 * throwing IllegalArgumentException through requireNotNull when the lookup gives null.
 */
package com.tordero.android.util

import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.BundleCompat

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(name: String): T? {
    return BundleCompat.getParcelable(this, name, T::class.java)
}

inline fun <reified T : Parcelable> Bundle.getParcelableOrThrow(name: String): T {
    return getParcelableCompat(name) ?: requireNotNull(null as T?)
}
