/*
 * Converts date-keyed network blocks into domain DateWithBlock values, parsing each date string
 * once and keeping the list order.
 */
package com.tordero.android.core.data.network

import com.tordero.android.core.domain.model.DateWithBlock
import com.tordero.android.util.parseLocalDateTime
import org.joda.time.LocalDateTime

fun <T, R : Any> List<NetModelDateWithBlock<T>>.toDomain(
    blockToDomain: (T, LocalDateTime) -> R
): List<DateWithBlock<R>> {
    return map { it.toDomain(blockToDomain) }
}

fun <T, R : Any> NetModelDateWithBlock<T>.toDomain(
    blockToDomain: (T, LocalDateTime) -> R
): DateWithBlock<R> {
    // The parsed date is also given to blockToDomain, so a block's mapping can depend on its own
    // date.
    val date = parseLocalDateTime(date)
    return DateWithBlock(date = date, block = blockToDomain(block, date))
}
