/*
 * Pairs a Joda LocalDateTime with a value of any type T.
 */
package com.tordero.android.core.domain.model

import org.joda.time.LocalDateTime

data class DateWithBlock<T>(val date: LocalDateTime, val block: T)
