/*
 * Converts between server date-time and duration strings and Joda or Kotlin time values. Durations
 * reuse the date-time layout, with a fixed zero date prefix followed by hours, minutes and
 * seconds.
 */
package com.tordero.android.util

import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

@Suppress("SpellCheckingInspection")
private const val SERVER_DEFAULT_DATE_TIME_FORMAT_STR = "dd.MM.YYYY'T'HH:mm:ss"
/**
 * Built once so that parses with the default pattern skip rebuilding the formatter, while any
 * other pattern gets a fresh formatter on each call.
 */
private val serverDefaultDateTimeFormat =
    DateTimeFormat.forPattern(SERVER_DEFAULT_DATE_TIME_FORMAT_STR)

fun parseLocalDateTime(
    fullDateTime: String,
    pattern: String = SERVER_DEFAULT_DATE_TIME_FORMAT_STR,
): LocalDateTime {
    val formatter = when (pattern) {
        SERVER_DEFAULT_DATE_TIME_FORMAT_STR -> serverDefaultDateTimeFormat
        else -> DateTimeFormat.forPattern(pattern)
    }
    return LocalDateTime.parse(fullDateTime, formatter)
}

@Suppress("SpellCheckingInspection")
private const val SERVER_DEFAULT_DURATION_FORMAT_DATE_PREFIX = "00.00.0000T"

private const val SERVER_DEFAULT_DURATION_FORMAT_TIME_SEPARATOR = ':'

/**
 * Hours are not wrapped into days. For 3725 seconds this yields 00.00.0000T01:02:05, and 25 hours
 * gives an hours field of 25.
 */
fun Duration.toServerDurationString(): String {
    return buildString {
        append(SERVER_DEFAULT_DURATION_FORMAT_DATE_PREFIX)
        append(inWholeHours.normalizeDurationComponent())
        append(SERVER_DEFAULT_DURATION_FORMAT_TIME_SEPARATOR)
        append((inWholeMinutes % 60).normalizeDurationComponent())
        append(SERVER_DEFAULT_DURATION_FORMAT_TIME_SEPARATOR)
        append((inWholeSeconds % 60).normalizeDurationComponent())
    }
}

fun Long.toServerDurationString(): String {
    // The receiver is taken as milliseconds, so 90000 becomes 00.00.0000T00:01:30.
    return this.milliseconds.toServerDurationString()
}

fun parseServerDurationString(string: String?): Duration? {
    if (string.isNullOrBlank()) return null

    return try {
        // The prefix is dropped by its length alone and its text is not checked, so
        // 00.00.0000T01:02:05 leaves 01:02:05.
        val timeStr = string.substring(SERVER_DEFAULT_DURATION_FORMAT_DATE_PREFIX.length)
        val timeParts = timeStr.split(SERVER_DEFAULT_DURATION_FORMAT_TIME_SEPARATOR).map { it.toInt() }

        // Fewer than three parts, or a part that is not a number, throws, and the catch turns that
        // into a logged null.
        timeParts[0].hours +
            timeParts[1].minutes +
            timeParts[2].seconds
    } catch (e: Exception) {
        Timber.e(e, "Error parsing duration from $string")
        null
    }
}

private fun Int.normalizeDurationComponent(): String {
    return if (this < 10) {
        "0".plus(this)
    } else {
        this.toString()
    }
}

/**
 * Pads values below 10 with one zero, so 5 becomes 05 while 42 stays as it is.
 */
private fun Long.normalizeDurationComponent(): String {
    return if (this < 10) {
        "0".plus(this)
    } else {
        this.toString()
    }
}
