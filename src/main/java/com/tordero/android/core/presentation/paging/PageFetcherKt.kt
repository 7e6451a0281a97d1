@file:JvmName("PageFetcherKt")

package com.tordero.android.core.presentation.paging

/**
 * Converts to a string, cut to [maxLength] characters followed by "..." when longer.
 */
internal fun Any?.toStringTrimmed(maxLength: Int = 70): String {
    val str = this.toString()
    // With the default 70, a 100-character string becomes its first 70 characters plus "...".
    return if (str.length > maxLength) "${str.take(maxLength)}..." else str
}
