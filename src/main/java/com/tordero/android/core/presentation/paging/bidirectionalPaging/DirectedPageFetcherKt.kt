/*
 * Shortens a value's toString to maxLength characters plus "...", so an 80-character string keeps
 * only its first 70.
 */
@file:JvmName("DirectedPageFetcherKt")

package com.tordero.android.core.presentation.paging.bidirectionalPaging

internal fun Any?.toStringTrimmed(maxLength: Int = 70): String {
    val stringValue = toString()
    return if (stringValue.length > maxLength)
        stringValue.take(maxLength) + "..."
    else stringValue
}
