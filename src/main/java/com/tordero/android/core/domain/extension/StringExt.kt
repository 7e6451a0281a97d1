package com.tordero.android.core.domain.extension

import android.util.Patterns
import org.joda.time.LocalTime
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

fun String.isValidEmail(): Boolean = isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.isInvalidEmail(): Boolean = !isValidEmail()

/** Keeps the digits and a leading `+`: spaces, dashes and brackets of a formatted number go. */
fun String.cleanupPhoneNumber(): String {
    val trimmed = trim()
    val digits = trimmed.filter(Char::isDigit)
    return if (trimmed.startsWith("+")) "+$digits" else digits
}

/**
 * The server's duration in its date-time form `dd.MM.yyyyTHH:mm:ss` (a zero date, e.g.
 * `00.00.0000T00:00:59`): the time part is the duration.
 */
fun createDurationFromFormattedDateTime(formattedDateTime: String): Duration {
    val (h, m, s) = formattedDateTime.substringAfter('T').split(':').map { it.trim().toLong() }
    return h.hours + m.minutes + s.seconds
}

/**
 * The time part of a server duration in its date-time form (`00.00.0000T00:01:05` -> 00:01:05), as a
 * LocalTime (durations under a day).
 */
fun String.createLocalTimeFrom(): LocalTime {
    val (h, m, s) = substringAfter('T').split(':').map { it.trim().toInt() }
    return LocalTime(h, m, s)
}

/**
 * Shortens every run of more than [maxRepeats] equal whitespace characters (spaces, line breaks) to
 * [maxRepeats] of them, e.g. a bio's long gaps of empty lines.
 */
fun String.removeExtraSpaces(maxRepeats: Int): String =
    replace(Regex("(\\s)\\1{$maxRepeats,}")) { it.value.take(maxRepeats) }
