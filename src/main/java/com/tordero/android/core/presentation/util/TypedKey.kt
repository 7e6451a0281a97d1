/*
 * Parcelable key pairing a KeyType with another Key; two instances are equal, and hash alike,
 * exactly when both parts are equal.
 */
package com.tordero.android.core.presentation.util

import kotlinx.parcelize.Parcelize
import java.util.Objects

@Parcelize
class TypedKey internal constructor(val type: KeyType, val key: Key) : Key {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TypedKey

        return type == other.type && key == other.key
    }

    override fun hashCode(): Int {
        return Objects.hash(type, key)
    }
}
