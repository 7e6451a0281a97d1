/*
 * Reads a typed Parcelable extra through IntentCompat, with the reified type supplying the class.
 * The OrThrow variant throws IllegalArgumentException when the extra is absent.
 */
package com.tordero.android.util

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(name: String): T? {
    return IntentCompat.getParcelableExtra(this, name, T::class.java)
}

inline fun <reified T : Parcelable> Intent.getParcelableExtraOrThrow(name: String): T {
    return requireNotNull(IntentCompat.getParcelableExtra(this, name, T::class.java))
}
