/*
 * Formats Joda-Time values and Kotlin durations into display strings. The fixed date and duration
 * patterns are built lazily. The time pattern and the relative-time wording come from resources
 * through a ResourceManager taken from Koin on first use, and several methods compare against the
 * current clock.
 */
package com.tordero.android.core.presentation.util

import com.tordero.android.R

import java.util.Formatter

import kotlin.LazyThreadSafetyMode
import kotlin.time.Duration

import org.joda.time.DateTimeFieldType
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.LocalDateTime
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.ReadableInstant
import org.joda.time.ReadablePartial
import org.joda.time.Weeks
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.java.KoinJavaComponent

private const val durationComponentsSeparator: Char = ':'

object DateHelper {
    private val shortDurationFormat: DateTimeFormatter by lazy { DateTimeFormat.forPattern("mm:ss") }

    private val longDurationFormat: DateTimeFormatter by lazy { DateTimeFormat.forPattern("HH:mm:ss") }

    val fullDateFormat: DateTimeFormatter by lazy { DateTimeFormat.forPattern("dd.MM.YYYY") }

    val shortDateFormat: DateTimeFormatter by lazy { DateTimeFormat.forPattern("dd.MM") }

    /**
     * Resolved from Koin on first access, so Koin must be started before any resource-based method
     * runs.
     */
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get(ResourceManager::class.java) }

    val defaultTimeFormat: DateTimeFormatter by lazy { DateTimeFormat.forPattern(resourceManager.getString(R.string.time_format)) }

    /**
     * Reads epoch milliseconds as a UTC local date-time, matching the UTC default for now.
     */
    fun getRelativeTime(timestamp: Long): String = getRelativeTime(LocalDateTime(timestamp, DateTimeZone.UTC))

    /**
     * Returns the first non-zero whole count from years down to minutes. For example, 400 days
     * gives 1 year, and 20 days gives 0 months and so 2 weeks. Under a minute gives the just-now
     * string. Future times give negative counts, which also pass the non-zero check.
     */
    fun getRelativeTime(time: LocalDateTime, now: LocalDateTime = LocalDateTime.now(DateTimeZone.UTC)): String {
        Years.yearsBetween(time, now)?.takeIf { it.years != 0 }?.let {
            return resourceManager.getQuantityString(R.plurals.between_years, it.years, LocalizationHelper.numberFormat.format(it.years))
        }

        Months.monthsBetween(time, now)?.takeIf { it.months != 0 }?.let {
            return resourceManager.getQuantityString(R.plurals.between_months, it.months, LocalizationHelper.numberFormat.format(it.months))
        }

        Weeks.weeksBetween(time, now)?.takeIf { it.weeks != 0 }?.let {
            return resourceManager.getQuantityString(R.plurals.between_weeks, it.weeks, LocalizationHelper.numberFormat.format(it.weeks))
        }

        Days.daysBetween(time, now)?.takeIf { it.days != 0 }?.let {
            return resourceManager.getQuantityString(R.plurals.between_days, it.days, LocalizationHelper.numberFormat.format(it.days))
        }

        Hours.hoursBetween(time, now)?.takeIf { it.hours != 0 }?.let {
            return resourceManager.getQuantityString(R.plurals.between_hours, it.hours, LocalizationHelper.numberFormat.format(it.hours))
        }

        Minutes.minutesBetween(time, now)?.takeIf { it.minutes != 0 }?.let {
            return resourceManager.getQuantityString(R.plurals.between_minutes, it.minutes, LocalizationHelper.numberFormat.format(it.minutes))
        }

        return resourceManager.getString(R.string.just_now)
    }

    fun getRelativeTimeOrDate(timestamp: Long): String = getRelativeTimeOrDate(LocalDateTime(timestamp, DateTimeZone.UTC))

    /**
     * One or more whole days ago, for example 30 hours, shows dd.MM. Newer or future times fall
     * through to the relative wording.
     */
    fun getRelativeTimeOrDate(time: LocalDateTime, now: LocalDateTime = LocalDateTime.now(DateTimeZone.UTC)): String {

        return if (Days.daysBetween(time, now).days > 0) {
            formatShortDate(time)
        }

        else {
            getRelativeTime(time, now)
        }
    }

    fun formatFullDate(date: ReadablePartial): String = fullDateFormat.print(date)

    fun formatFullDate(date: ReadableInstant): String = fullDateFormat.print(date)

    fun formatShortDate(date: ReadablePartial): String = shortDateFormat.print(date)

    /**
     * Uses now in the default zone, not UTC. Under one whole year old, or in the future, prints
     * dd.MM.
     */
    fun formatAdaptiveDate(date: ReadablePartial): String {
        //if date older than year, show date as full
        if (Years.yearsBetween(date, LocalDateTime.now()).years < 1) return formatShortDate(date)
        else return formatFullDate(date)
    }

    fun formatTime(date: ReadablePartial): String = defaultTimeFormat.print(date)

    fun formatTime(date: ReadableInstant): String = defaultTimeFormat.print(date)

    /**
     * A non-zero hour-of-day selects HH:mm:ss, otherwise mm:ss.
     */
    fun formatDuration(date: ReadablePartial): String {

        return if (date.get(DateTimeFieldType.hourOfDay()) > 0) longDurationFormat.print(date)
        else shortDurationFormat.print(date)
    }

    /**
     * Pads to two characters: 7 becomes 07, while 123 stays 123.
     */
    private fun Number.addLeadingZero() = this.toString().padStart(2, '0')

    /**
     * Hours appear only when non-zero and are not wrapped at 24, and nanoseconds are dropped. So
     * 3725 s gives 01:02:05 and 65 s gives 01:05.
     */
    fun formatDuration(duration: Duration) = duration.toComponents { hours, minutes, seconds, nanoseconds ->
        buildString(if (hours > 0) 8 else 5) {
            if (hours > 0) {
                append(hours.addLeadingZero())
                append(durationComponentsSeparator)
            }
            append(minutes.toInt().addLeadingZero())
            append(durationComponentsSeparator)
            append(seconds.addLeadingZero())
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun formatDuration(formatter: Formatter, builder: StringBuilder, duration: Duration): String {
        // Formatter.format appends to its destination, so if that destination is builder, clearing
        // it keeps earlier output out of the result.
        builder.clear()
        return duration.toComponents { hours, minutes, seconds, nanoseconds ->
            with(formatter) {
                // Hours are unpadded here, so 3725 s gives 1:02:05.
                if (hours > 0) format("%d:%02d:%02d", hours, minutes, seconds).toString()
                else format("%02d:%02d", minutes, seconds).toString()
            }
        }
    }

    /**
     * Counts whole years up to now in the default zone, so the age rises only after the birthday.
     */
    fun calculateAgeFromBirthDate(birthDate: LocalDateTime) = Years.yearsBetween(birthDate, LocalDateTime.now()).years
}
