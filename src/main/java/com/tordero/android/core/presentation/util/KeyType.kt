/*
 * Wraps a type string in an inline value class that Android can parcel.
 */
package com.tordero.android.core.presentation.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
value class KeyType(val type: String) : Parcelable
