/*
 * Wraps one value as a Parcelable key. Construction throws IllegalArgumentException unless the
 * value is a number, char, text or Parcelable.
 */
package com.tordero.android.core.presentation.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
@JvmInline
value class ValueKey(val value: @RawValue Any) : Key, Parcelable {
    init {
        require(value is Number || value is Char || value is CharSequence || value is Parcelable)
    }
}
